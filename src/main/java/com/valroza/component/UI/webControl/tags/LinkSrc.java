/*
 * Writes the shared stylesheet link and three script includes into the page, all rooted at
 * linkBase, and skips the body.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

public class LinkSrc extends ExTagSupport {
	public LinkSrc() {
		super();
	}

	protected int startTagAction() throws Exception {
		// Browsers run these script tags in the order written: Utils.js, PopDiv.js, then
		// PopDivObj.js. A null linkBase yields paths beginning with the text null.
		StringBuffer s = new StringBuffer();
		//css
		s.append("<link href=\""
				+ linkBase
				+ "/skin/css/core.css\" rel=\"stylesheet\" type=\"text/css\">");
		//js
		s.append("<script language=\"javascript 1.1\" src=\""
				+ linkBase
				+ "/js/Utils.js\" type=\"text/javascript\"></script>");

		s.append("<script language=\"javascript 1.1\" src=\""
				+ linkBase
				+ "/js/PopDiv.js\" type=\"text/javascript\"></script>");

		s.append("<script language=\"javascript 1.1\" src=\""
				+ linkBase
				+ "/js/PopDivObj.js\" type=\"text/javascript\"></script>");

		this.getOut().print(s.toString());
		return SKIP_BODY;
	}
}
