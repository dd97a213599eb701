package com.valroza.component.UI.webControl.beans;

import com.valroza.component.UI.webControl.base.WebControlBean;

import java.io.Serializable;

/**
 * This class represents the Tab Item bean.
 */
public class TabItemBean extends WebControlBean implements Serializable {
    /**
     * Every string field starts as an empty string rather than null, so a fresh bean can be
     * concatenated into markup at once. The setters store whatever they receive, null included.
     */
    private String link;
    private String name;
    private String icon;
    private String iconName;
    private String target;
    private String description;
    private String mouseOverScript;
    private String mouseOutScript;
    /**
     * Tabs are visible by default because the constructor sets this to true; only
     * setVisible(false) hides one.
     */
    private boolean visible;


    // ****************************************************************************
    // Constructor declaration
    // ****************************************************************************
	/**
	 * Constructor
	 */
    public TabItemBean() {
        super();

        link = "";
        name = "";
        icon = "";
        iconName = "";
        target = "";
        description = "";
        mouseOverScript = "";
        mouseOutScript = "";
		visible = true;
    }


    // ****************************************************************************
    // Mutator declaration
    // ****************************************************************************
	/**
	 * Sets the link.
	 * @param value  String name of link 
	 */
	public void setLink(String value) {
         link = value;
     }

	/**
	 * Gets the link.
	 * @return  String name of link 
	 */
    public String getLink() {
        return link;
    }

	/**
	 * Sets the name.
	 * @param value  String name of tab
	 */
    public void setName(String value) {
         name = value;
     }

	/**
	 * Gets the name.
	 * @return  String name of tab 
	 */
    public String getName() {
        return name;
    }

	/**
	 * Sets the icon.
	 * @param value String image file for icon
	 */
    public void setIcon(String value) {
         icon = value;
     }

	/**
	 * Gets the icon
	 * @return  String name of icon
	 */
    public String getIcon() {
        return icon;
    }

	/**
	 * Sets the icon name
	 * @param value  String name of icon
	 */
    public void setIconName(String value) {
         iconName = value;
     }

	/**
	 * Gets the name of the icon
	 * @return  String name of icon
	 */
    public String getIconName() {
        return iconName;
    }

	/**
	 * Sets the target
	 * @param value  String name of target
	 */
    public void setTarget(String value) {
         target = value;
     }

	/**
	 * Gets the target
	 * @return  String name of target
	 */
    public String getTarget() {
        return target;
    }

	/**
	 * Sets the description of the tab
	 * @param value  String description
	 */
    public void setDescription(String value) {
         description = value;
     }

	/**
	 * Gets the description of the tab
	 * @return  String description
	 */
    public String getDescription() {
        return description;
    }

	/**
	 * Sets name of javascript function for onmouseover event
	 * @param value   String name of function
	 */
    public void setMouseOverScript(String value) {
         // The value is stored as given. Nothing here checks that it names a defined function or
         // is non-empty.
         mouseOverScript = value;
     }

	/**
	 * Gets name of javascript function for onmouseover event
	 * @return  String name of function 
	 */
    public String getMouseOverScript() {
        return mouseOverScript;
    }

	/**
	 * Sets name of javascript function for onmouseout event
	 * @param value   String name of function
	 */
    public void setMouseOutScript(String value) {
         mouseOutScript = value;
     }

	/**
	 * Gets name of javascript function for onmouseout event
	 * @return  String name of function
	 */
    public String getMouseOutScript() {
        return mouseOutScript;
    }

	/**
	 * Sets the visibility
	 * @param value boolean visibility
	 */
    public void setVisible(boolean value) {
         visible = value;
     }

	/**
	 * Gets the visibility
	 * @return  boolean visibility
	 */
    public boolean getVisible() {
        return visible;
    }

}
