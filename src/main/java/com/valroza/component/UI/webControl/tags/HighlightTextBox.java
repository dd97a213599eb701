/*
 * Renders a highlighted text box. Each attribute the page sets is stored as a string. When the
 * start tag runs, the non-null attributes are copied onto a HighlightTextBoxBean fetched through
 * getCorrespondedBean. The HTML that the bean builds for this tag's id is then printed in place of
 * the tag, and the body is never evaluated. The attributes form three groups: input settings,
 * error message settings, and pop message width and offsets.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;
import com.valroza.component.UI.webControl.beans.HighlightTextBoxBean;

public class HighlightTextBox extends ExTagSupport {

	/**
	 * Every attribute field stays null until its setter is called. Null marks an attribute as not
	 * set, so a tag that omits an attribute leaves the bean's own value for it untouched.
	 */
	private String tabIndex = null;
	private String onkeypressEvent = null;
	private String type = null;
	private String maxLength = null;
	private String size = null;
	private String text = null;
	private String rows = null;
	private String script = null;
	private String disabled = null;
	private String readonly = null;

	/**
	 * Error message text and its CSS class and inline style, forwarded to the bean unchanged.
	 */
	private String errorMsg = null;
	private String errorMsgCSS = null;
	private String errorMsgStyle = null;

	/**
	 * Width and X/Y offsets for the pop message. They are kept as strings, so nothing is parsed
	 * here and the bean receives them as given.
	 */
	private String popMsgWidth = null;
	private String popMsgOffsetX = null;
	private String popMsgOffsetY = null;

	public HighlightTextBox() {
		super();
	}

	public void setTabIndex(String value) {
		this.tabIndex = value;
	}

	public String getTabIndex() {
		return tabIndex;
	}

	public void setOnkeypressEvent(String value) {
		this.onkeypressEvent = value;
	}

	public String getOnkeypressEvent() {
		return onkeypressEvent;
	}

	public void setType(String value) {
		this.type = value;
	}

	public String getType() {
		return type;
	}

	public void setMaxLength(String value) {
		this.maxLength = value;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setSize(String value) {
		this.size = value;
	}

	public String getSize() {
		return size;
	}

	public void setText(String value) {
		this.text = value;
	}

	public String getText() {
		return text;
	}

	public void setRows(String value) {
		this.rows = value;
	}

	public String getRows() {
		return rows;
	}

	public void setScript(String value) {
		this.script = value;
	}

	public String getScript() {
		return script;
	}

	public void setDisabled(String value) {
		this.disabled = value;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setReadonly(String value) {
		this.readonly = value;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setErrorMsg(String value) {
		this.errorMsg = value;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsgCSS(String value) {
		this.errorMsgCSS = value;
	}

	public String getErrorMsgCSS() {
		return errorMsgCSS;
	}

	public void setErrorMsgStyle(String value) {
		this.errorMsgStyle = value;
	}

	public String getErrorMsgStyle() {
		return errorMsgStyle;
	}

	public void setPopMsgWidth(String value) {
		this.popMsgWidth = value;
	}

	public String getPopMsgWidth() {
		return popMsgWidth;
	}

	public void setPopMsgOffsetX(String value) {
		this.popMsgOffsetX = value;
	}

	public String getPopMsgOffsetX() {
		return popMsgOffsetX;
	}

	public void setPopMsgOffsetY(String value) {
		this.popMsgOffsetY = value;
	}

	public String getPopMsgOffsetY() {
		return popMsgOffsetY;
	}

	protected int startTagAction() throws Exception {
		// The bean is looked up by the fixed name HighlightTextBoxBean. The cast throws
		// ClassCastException if that lookup yields an object of another type.
		HighlightTextBoxBean bean = (HighlightTextBoxBean)getCorrespondedBean("HighlightTextBoxBean");

		if(linkBase!=null) bean.setLinkBase(linkBase);

		// Each setter runs only for a non-null field. For example, a tag with just maxLength="20"
		// changes the bean's maxLength and none of the other settings below.
		if(this.tabIndex!=null) bean.setTabIndex(this.tabIndex);
		if(this.onkeypressEvent!=null) bean.setOnkeypressEvent(this.onkeypressEvent);
		if(this.type!=null) bean.setType(this.type);
		if(this.maxLength!=null) bean.setMaxLength(this.maxLength);
		if(this.size!=null) bean.setSize(this.size);
		if(this.text!=null) bean.setText(this.text);
		if(this.rows!=null) bean.setRows(this.rows);
		if(this.script!=null) bean.setScript(this.script);
		if(this.disabled!=null) bean.setDisabled(this.disabled);
		if(this.readonly!=null) bean.setReadonly(this.readonly);

		if(this.errorMsg!=null) bean.setErrorMsg(this.errorMsg);
		if(this.errorMsgCSS!=null) bean.setErrorMsgCSS(this.errorMsgCSS);
		if(this.errorMsgStyle!=null) bean.setErrorMsgStyle(this.errorMsgStyle);

		if(this.popMsgWidth!=null) bean.setPopMsgWidth(this.popMsgWidth);
		if(this.popMsgOffsetX!=null) bean.setPopMsgOffsetX(this.popMsgOffsetX);
		if(this.popMsgOffsetY!=null) bean.setPopMsgOffsetY(this.popMsgOffsetY);

		// The HTML is printed only after every setter has run. Moving this line up would render
		// the bean without the attributes given on this tag.
		this.getOut().print(bean.getHtml(id));
		bean = null;

		return SKIP_BODY;
	}
}
