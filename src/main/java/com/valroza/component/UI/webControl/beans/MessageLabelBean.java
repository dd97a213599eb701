/*
 * Renders a message as a div holding an optional icon and the unescaped message text, with an
 * optional <br /> before and after. The icon comes from msgCustomImage when it is non-blank.
 * Otherwise the msgIcon code maps to one of the skin images under linkBase, and NONE or any
 * unknown code gives no image. msgBreak chooses whether breaks go left, right, both or neither.
 */
package com.valroza.component.UI.webControl.beans;

import com.valroza.component.UI.webControl.base.WebControlBean;

import java.io.Serializable;

public class MessageLabelBean extends WebControlBean implements Serializable
{
	public final static String ICON_NONE = "NONE";
	public final static String ICON_OK = "OK";
	public final static String ICON_ERROR = "ERROR";
	public final static String ICON_WARNING = "WARNING";
	public final static String ICON_UNKNOWN = "UNKNOWN";
	public final static String ICON_INFO = "INFO";

	public final static String BR_NO = "BrNo";
	public final static String BR_LEFT = "BrLeft";
	public final static String BR_RIGHT = "BrRight";
	public final static String BR_BOTH = "BrBoth";

	private String msgText = "";
	private String msgIcon = ICON_NONE;
	private String msgCSS = "wcMsgStyle";
	private String msgCustomImage = "";
	private String msgBreak = BR_NO;

	public MessageLabelBean()
	{
		super();
	}

	public void setMsgText(String value)
	{
		this.msgText = value;
	}
	public String getMsgText()
	{
		return this.msgText;
	}

	public void setMsgIcon(String value)
	{
		this.msgIcon = value;
	}
	public String getMsgIcon()
	{
		return this.msgIcon;
	}

	public void setMsgCSS(String value)
	{
		this.msgCSS = value;
	}
	public String getMsgCSS()
	{
		return this.msgCSS;
	}

	public void setMsgCustomImage(String value)
	{
		this.msgCustomImage = value;
	}
	public String getMsgCustomImage()
	{
		return this.msgCustomImage;
	}

	public void setMsgBreak(String value)
	{
		this.msgBreak = value;
	}
	public String getMsgBreak()
	{
		return this.msgBreak;
	}

	/**
	 * setMessage(txt) passes an empty icon code, which matches no image, so only a custom image
	 * can appear.
	 */
	public void setMessage(String ico,String txt)
	{
		this.msgIcon = ico;
		this.msgText = txt;
	}
	public void setMessage(String txt)
	{
		this.setMessage("",txt);
	}

	/**
	 * A null id leaves the id attribute out. Example: msgIcon "error" and msgBreak "BrBoth" give
	 * <br /><div id=... class="wcMsgStyle"><img src=".../msgico_Error.gif" ...> text</div><br />.
	 */
	public String getHtml(String id)
	{
		StringBuffer s = new StringBuffer();

		if (this.msgBreak.equalsIgnoreCase(BR_LEFT) || this.msgBreak.equalsIgnoreCase(BR_BOTH)){s.append("<br />");}

		s.append("<div ");
		s.append(id == null ? "" : "id=\"" + id + "\" ");
		// A CSS value of only whitespace leaves the class attribute out.
		if (!this.msgCSS.trim().equalsIgnoreCase("")){s.append(" class=\"" + this.msgCSS + "\"");}
		s.append(">");

		if (!this.msgCustomImage.trim().equalsIgnoreCase("")){
			s.append("<img src=\"" + this.msgCustomImage + "\" align=\"absmiddle\"> ");
		}else{
			// Codes match ignoring case, so "ok" works like OK.
			if (this.msgIcon.equalsIgnoreCase(ICON_OK)){
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/msgico_OK.gif\" align=\"absmiddle\"> ");
			}else if (this.msgIcon .equalsIgnoreCase(ICON_ERROR)){
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/msgico_Error.gif\" align=\"absmiddle\"> ");
			}else if (this.msgIcon.equalsIgnoreCase(ICON_WARNING)){
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/msgico_Warning.gif\" align=\"absmiddle\"> ");
			}else if (this.msgIcon.equalsIgnoreCase(ICON_UNKNOWN)){
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/msgico_Unknown.gif\" align=\"absmiddle\"> ");
			}else if (this.msgIcon.equalsIgnoreCase(ICON_INFO)){
				s.append("<img src=\"" + this.linkBase + "/skin/img/gen/msgico_Info.gif\" align=\"absmiddle\"> ");
			}
		}

		s.append(this.msgText);
		s.append("</div>");

		if (this.msgBreak.equalsIgnoreCase(BR_RIGHT) || this.msgBreak.equalsIgnoreCase(BR_BOTH)){s.append("<br />");}

		return s.toString();
	}
}
