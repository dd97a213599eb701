/*
 * Reads a configured Java class entry from its XML node, exposing the unique name, class name and
 * status attributes.
 */
package ValroZa.Task;

import org.w3c.dom.Node;

public class XjavaClass extends Xbase {

    public XjavaClass (Node xmlNode) {
        super(xmlNode);
    }


    public String getUniqueName() {
        return getAttributeValue("uniqueName");
    }

    public String getClassName() {
        return getAttributeValue("class");
    }

    public String getStatus() {
        return getAttributeValue("status");
    }
    
    /**
     * Only a status of A, in either case, counts as active; a missing status reads as empty and is
     * inactive.
     */
    public boolean isActive(){
        if (getStatus().equalsIgnoreCase("A")){
            return true;
        }
        else{
            return false;
        }
    }
}
