/*
 * Message label tag. It stores the message text, icon, CSS, custom image and break settings as
 * strings. At the start tag it copies the non-null ones onto a MessageLabelBean, prints the bean's
 * HTML for this tag id, and skips the body.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;
import com.valroza.component.UI.webControl.beans.MessageLabelBean;

public class MessageLabel extends ExTagSupport {

	private String msgText = null;
	private String msgIcon = null;
	private String msgCSS = null;
	private String msgCustomImage = null;
	private String msgBreak = null;

	public MessageLabel() {
		super();
	}

	public void setMsgText(String value) {
		this.msgText = value;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgIcon(String value) {
		this.msgIcon = value;
	}

	public String getMsgIcon() {
		return msgIcon;
	}

	public void setMsgCSS(String value) {
		this.msgCSS = value;
	}

	public String getMsgCSS() {
		return msgCSS;
	}

	public void setMsgCustomImage(String value) {
		this.msgCustomImage = value;
	}

	public String getMsgCustomImage() {
		return msgCustomImage;
	}

	public void setMsgBreak(String value) {
		this.msgBreak = value;
	}

	public String getMsgBreak() {
		return msgBreak;
	}

	protected int startTagAction() throws Exception {
		MessageLabelBean bean = (MessageLabelBean)getCorrespondedBean("MessageLabelBean");

		if(linkBase!=null) bean.setLinkBase(linkBase);

		// Fields left null are not forwarded, so the bean keeps whatever values it already holds
		// for them.
		if(this.msgText!=null) bean.setMsgText(this.msgText);
		if(this.msgIcon!=null) bean.setMsgIcon(this.msgIcon);
		if(this.msgCSS!=null) bean.setMsgCSS(this.msgCSS);
		if(this.msgCustomImage!=null) bean.setMsgCustomImage(this.msgCustomImage);
		if(this.msgBreak!=null) bean.setMsgBreak(this.msgBreak);

		// The HTML is printed after the setters, so the output includes this tag's attributes.
		this.getOut().print(bean.getHtml(id));
		bean = null;
		return SKIP_BODY;
	}
}
