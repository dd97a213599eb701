package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;
import com.valroza.component.UI.webControl.beans.TabItemBean;

/**
 * Represents a tab in the item models.
 */
public class TabItem extends ExTagSupport {

	/**
	 * Gets or sets the link.
	 * 
	 * @param value
	 *            The link path.
	 */
	public void setLink(String value) {
		this.link = value;
	}

	/**
	 * Gets or sets the link.
	 * 
	 * @return The link path.
	 */
	public String getLink() {
		return this.link;
	}

	private String link = null;

	/**
	 * Gets or sets the name which identifies the tab.
	 * 
	 * @param value
	 *            The name which identifies the tab.
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets or sets the name which identifies the tab.
	 * 
	 * @return The name which identifies the tab.
	 */
	public String getName() {
		return this.name;
	}

	private String name = null;

	/**
	 * Gets or sets the icon path of the tab.
	 * 
	 * @param value
	 *            The icon path of the tab.
	 */
	public void setIcon(String value) {
		this.icon = value;
	}

	/**
	 * Gets or sets the icon path of the tab.
	 * 
	 * @return The icon path of the tab.
	 */
	public String getIcon() {
		return this.icon;
	}

	private String icon = null;

	/**
	 * Gets or sets the icon name of the tab.
	 * 
	 * @param value
	 *            The icon name of the tab.
	 */
	public void setIconName(String value) {
		this.iconName = value;
	}

	/**
	 * Gets or sets the icon name of the tab.
	 * 
	 * @return The icon name of the tab.
	 */
	public String getIconName() {
		return this.iconName;
	}

	private String iconName = null;

	/**
	 * Gets or sets the target of the link.
	 * 
	 * @param value
	 *            The target of the link.
	 */
	public void setTarget(String value) {
		this.target = value;
	}

	/**
	 * Gets or sets the target of the link.
	 * 
	 * @return The target of the link.
	 */
	public String getTarget() {
		return this.target;
	}

	private String target = null;

	/**
	 * Gets or sets the description of the tab.
	 * 
	 * @param value
	 *            The description of the tab.
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets or sets the description of the tab.
	 * 
	 * @return The description of the tab.
	 */
	public String getdescription() {
		return this.description;
	}

	private String description = null;

	/**
	 * Gets or sets the mouse over script.
	 * 
	 * @param value
	 *            The mouse over script.
	 */
	public void setMouseOverScript(String value) {
		this.mouseOverScript = value;
	}

	/**
	 * Gets or sets the mouse over script.
	 * 
	 * @return The mouse over script.
	 */
	public String getMouseOverScript() {
		return this.mouseOverScript;
	}

	private String mouseOverScript = null;

	/**
	 * Gets or sets the mouse out script.
	 * 
	 * @param value
	 *            The mouse out script.
	 */
	public void setMouseOutScript(String value) {
		this.mouseOutScript = value;
	}

	/**
	 * Gets or sets the mouse out script.
	 * 
	 * @return The mouse out script.
	 */
	public String getMouseOutScript() {
		return this.mouseOutScript;
	}

	private String mouseOutScript = null;

	/**
	 * Gets or sets the flag indicating whether to show the tab.
	 * 
	 * @param value
	 *            The flag indicating whether to show the tab.
	 */
	public void setVisible(boolean value) {
		this.visible = value;
	}

	/**
	 * Gets or sets the flag indicating whether to show the tab.
	 * 
	 * @return The flag indicating whether to show the tab.
	 */
	public boolean getVisible() {
		return this.visible;
	}

	private boolean visible = true;
	
	/**
	 * Starts the parsing of the tag.
	 * 
	 * @exception java.lang.Exception
	 *                The exception which is encountered in the operation.
	 * @return The value which indicates how to continue the parsing of the
	 *         following tags.
	 */
	protected int startTagAction() throws Exception {
		// Corresponded bean is TabItem bean.
		TabItemBean item = (TabItemBean) this
				.getCorrespondedBean("TabItemBean");

		// Fill the properties of the corresponded bean.
		if (this.link != null) {
			item.setLink(this.link);
		}
		if (this.name != null) {
			item.setName(this.name);
		}
		if (this.icon != null) {
			item.setIcon(this.icon);
		}
		if (this.iconName != null) {
			item.setIconName(this.iconName);
		}
		if (this.target != null) {
			item.setTarget(this.target);
		}
		if (this.description != null) {
			item.setDescription(this.description);
		}
		if (this.mouseOverScript != null) {
			item.setMouseOverScript(this.mouseOverScript);
		}
		if (this.mouseOutScript != null) {
			item.setMouseOutScript(this.mouseOutScript);
		}

		item.setVisible(this.visible);
		
		// Add the bean to the tab control.
		
		TabControl tabs = (TabControl) this.findAncestorWithClass(this,
				TabControl.class);

		tabs.AddPageItem(item);

		return SKIP_BODY;
	}
}
