/*
 * Builds the HTML for a single input field or textarea from string properties, optionally preceded
 * by an error icon. getHtml emits the icon first, then a textarea when rows is non-empty or an
 * input otherwise. With the pop error style, the icon and the field itself show errorMsg through
 * popDivObj on mouseover. With any other style, the message is printed inline in a span. Flags
 * such as disabled and readonly are strings compared to "true" ignoring case, an empty string
 * leaves its attribute out, and only the field text is escaped.
 */
package com.valroza.component.UI.webControl.beans;

import com.valroza.component.UI.webControl.base.WebControlBean;

import java.io.Serializable;

public class HighlightTextBoxBean extends WebControlBean implements Serializable
{
	public static final String TEXT = "text";
	public static final String PASSWORD = "password";
	public static final String FILE = "file";

	public static final String ERRSTYLE_INLINE = "inline";
	public static final String ERRSTYLE_POP = "pop";

	/**
	 * Written without quotes, as tabindex=<value>, when non-empty.
	 */
	private String tabIndex = "";
	private String onkeypressEvent = "";

	private String type = TEXT;
	private String maxLength = "";
	private String size = "";
	private String text = "";

	/**
	 * A non-empty value selects textarea output, and size then becomes its cols.
	 */
	private String rows = "";

	/**
	 * Raw attribute text appended to the tag after the focus and blur handlers.
	 */
	private String script = "";
	/**
	 * Treated as on only when equal to "true" ignoring case; any other value, such as "yes",
	 * leaves the attribute out.
	 */
	private String disabled = "false";
	private String readonly = "false";

	private String errorMsg = "";
	private String errorMsgCSS = "wcErr";
	/**
	 * Any value other than pop, compared ignoring case, gives the inline layout.
	 */
	private String errorMsgStyle = ERRSTYLE_POP;

	/**
	 * Width and offsets are passed unquoted as arguments to popDivObj.divVisible.
	 */
	private String popMsgWidth = "180";
	private String popMsgOffsetX = "15";
	private String popMsgOffsetY = "0";

	public HighlightTextBoxBean()
	{
		super();
	}

	public void setTabIndex(String value)
	{
		this.tabIndex = value;
	}
	public String getTabIndex()
	{
		return this.tabIndex;
	}

	public void setOnkeypressEvent(String value)
	{
		this.onkeypressEvent = value;
	}
	public String getOnkeypressEvent()
	{
		return this.onkeypressEvent;
	}

	public void setType(String value)
	{
		this.type = value;
	}
	public String getType()
	{
		return this.type;
	}

	public void setMaxLength(String value)
	{
		this.maxLength = value;
	}
	public String getMaxLength()
	{
		return this.maxLength;
	}

	public void setSize(String value)
	{
		this.size = value;
	}
	public String getSize()
	{
		return this.size;
	}

	public void setText(String value)
	{
		this.text = value;
	}
	public String getText()
	{
		return this.text;
	}

	public void setRows(String value)
	{
		this.rows = value;
	}
	public String getRows()
	{
		return this.rows;
	}

	public void setScript(String value)
	{
		this.script = value;
	}
	public String getScript()
	{
		return this.script;
	}
	public void setDisabled(String value)
	{
		this.disabled = value;
	}
	public String getDisabled()
	{
		return this.disabled;
	}
	public void setReadonly(String value)
	{
		this.readonly = value;
	}
	public String getReadonly()
	{
		return this.readonly;
	}

	public void setErrorMsg(String value)
	{
		this.errorMsg = value;
	}
	public String getErrorMsg()
	{
		return this.errorMsg;
	}
	public void setErrorMsgCSS(String value)
	{
		this.errorMsgCSS = value;
	}
	public String getErrorMsgCSS()
	{
		return this.errorMsgCSS;
	}
	public void setErrorMsgStyle(String value)
	{
		this.errorMsgStyle = value;
	}
	public String getErrorMsgStyle()
	{
		return this.errorMsgStyle;
	}

	public void setPopMsgWidth(String value)
	{
		this.popMsgWidth = value;
	}
	public String getPopMsgWidth()
	{
		return this.popMsgWidth;
	}
	public void setPopMsgOffsetX(String value)
	{
		this.popMsgOffsetX = value;
	}
	public String getPopMsgOffsetX()
	{
		return this.popMsgOffsetX;
	}
	public void setPopMsgOffsetY(String value)
	{
		this.popMsgOffsetY = value;
	}
	public String getPopMsgOffsetY()
	{
		return this.popMsgOffsetY;
	}

	/**
	 * Example: rows "" with errorMsg "Required" and the pop style gives the icon img followed by
	 * an input carrying the same mouseover.
	 */
	public String getHtml(String id)
	{
		StringBuffer s = new StringBuffer();
		
		s.append(this.getErrImageIconHtml());

		if (this.rows.equalsIgnoreCase("")){
			s.append(this.getTextBoxHtml(id));
		}else{
			s.append(this.getTextAreaHtml(id));
		}
		
		return s.toString();
	}
	/**
	 * Returns an empty string when errorMsg is empty. The inline style ends with <br />, so the
	 * field starts on the next line.
	 */
	protected String getErrImageIconHtml()
	{
		StringBuffer s = new StringBuffer();
		
		if (!this.errorMsg.equalsIgnoreCase("")){
			if (this.errorMsgStyle.equalsIgnoreCase(ERRSTYLE_POP)){
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/icon_err.gif\" border=\"0\" hspace=\"2\" align=\"absmiddle\" ");
				s.append("onmouseover=\"popDivObj.divVisible('" + this.errorMsg + "'," + this.popMsgWidth + "," + this.popMsgOffsetX + "," + this.popMsgOffsetY + ")\" ");
				s.append("onmouseout=\"popDivObj.divHidden()\" ");
				s.append(">");
			}else{
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/icon_err.gif\" border=\"0\" hspace=\"2\" align=\"absmiddle\">");
				s.append("<span class=\"" + this.errorMsgCSS + "\">" + this.errorMsg + "</span>");
				s.append("<br />");
			}
		}
		
		return s.toString();
	}
	/**
	 * Attributes are appended in a fixed order, and each optional one is dropped when its property
	 * is empty. Example: size "11", maxLength "10" and text "a&b" give size="11" maxlength="10"
	 * value="a&amp;b".
	 */
	protected String getTextBoxHtml(String id)
	{
		StringBuffer s = new StringBuffer();
		
		s.append("<input ");

		s.append(this.onkeypressEvent.equalsIgnoreCase("") ? "" : "onkeypress=\"" + this.onkeypressEvent + "\" ");
		s.append(this.tabIndex.equalsIgnoreCase("") ? "" : "tabindex=" + this.tabIndex + " ");

		s.append("type=\"" + this.type + "\" id=\"" + id + "\" name=\"" + id + "\" ");

		s.append("class=\"wcBlur\" ");

		s.append(this.size.equalsIgnoreCase("") ? "" : "size=\"" + this.size + "\" ");
		s.append(this.maxLength.equalsIgnoreCase("") ? "" : "maxlength=\"" + this.maxLength + "\" ");
		// escapeHtml also converts quotes, so a double quote in text does not close the value
		// attribute.
		s.append("value=\"" + escapeHtml(this.text) + "\" ");

		if (!this.errorMsg.equalsIgnoreCase("") && this.errorMsgStyle.equalsIgnoreCase(ERRSTYLE_POP)){
			s.append("onmouseover=\"popDivObj.divVisible('" + this.errorMsg + "'," + this.popMsgWidth + "," + this.popMsgOffsetX + "," + this.popMsgOffsetY + ")\" ");
			s.append("onmouseout=\"popDivObj.divHidden()\" ");
		}

		// getScriptHtml is overridable, so subclasses supply their own handlers here.
		s.append(this.getScriptHtml());
		s.append(this.script.equalsIgnoreCase("") ? "" : this.script + " ");

		s.append(this.disabled.equalsIgnoreCase("true") ? "disabled " : "");
		s.append(this.readonly.equalsIgnoreCase("true") ? "readonly=\"true\" " : "");

		s.append(" >");

		return s.toString();
	}
	/**
	 * Unlike the input, no type, maxlength, tabindex or onkeypress attributes are written, and
	 * script comes after disabled and readonly. The text goes between the tags, escaped.
	 */
	protected String getTextAreaHtml(String id)
	{
		StringBuffer s = new StringBuffer();
		
		s.append("<textarea id=\"" + id + "\" name=\"" + id + "\" ");

		s.append("class=\"wcBlur\" ");

		s.append(this.size.equalsIgnoreCase("") ? "" : "cols=\"" + this.size + "\" ");
		s.append(this.rows.equalsIgnoreCase("") ? "" : "rows=\"" + this.rows + "\" ");
		s.append("wrap=\"virtual\" ");

		if (!this.errorMsg.equalsIgnoreCase("") && this.errorMsgStyle.equalsIgnoreCase(ERRSTYLE_POP)){
			s.append("onmouseover=\"popDivObj.divVisible('" + this.errorMsg + "'," + this.popMsgWidth + "," + this.popMsgOffsetX + "," + this.popMsgOffsetY + ")\" ");
			s.append("onmouseout=\"popDivObj.divHidden()\" ");
		}

		s.append(this.getScriptHtml());

		s.append(this.disabled.equalsIgnoreCase("true") ? "disabled " : "");
		s.append(this.readonly.equalsIgnoreCase("true") ? "readonly=\"true\" " : "");

		s.append(this.script.equalsIgnoreCase("") ? "" : this.script + " ");

		s.append(">");
		s.append(escapeHtml(this.text));
		s.append("</textarea>");

		return s.toString();
	}
	/**
	 * Returns null for null input. Converts the five characters that matter in HTML text and
	 * quoted attributes; for example, It's <b> becomes It&#39;s &lt;b&gt;.
	 */
	private static String escapeHtml(String value)
	{
		if (value == null){
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for(int i=0;i<value.length();i++){
			char c = value.charAt(i);
			if (c == '<'){
				sb.append("&lt;");
			}else if (c == '>'){
				sb.append("&gt;");
			}else if (c == '&'){
				sb.append("&amp;");
			}else if (c == '"'){
				sb.append("&quot;");
			}else if (c == '\''){
				sb.append("&#39;");
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Readonly fields get no focus or blur handlers, so their class stays wcBlur.
	 */
	protected String getScriptHtml()
	{
		StringBuffer s = new StringBuffer();		
		
		if (!this.readonly.equalsIgnoreCase("true")){
			s.append("onFocus=\"Utils.setObjClass(this,'wcFocus')\" ");
			s.append("onBlur=\"Utils.setObjClass(this,'wcBlur')\" ");
		}

		return s.toString();
	}
}
