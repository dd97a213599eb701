/*
 * Wraps one DOM node and reads its attribute values and the text of its descendant elements as
 * strings. Any exception becomes a default value instead of being thrown. Subclasses build typed
 * getters on these three readers, so a missing attribute or element comes back as an empty string,
 * or as null from the multi-value reader.
 */
package ValroZa.Task;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Xbase {
    /**
     * The wrapped node; subclasses also read it directly to reach nested elements.
     */
    protected Node  classNode = null;


    public Xbase (Node node) {
        classNode = node;
    }


    /**
     * Returns an empty string when the node has no attributes, when the named attribute is absent,
     * or when the lookup throws, for example on a null node.
     */
    public String getAttributeValue (String attribute) {
        String att = "";

        try {
            if (!classNode.hasAttributes()) {
                return att;
            }

            NamedNodeMap attrs = classNode.getAttributes();
            Node         temp  = attrs.getNamedItem(attribute);
            att = (temp == null) ? "" : temp.getNodeValue();
        } catch (Exception e) {
            att = "";
        }

        return att;
    }

    /**
     * Casts the node to Element, so a non-element node throws and yields an empty string. Only the
     * first matching descendant, at any depth and in document order, is read.
     */
    public String getElementValue (String tagName) {
        String ele = "";

        try {
            NodeList childs = ((Element) classNode).getElementsByTagName(
                                  tagName);

            if ((childs != null) && (childs.getLength() > 0)) {
                Node temp = childs.item(0);
                ele = temp.getTextContent();
            }
        } catch (Exception e) {
            ele = "";
        }

        return ele;
    }

    /**
     * Returns one text value per matching descendant in document order. It returns null, not an
     * empty array, when nothing matches or an exception occurs, so callers must handle null.
     */
    public String[] getElementValues (String tagName) {
        String   ele  = "";
        String[] eles = null;

        try {
            NodeList childs = ((Element) classNode).getElementsByTagName(
                                  tagName);

            if ((childs != null) && (childs.getLength() > 0)) {
                eles = new String[childs.getLength()];

                for (int i = 0; i < eles.length; i++) {
                    Node temp = childs.item(i);
                    ele     = temp.getTextContent();
                    eles[i] = ele;
                }

                return eles;
            }
        } catch (Exception e) {
            eles = null;
        }

        return eles;
    }
}
