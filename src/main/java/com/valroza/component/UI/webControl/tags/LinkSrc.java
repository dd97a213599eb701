package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

/**
 * Writes the stylesheet and script includes, each path prefixed by linkBase. A null linkBase is
 * appended as the text "null".
 */
public class LinkSrc extends ExTagSupport {
	public LinkSrc() {
		super();
	}

	protected int startTagAction() throws Exception {
		// Browsers run scripts in document order, so keep Utils.js, PopDiv.js and PopDivObj.js in
		// this sequence if later files use names from earlier ones.
		StringBuffer s = new StringBuffer();
		//css
		s.append(new StringBuffer()
				.append("<link href=\"")
				.append(linkBase)
				.append("/skin/css/core.css\" rel=\"stylesheet\" type=\"text/css\">")
				.toString());
		//js
		s.append(new StringBuffer()
				.append("<script language=\"javascript 1.1\" src=\"")
				.append(linkBase)
				.append("/js/Utils.js\" type=\"text/javascript\"></script>")
				.toString());

		s.append(new StringBuffer()
				.append("<script language=\"javascript 1.1\" src=\"")
				.append(linkBase)
				.append("/js/PopDiv.js\" type=\"text/javascript\"></script>")
				.toString());

		s.append(new StringBuffer()
				.append("<script language=\"javascript 1.1\" src=\"")
				.append(linkBase)
				.append("/js/PopDivObj.js\" type=\"text/javascript\"></script>")
				.toString());

		this.getOut().print(s.toString());
		return SKIP_BODY;
	}
}
