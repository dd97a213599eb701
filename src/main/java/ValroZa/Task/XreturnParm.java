/*
 * Reads the key, name and type attributes of a return-parameter XML node; each is an empty string
 * when absent.
 */
package ValroZa.Task;

import org.w3c.dom.Node;

public class XreturnParm extends Xbase {

    public XreturnParm (Node xmlNode) {
        super(xmlNode);
    }


    public String getKey() {
        return getAttributeValue("key");
    }

    public String getName() {
        return getAttributeValue("name");
    }

    public String getType() {
        return getAttributeValue("type");
    }
}
