/*
 * Tab control tag. At the start tag it fetches a TabControlBean, empties its item list and copies
 * this tag's settings onto it. AddPageItem adds items to that bean once it is set. The end tag
 * prints the bean's HTML, so every item added before then is rendered.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;
import com.valroza.component.UI.webControl.beans.TabControlBean;
import com.valroza.component.UI.webControl.beans.TabItemBean;

public class TabControl extends ExTagSupport {

	private TabControlBean bean = null;

	private String defaultCSS = null;
	private String selectedCSS = null;
	private String align = null;
	private String tabType = null;
	private boolean selectedTabLink = false;
	/**
	 * The defaults -1 and false are always sent to the bean. The string settings, by contrast, are
	 * sent only when non-null.
	 */
	private int selectedIndex = -1;

	public TabControl() {
		super();
	}

	public void setDefaultCSS(String value) {
		this.defaultCSS = value;
	}

	public String getDefaultCSS() {
		return defaultCSS;
	}

	public void setSelectedCSS(String value) {
		this.selectedCSS = value;
	}

	public String getSelectedCSS() {
		return selectedCSS;
	}

	public void setAlign(String value) {
        this.align = value;
    }

    public String getAlign() {
        return align;
    }

    public void setTabType(String value) {
        this.tabType = value;
    }

    public String getTabType() {
        return tabType;
    }

    public void setSelectedIndex(int value) {
        this.selectedIndex = value;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedTabLink(boolean value) {
        this.selectedTabLink = value;
    }

    public boolean getSelectedTabLink() {
        return selectedTabLink;
    }

	public void AddPageItem(TabItemBean item) {
		// Works only after startTagAction has set bean; an earlier call hits a null bean. Null
		// items are ignored.
		if(item!=null) bean.AddPageItem(item);
	}



	protected int startTagAction() throws Exception {
		bean = (TabControlBean)getCorrespondedBean("TabControlBean");
		// Clearing first keeps items left over from an earlier use of the same bean out of this
		// control.
		bean.ClearPageItems();

		if(linkBase!=null) bean.setLinkBase(linkBase);

		if(this.defaultCSS!=null) bean.setDefaultCSS(this.defaultCSS);
		if(this.selectedCSS!=null) bean.setSelectedCSS(this.selectedCSS);
		if(this.align!=null) bean.setAlign(this.align);
		if(this.tabType!=null) bean.setTabType(this.tabType);

		bean.setSelectedIndex(this.selectedIndex);
		bean.setSelectedTabLink(this.selectedTabLink);

		return EVAL_BODY_INCLUDE;
	}

	protected void endTagAction() throws Exception {
		this.getOut().print(bean.getHtml(id));
	}
}
