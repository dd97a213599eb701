/*
 * Reads a service-call definition from its XML node. It exposes the name, service, method and type
 * attributes, plus the nested serviceParm and returnParm elements, each wrapped in its own reader
 * type.
 */
package ValroZa.Task;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Xservice extends Xbase {

    public Xservice (Node xmlNode) {
        super(xmlNode);
    }


    public String getName() {
        return getAttributeValue("name");
    }

    public String getService() {
        return getAttributeValue("service");
    }

    public String getMethod() {
        return getAttributeValue("method");
    }

    public String getType() {
        return getAttributeValue("type");
    }

    /**
     * Wraps every serviceParm descendant at any depth, in document order. It returns null rather
     * than an empty array when there are none or when the node is not an Element.
     */
    public XserviceParm[] getServiceParms() {
        XserviceParm[] parms = null;

        try {
            NodeList list = ((Element) classNode).getElementsByTagName(
                                "serviceParm");

            if ((list != null) && (list.getLength() > 0)) {
                parms = new XserviceParm[list.getLength()];

                for (int i = 0; i < list.getLength(); i++) {
                    parms[i] = new XserviceParm(list.item(i));
                }

                return parms;
            }
        } catch (Exception e) {
            parms = null;
        }

        return parms;
    }

    /**
     * Uses only the first returnParm descendant; returns null when there is none or when the
     * lookup throws.
     */
    public XreturnParm getReturnParm() {
        XreturnParm returnParm = null;

        try {
            NodeList list = ((Element) classNode).getElementsByTagName(
                                "returnParm");

            if ((list != null) && (list.getLength() > 0)) {
                returnParm = new XreturnParm(list.item(0));
            }
        } catch (Exception e) {
            returnParm = null;
        }

        return returnParm;
    }
}
