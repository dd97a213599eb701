/*
 * Struts form for the message label example, holding two message label beans and one tab control
 * bean. The constructor builds all three and adds a first tab, and MessageLabelExAction later
 * calls setMsgInBean and addTab on the same instance.
 */
package com.valroza.component.UI.webControl.example;

import com.valroza.component.UI.webControl.beans.MessageLabelBean;
import com.valroza.component.UI.webControl.beans.TabControlBean;
import com.valroza.component.UI.webControl.beans.TabItemBean;

import org.apache.struts.action.ActionForm;

public class MessageLabelExForm extends ActionForm {
  
  private MessageLabelBean msgBean1;
  private MessageLabelBean msgBean2;
  private TabControlBean tabCtrlBean;

  public MessageLabelBean getMsgBean1(){
	return msgBean1;
  }

  public MessageLabelBean getMsgBean2(){
	return msgBean2;
  }

  public TabControlBean getTabCtrlBean(){
	return tabCtrlBean;
  }

	public MessageLabelExForm() {
		msgBean1 = new MessageLabelBean();
		msgBean2 = new MessageLabelBean();
		tabCtrlBean = new TabControlBean();
		// The append mode is set before the first addTab, so it is already in place for every tab
		// item added.
		tabCtrlBean.setAppendMode("back");
		addTab("Add in Form Constructor");
	}
	
	/**
	 * Each call builds a new TabItemBean with the given name and a fixed link. Nothing here checks
	 * for repeated names.
	 */
	public void addTab(String name) {
		TabItemBean tib = new TabItemBean();
		tib.setName(name);
		tib.setLink("http://www.cnn.com");
		tabCtrlBean.AddFormItem(tib);
	}

	/**
	 * msgBean1 gets two setMessage calls in a row, the second typed ERROR; msgBean2 gets one call
	 * typed UNKNOWN.
	 */
	public void setMsgInBean() {
		msgBean1.setMessage("sdafjjhdsal;fasdfj");
		msgBean1.setMessage("ERROR", "sdafjjhdsal;fasdfj");
		msgBean2.setMessage("UNKNOWN", "Message set from ActionForm");
	}  
  
}
