/*
 * Wraps its body in a styled panel of nested divs. doStartTag writes the panel opening and an
 * inner content div carrying the tag id, then returns EVAL_BODY_INCLUDE so the body lands inside.
 * doEndTag closes the content div and then the panel. Every panel class name is panelStyle plus a
 * fixed suffix, so the stylesheet has to define the whole family of classes for the chosen style.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class StylePanel extends ExTagSupport {


	/**
	 * The defaults are full width, no content class, and the wcBB style, which yields the classes
	 * wcBB, wcBB_T, wcBB_TL and so on.
	 */
	private String panelWidth = "100%";
	private String contentCSS = "";
	private String panelStyle = STYLE_BlueBubble;
	private String panelTitle = "";
	private String titleCSS = "";

	private boolean showCollapse = false;
	private boolean defaultExpand = false;
	private String imgExpand = "";
	private String imgCollapse = "";
	public static final String STYLE_BlueBubble = "wcBB";


	public StylePanel() {
		super();
	}

	public void setPanelWidth(String value) {
		this.panelWidth = value;
	}

	public String getPanelWidth() {
		return panelWidth;
	}

	public void setContentCSS(String value) {
		this.contentCSS = value;
	}

	public String getContentCSS() {
		return contentCSS;
	}

	public void setPanelStyle(String value) {
		this.panelStyle = value;
	}

	public String getPanelStyle() {
		return panelStyle;
	}

	public void setPanelTitle(String value) {
		this.panelTitle = value;
	}

	public String getPanelTitle() {
		return panelTitle;
	}

	public void setTitleCSS(String value) {
		this.titleCSS = value;
	}

	public String getTitleCSS() {
		return titleCSS;
	}

	public void setImgExpand(String value) {
		this.imgExpand = value;
	}

	public String getImgExpand() {
		return imgExpand;
	}

	public void setImgCollapse(String value) {
		this.imgCollapse = value;
	}

	public String getImgCollapse() {
		return imgCollapse;
	}

	public void setShowCollapse(boolean value) {
		this.showCollapse = value;
	}

	public boolean getShowCollapse() {
		return showCollapse;
	}

	public void setDefaultExpand(boolean value) {
		this.defaultExpand = value;
	}

	public boolean getDefaultExpand() {
		return defaultExpand;
	}


	/**
	 * 取得 Style Pannel 的開頭資料...
	 * 在這個部份，所有輸出方法是透過 pannelTop() 來實現，而不是在 doStartTag() 裡直接輸出
	 *
	 *
	 * @return int
	 * @exception JspException
	 */
	public int doStartTag() throws JspException {
		try {
			// The panel opening goes out before the content div, so the div bearing the id sits
			// innermost. println adds a line break after each fragment.
			this.getOut().println(pannelTop());
			this.getOut().println(contentTop());
			return EVAL_BODY_INCLUDE;
		}catch(Exception e) {
			log("VALROZA TAGLIB ERROR ==> :");
			log(e.getMessage(),e);
			throw new JspTagException(e.getMessage());
		}
	}

	/**
	 * 取得 Style Pannel 的結尾資料...
	 * 在這個部份，所有輸出方法是透過 pannelBtm() 來實現，而不是在 doEndTag() 裡直接輸出
	 *
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		try {
			// Closing runs in the reverse order of opening, content div first, which keeps the
			// divs balanced.
			this.getOut().println(contentBtm());
			this.getOut().println(pannelBtm());
		}catch(Exception e){
			logMsg(this.getClass().getName(), e.getMessage());
			throw new JspTagException(e.getMessage());
		}
		// After writing its own output, it defers to the parent's doEndTag for the return value.
		return super.doEndTag();
	}

	/**
	 * 取得 Style Pannel 的開頭資料...
	 *
	 * @return String
	 */
	protected String pannelTop() {
		StringBuffer s = new StringBuffer();
		// Opens three divs that stay open: the outer panel, _ContentBG and _Content. The _T header
		// block is opened and closed here.
		s.append("<div class=\"" + this.panelStyle + "\" style=\"width:" + this.panelWidth + ";\">");
		s.append("<div class=\"" + this.panelStyle + "_T\">");
		s.append("<div class=\"" + this.panelStyle + "_TL\"></div>");
		s.append("<div class=\"" + this.panelStyle + "_TR\"></div>");
		s.append("</div>");
		s.append("<div class=\"" + this.panelStyle + "_ContentBG\">");
		s.append("<div class=\"" + this.panelStyle + "_Content\">");
		return s.toString();
	}

	/**
	 * 取得 Style Pannel 的結尾資料...
	 *
	 * @return String
	 */
	protected String pannelBtm() {
		StringBuffer s = new StringBuffer();
		// The two leading closes end _Content and _ContentBG from pannelTop. Then the _B footer is
		// written and the outer panel div is closed.
		s.append("</div>");
		s.append("</div>");
		s.append("<div class=\"" + this.panelStyle + "_B\">");
		s.append("<div class=\"" + this.panelStyle + "_BL\"></div>");
		s.append("<div class=\"" + this.panelStyle + "_BR\"></div>");
		s.append("</div>");
		s.append("</div>");
		return s.toString();
	}

	/**
	 * 取得 Style Pannel 的內容開頭資料...
	 *
	 * @return String
	 */
	protected String contentTop() {
		StringBuffer s = new StringBuffer();
		s.append("<div id=\"" + this.id + "\" ");
		// contentCSS must be non-null because equalsIgnoreCase is called on it. An empty value
		// omits the class attribute altogether.
		if(!this.contentCSS.equalsIgnoreCase("")) {
			s.append(" class=\"" + this.contentCSS + "\"");
		}
		s.append(">");
		return s.toString();
	}

	/**
	 * 取得 Style Pannel 的內容結尾資料...
	 *
	 * @return String
	 */
	protected String contentBtm() {
		StringBuffer s = new StringBuffer();
		s.append("</div>");
		return s.toString();
	}

}
