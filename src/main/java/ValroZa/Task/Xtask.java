/*
 * Wraps a DOM task node and reads its name, status, service and schedule attributes through the
 * inherited getAttributeValue.
 */
package ValroZa.Task;

import org.w3c.dom.Node;

public class Xtask extends Xbase {
	public Xtask(Node taskNode) {
		super(taskNode);
	}
	
	public String getName(){
		return getAttributeValue("name");
	}
	
	public String getStatus(){
		return getAttributeValue("status");
	}
	
	public String getService(){
		return getAttributeValue("service");
	}
	
	public String getSchedule(){
		return getAttributeValue("schedule");
	}
}
