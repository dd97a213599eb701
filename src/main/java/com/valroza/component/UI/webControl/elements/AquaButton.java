package com.valroza.component.UI.webControl.elements;

/**
 * Aqua Button Implementation
 *
 */
public class AquaButton extends javax.servlet.jsp.tagext.TagSupport {
        
	/**
	 * This is a relative default path, so it resolves against the URL of the page that uses the
	 * tag. setSkinBase overrides it per tag.
	 */
	private String skinBase;

	/**
	 * Constructor
	 */
    public AquaButton() {
        skinBase = "../../enfoWC/skin";
    }

    
    // ****************************************************************************
    // Mutator declaration
    // ****************************************************************************
	/**
	 * Sets the name of skin directory
	 * @param sb String name
	 */
    public void setSkinBase(String sb) {
        skinBase = sb;
    }

	/**
	 * gets the name of skin directory
	 * @return String name
	 */
	public String getSkinBase() {
		return skinBase;
	}


    // ****************************************************************************
    // Public methods
    // ****************************************************************************
	/**
	 * Start Tag
	 * @throws JspException when execution fails
	 * @return  always 0
	 */
    public int doStartTag() throws javax.servlet.jsp.JspException {
        // Any failure while writing is rethrown as a JspTagException that carries only the
        // original message.
        try {
            StringBuffer s = new StringBuffer();
                        
            javax.servlet.jsp.JspWriter out = pageContext.getOut();
            
            out.println(s.toString());
                        
        } catch (Exception e) {
            throw new javax.servlet.jsp.JspTagException(e.getMessage());
        }

        // SKIP_BODY means the container never evaluates the tag body.
        return SKIP_BODY;
    }


}
