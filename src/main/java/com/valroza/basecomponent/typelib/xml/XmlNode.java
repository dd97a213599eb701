/*
 * Wraps a W3C DOM node to offer navigation, editing, XPath selection and serialization. Traversal
 * works on elements only: the child and sibling getters skip non-element nodes, and ChildNodes
 * selects "*" relative to this node through XPathAPI. Navigation and edit methods return a new
 * XmlNode around the DOM node they find, or null, so two wrappers can refer to one node.
 * GetInnerText clears the innerText field and then has GetChildsText append leaf values into it,
 * so that field holds only the text from the most recent call. InnerXml and OuterXml serialize
 * through XmlDOMSerializer with an empty line separator.
 */
package com.valroza.basecomponent.typelib.xml;

import java.io.IOException;
import java.io.Serializable;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XmlNode implements Serializable
{
    /**
     * The wrapped DOM node, left null by the no-argument constructor; GetValue and SetValue are
     * the only methods that test it for null.
     */
    public Node node = null;
    /**
     * Accumulator that GetChildsText appends to during a GetInnerText call.
     */
    private String innerText = "";

    public XmlNode(){}
    public XmlNode(Node node){ this.node = node; }

    public XmlAttributeCollection Attributes()
    {
        return new XmlAttributeCollection(node.getAttributes());
    }

    public XmlNode CloneNode(boolean deep)
    {
        Node n = node.cloneNode(deep);
        return n == null ? null:new XmlNode(n);
    }

    /**
     * Counts element children only, so an element that holds just text, such as <a>x</a>, returns
     * false.
     */
    public boolean HasChildNodes() throws TransformerException
    {
        XmlNodeList nl = ChildNodes();
        return nl == null || nl.Count() == 0 ? false:true;
    }

    public XmlNode ParentNode()
    {
        Node n = node.getParentNode();
        return n == null ? null:new XmlNode(n);
    }

    // Only element nodes are considered; text, comment and other nodes are skipped.
    public XmlNode FirstChild()
    {
        Node n = node.getFirstChild();

        while(n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();

        return n == null ? null:new XmlNode(n);
    }

    /**
     * Skips forward past text, comment and other non-element siblings, in the same way as
     * FirstChild.
     */
    public XmlNode NextSibling()
    {
        Node n = node.getNextSibling();

        while(n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();

        return n == null ? null:new XmlNode(n);
    }

    public XmlNode PreviousSibling()
    {
        Node n = node.getPreviousSibling();

        while(n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getPreviousSibling();

        return n == null ? null:new XmlNode(n);
    }

    /**
     * Starts at the last child and walks backward until it reaches an element.
     */
    public XmlNode LastChild()
    {
        Node n = node.getLastChild();

        while(n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getPreviousSibling();

        return n == null ? null:new XmlNode(n);
    }

    public XmlNodeList ChildNodes() throws TransformerException
    {
        return SelectNodes("*");
    }

    public short NodeType()
    {
        return node.getNodeType();
    }

    public String Name()
    {
        return node.getNodeName();
    }

    public String LocalName()
    {
        return node.getLocalName();
    }

    public String NamespaceURI()
    {
        return node.getNamespaceURI();
    }

    /**
     * Concatenates the serialized element children. Text placed directly under this node is left
     * out, so for <a>x<b/>y</a> only b's markup appears.
     */
    public String InnerXml() throws IOException, TransformerException
    {
        String inner = "";
        XmlDOMSerializer ser = new XmlDOMSerializer();
        ser.setLineSeparator("");


        XmlNodeList nl = ChildNodes();
        for(int i = 0; i < nl.Count(); i++)
        {
            XmlNode n = nl.ItemOf(i);
            inner += ser.serialize(n.node);
        }

        return inner;
    }

    public String OuterXml() throws IOException
    {
        XmlDOMSerializer ser = new XmlDOMSerializer();
        ser.setLineSeparator("");
        return ser.serialize(this.node);
    }

    public String GetPrefix()
    {
        return node.getPrefix();
    }

    public void SetPrefix(String prefix)
    {
        node.setPrefix(prefix);
    }

    public String GetInnerText() throws TransformerException
    {
        // Cleared first so that text from an earlier call does not carry over into this result.
        innerText = "";
        GetChildsText(this);
        return innerText;
    }

    /**
     * Attributes are kept. With the children gone, SetValue finds no first child and appends one
     * new text node; on an attribute node it sets the attribute value.
     */
    public void SetInnerText(String text)
    {
        RemoveChilds(node, false);
        SetValue(text);
    }

    /**
     * Reads only the first child. Returns its text if it is a text or CDATA node, "" if there is no
     * child, and null otherwise.
     */
    public String GetValue()
    {
        if(node == null)
            return "";

        Node n = node.getFirstChild();

        // Attribute nodes are answered from Attr.getValue before the first child is looked at.
        if(node.getNodeType() == Node.ATTRIBUTE_NODE)
            return ((Attr)node).getValue();
        else if(n != null && (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE))
            return n.getNodeValue();
        else if(n == null)
            return "";

        return null;
    }

    /**
     * Mirrors GetValue: sets an attribute's value, overwrites a first child that is a text node,
     * or appends a text node when there are no children. A first child of any other type, CDATA
     * included, leaves the node unchanged.
     */
    public void SetValue(String value)
    {
        if(this.node == null)
            return;

        Node n = this.node.getFirstChild();

        if(this.node.getNodeType() == Node.ATTRIBUTE_NODE)
            ((Attr)this.node).setValue(value);
        else if(n != null && n.getNodeType() == Node.TEXT_NODE)
            n.setNodeValue(value);
        else if(n == null)
        {
            Text textNode = this.node.getOwnerDocument().createTextNode(value);
            this.node.appendChild(textNode);
        }
    }

    public XmlDocument OwnerDocument()
    {
        Document document = this.node.getOwnerDocument();
        return document == null?null:new XmlDocument(document);
    }

    /**
     * Clears all descendants and also this node's and every descendant's attributes.
     */
    public void RemoveAll()
    {
        RemoveChilds(node, true);
    }

    public XmlNode RemoveChild(XmlNode oldChild)
    {
        Node n = node.removeChild(oldChild.node);
        return n == null ? null:new XmlNode(n);
    }

    public XmlNode AppendChild(XmlNode newChild)
    {
        Node n = node.appendChild(newChild.node);
        return n == null ? null:new XmlNode(n);
    }

    /**
     * This node is not used. The insert point is refChild's next element sibling, so with
     * <p><a/>t<b/></p>, InsertAfter(x, a) puts x before b, after the text "t". When no element
     * follows, newChild is appended as the parent's last child.
     */
    public XmlNode InsertAfter(XmlNode newChild, XmlNode refChild)
    {
        XmlNode n = refChild.NextSibling();

        if(n == null)
            return refChild.ParentNode().AppendChild(newChild);
        else
        {
            return n.ParentNode().InsertBefore(newChild, n);
        }
    }

    public XmlNode InsertBefore(XmlNode newChild, XmlNode refChild)
    {
        Node n = node.insertBefore(newChild.node, refChild.node);
        return n == null ? null:new XmlNode(n);
    }

    public XmlNode ReplaceChild(XmlNode newChild, XmlNode oldChild)
    {
        Node n = node.replaceChild(newChild.node, oldChild.node);
        return n == null ? null:new XmlNode(n);
    }

    /**
     * The XPath is evaluated with this node as the context. The overload below resolves namespace
     * prefixes against namespaceNode.
     */
    public XmlNodeList SelectNodes(String xpath) throws TransformerException
    {
        NodeList nl = XPathAPI.selectNodeList(node, xpath);
        return nl == null ? null:new XmlNodeList(nl);
    }

    public XmlNodeList SelectNodes(String xpath, XmlNode namespaceNode) throws TransformerException
    {
        NodeList nl = XPathAPI.selectNodeList(node, xpath, namespaceNode.node);
        return nl == null ? null:new XmlNodeList(nl);
    }

    /**
     * Returns the first match in document order, or null when nothing matches.
     */
    public XmlNode SelectSingleNode(String xpath) throws TransformerException
    {
        Node n = XPathAPI.selectSingleNode(node, xpath);
        return n == null ? null:new XmlNode(n);
    }

    public XmlNode SelectSingleNode(String xpath, XmlNode namespaceNode) throws TransformerException
    {
        Node n = XPathAPI.selectSingleNode(node, xpath, namespaceNode.node);
        return n == null ? null:new XmlNode(n);
    }

    /**
     * Removes the first child repeatedly until none are left. When bRemoveAttr is true it also
     * removes attributes, here and in every descendant it recurses into.
     */
    private void RemoveChilds(Node node, boolean bRemoveAttr)
    {
        while(true)
        {
            if(node.hasChildNodes() == false)
                break;

            Node first = node.getFirstChild();

            // Empties the child's subtree before the child itself is detached.
            if(first.hasChildNodes() == true)
                RemoveChilds(first, bRemoveAttr);

            node.removeChild(node.getFirstChild());
        }

        if(bRemoveAttr == false)
            return;

        // The attribute map shrinks on each removal, so it is worked from the last item back. An
        // attribute with a DTD default comes back in its place and is not taken again.
        for(int i = node.hasAttributes() ? node.getAttributes().getLength() - 1 : -1; i >= 0; i--)
        {
            NamedNodeMap nodemap = node.getAttributes();
            Attr attr = (Attr)nodemap.item(i);
            nodemap.removeNamedItem(attr.getName());
        }
    }

    /**
     * Depth-first over element children. An element with no element children contributes its
     * GetValue, and an element with element children contributes only through them. So
     * <a><b>x</b>y<c>z</c></a> gives "xz".
     */
    private void GetChildsText(XmlNode node) throws TransformerException
    {
        XmlNodeList nl = node.ChildNodes();

        // A start node without element children contributes its own value.
        if(nl.Count() == 0)
        {
            innerText += node.GetValue();
            return;
        }

        for(int i = 0; i < nl.Count(); i++)
        {
            XmlNode n = nl.ItemOf(i);

            if(n.HasChildNodes())
                GetChildsText(n);
            else
                innerText += n.GetValue();
        }
    }
}
