/*
 * Pages a collection for display and renders the paging controls as HTML and JavaScript. process
 * copies the collection and the page sizes into the PagingData held in pd, then reads the
 * requested page from the request. getScript writes a hidden field and a postback function that
 * submits the form. getHtml writes the record counter, the previous and next arrows, and either
 * page links or a page drop-down, all of which call that function. The hidden field carries the
 * chosen page back to process on the next request, so process must run before getPageData,
 * getScript or getHtml.
 */
package com.valroza.component.UI.webControl.beans;

import com.valroza.component.UI.webControl.base.WebControlBean;
import com.valroza.component.UI.webControl.util.PagingData;

import java.io.Serializable;
import java.util.Collection;

import javax.servlet.ServletRequest;

public class PagingTagBean extends WebControlBean implements Serializable {
	public static final String STYLE_DROPDOWN = "DropDown";
	public static final String STYLE_PAGELIST = "PageList";

	/**
	 * One-based page shown by this bean; process overwrites it from the request and resets it to 1
	 * when it exceeds pd's total page count.
	 */
	private int currentPage = 1;
	private PagingData pd = new PagingData();
	private String formName = "forms[0]";
	private String fontCSS = "wcPagingFont";
	private String highlightCSS = "wcPagingHighlight";
	private String pageListStyle = STYLE_PAGELIST;
	private int itemPerPage = 10;
	private int pagePerSection = 7;
	private Collection collection = null;
	/**
	 * Script text placed at the start of the generated postback function, followed by a semicolon;
	 * an empty string adds nothing.
	 */
	private String onSubmitScript = "";

	public void setFormName(String v) {
		formName = v;
	}

	public String getFormName() {
		return formName;
	}

	/**
	 * Reads and writes fontCSS, the CSS class added to the record-counter div and the page div in
	 * getHtml.
	 */
	public void setFormCSS(String v) {
		fontCSS = v;
	}

	public String getFormCSS() {
		return fontCSS;
	}

	public void setHighlightCSS(String v) {
		highlightCSS = v;
	}

	public String getHighlightCSS() {
		return highlightCSS;
	}

	public void setPageListStyle(String v) {
		pageListStyle = v;
	}

	public String getPageListStyle() {
		return pageListStyle;
	}

	public void setItemPerPage(int v) {
		itemPerPage = v;
	}

	public int getItemPerPage() {
		return itemPerPage;
	}

	public void setPagePerSection(int v) {
		pagePerSection = v;
	}

	public int getPagePerSection() {
		return pagePerSection;
	}

	public void setCollection(Collection v) {
		collection = v;
	}

	public Collection getCollection() {
		return collection;
	}

	public void setOnSubmitScript(String v) {
		onSubmitScript = v;
	}

	public String getOnSubmitScript() {
		return onSubmitScript;
	}

	/**
	 * Result depends on the collection and sizes that the last process call handed to pd, and on
	 * currentPage.
	 */
	public Collection getPageData() {
		return pd.getDataCollectionByPage(currentPage);
	}

	/**
	 * This is the only place where collection, itemPerPage and pagePerSection reach pd, so setter
	 * changes take effect only on the next process call.
	 */
	private void initAction(Collection col) {
		pd.setDataCollection(col);
		pd.setItemPerPage(itemPerPage);
		pd.setPagePerSection(pagePerSection);
	}

	public void process(ServletRequest request, String id) {

		this.initAction(this.collection);

		String pg = "";

		// A non-empty request parameter wins; otherwise a request attribute of the same name, such
		// as one set by server code, supplies the page.
		if (request.getParameter(id + "_currentPage") != null
				&& !request.getParameter(id + "_currentPage").equals("")) {
			pg = request.getParameter(id + "_currentPage");
		} else {
			pg = (String) request.getAttribute(id + "_currentPage");
		}

		// An empty or absent value keeps the previous currentPage; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		if (pg != null && !pg.equalsIgnoreCase("")) {
			this.currentPage = Integer.parseInt(pg);
		}

		// Example: if currentPage is 9 but the new collection yields only 3 pages, paging restarts
		// at page 1.
		if (pd != null && currentPage > pd.getTotalPages()) {
			this.currentPage = 1;
		}
	}

	/**
	 * Emits id_PagingTagPostBack, which writes the page into the hidden field and submits
	 * document.<formName>, and id_PagingTagSelectOnChange, which passes it the selected option's
	 * value; with id "list" the field is "list_currentPage", the name process reads.
	 */
	public String getScript(String id) {
		StringBuffer s = new StringBuffer();
		s.append("<script language=\"javascript\" type=\"text/javascript\">");

		// postback
		s.append("function " + id + "_PagingTagPostBack(pg){");

		if (!onSubmitScript.equalsIgnoreCase("")) {
			s.append(onSubmitScript + ";");
		}

		s.append("var theform = document." + formName + ";");
		s.append("theform." + id + "_currentPage.value=pg;");
		s.append("theform.submit();");
		s.append("};");

		// select postback
		s.append("function " + id + "_PagingTagSelectOnChange(selObj){");
		s.append("var pg = selObj.options[selObj.selectedIndex].value;");
		s.append(id + "_PagingTagPostBack(pg);");
		s.append("};");

		s.append("</script>");
		// The field carries currentPage, so submitting the form without changing pages keeps the
		// current page.
		s.append("<input type=\"hidden\" id=\"" + id + "_currentPage\" name=\""
				+ id + "_currentPage\" value=\"" + currentPage + "\">");
		return s.toString();
	}

	/*
	 * html coding
	 */
	public String getHtml(String id) {
		StringBuffer s = new StringBuffer();

		// With one page or none, the method returns an empty string and no controls are rendered.
		if (this.pd.getTotalPages() > 1) {
			s.append("<div id=\"" + id + "\" class=\"wcPaging\">");
			s.append("<div class=\"rcd " + fontCSS + "\">");
			// pd's start record gets 1 added before display; so if it reports 20 and 29 for page
			// 3, the text reads "Records: 21 - 29".
			s
					.append("Records: <span class=\""
							+ highlightCSS
							+ "\">"
							+ (this.pd.getStartRecord(currentPage) + 1)
							+ " - "
							+ this.pd.getEndRecord(currentPage)
							+ "</span>");
			s.append(" of <span class=\"" + highlightCSS + "\">"
					+ this.pd.getTotalRcds() + "</span>");
			s.append("</div>");

			s.append("<div class=\"page " + fontCSS + "\">");

			// pre page
			if (this.currentPage > 1) {
				s.append("<a href=\"javascript:" + id
						+ "_PagingTagPostBack(" + (currentPage - 1) + ")\">");
				s
						.append("<img src=\""
								+ linkBase
								+ "/skin/img/gen/Arror_Left.gif\" width=\"17\" height=\"15\" border=\"0\" align=\"absMiddle\">");
				s.append("</a>");
			} else {
				s
						.append("<img src=\""
								+ linkBase
								+ "/skin/img/gen/Arror_Left_fade.gif\" width=\"17\" height=\"15\" align=\"absMiddle\">");
			}

			s.append("&nbsp;");

			// page link
			if (this.pageListStyle.equalsIgnoreCase(STYLE_PAGELIST)) {
				// Leading and trailing "....." show that pages exist outside the section pd
				// reports; a section of 8 to 14 out of 20 pages gets both.
				if (this.pd.getSectionStart(this.currentPage) > 1) {
					s.append(" ..... ");
				}

				for (int p = this.pd.getSectionStart(this.currentPage); p <= this.pd
						.getSectionEnd(this.currentPage); p++) {
					if (p == this.currentPage) {
						s.append("<span class=\"on\">&nbsp;" + p
								+ "&nbsp;</span>");
					} else {
						s
								.append("&nbsp;<a href=\"javascript:"
										+ id
										+ "_PagingTagPostBack("
										+ p
										+ ")\" title=\"Go to page "
										+ p
										+ "\">"
										+ p + "</a>&nbsp;");
					}
				}

				if (this.pd.getSectionEnd(this.currentPage) < this.pd
						.getTotalPages()) {
					s.append(" ..... ");
				}
			} else {
				// Any pageListStyle other than "PageList" (case ignored) falls here and lists
				// every page, 1 to the total, in a select element that posts back on change.
				s
						.append("<select id=\""
								+ id
								+ "_pageSelect\" name=\""
								+ id
								+ "_pageSelect\" onchange=\""
								+ id
								+ "_PagingTagSelectOnChange(this)\">");
				for (int p = 1; p <= this.pd.getTotalPages(); p++) {
					s.append("<option value=\"" + p + "\" "
							+ (p == this.currentPage ? "selected='selected'"
									: "") + ">" + p);
					s.append("</option>");
				}
				s.append("</select>");
			}

			s.append("&nbsp;");

			// next page
			if (currentPage < this.pd.getTotalPages()) {
				// The next arrow links only while pages remain after the current one; on the last
				// page a faded image is shown instead.
				s.append("<a href=\"javascript:" + id
						+ "_PagingTagPostBack(" + (currentPage + 1) + ")\">");
				s
						.append("<img src=\""
								+ linkBase
								+ "/skin/img/gen/Arror_Right.gif\" width=\"17\" height=\"15\" border=\"0\" align=\"absMiddle\">");
				s.append("</a>");
			} else {
				s
						.append("<img src=\""
								+ linkBase
								+ "/skin/img/gen/Arror_Right_fade.gif\" width=\"17\" height=\"15\" align=\"absMiddle\">");
			}

			s.append("</div>");
			s.append("</div>");
		}

		return s.toString();
	}

}
