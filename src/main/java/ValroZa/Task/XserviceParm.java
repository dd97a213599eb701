/*
 * Wraps a DOM node holding a service parameter and reads its key, name, type and value attributes
 * through the inherited getAttributeValue.
 */
package ValroZa.Task;

import org.w3c.dom.Node;

public class XserviceParm extends Xbase {
	public XserviceParm(Node xmlNode) {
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
	
	public String getValue() {
		return getAttributeValue("value");
	}
}
