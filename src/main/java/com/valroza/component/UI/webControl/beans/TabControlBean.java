/*
 * Builds HTML for a row of tabs from TabItemBean entries kept in two lists, pageItems and
 * formItems. getHtml first merges them into allItems, in the order set by appendMode, and then
 * renders one of three layouts chosen by tabType. selectedIndex is a position in that merged list,
 * counting hidden tabs, and marks the one tab drawn with the "on" images and selectedCSS. Image
 * file names are built from linkBase, "/skin/img/tab/" and prefixes returned by getImgPrefix,
 * getOnImg and getOffImg, so each tab type needs its own image set.
 */
package com.valroza.component.UI.webControl.beans;

import com.valroza.component.UI.webControl.base.WebControlBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TabControlBean extends WebControlBean implements Serializable {

	public static final String TABTYPE_AQUA_BLUE = "AquaBlue";
	public static final String TABTYPE_AQUA_GREEN = "AquaGreen";
	public static final String TABTYPE_AQUA_TRAP = "AquaTrap";
	public static final String TABTYPE_E2 = "E2";
	public static final String TABTYPE_BAR = "Bar";

	public static final String APPEND_FRONT = "front";
	public static final String APPEND_BACK = "back";

	/**
	 * Tabs kept by the page-level adders; merged with formItems on each getAllItems call.
	 */
	private ArrayList pageItems = new ArrayList();
	private ArrayList formItems = new ArrayList();
	/**
	 * Scratch list rebuilt by getAllItems; the render methods read it, so it is only current right
	 * after getAllItems runs.
	 */
	private ArrayList allItems = new ArrayList();

	private String defaultCSS = "wcTaboff";
	private String selectedCSS = "wcTabon";
	private String align = "center";

	private String tabType = TABTYPE_AQUA_BLUE;
	private String appendMode = APPEND_BACK;

	/**
	 * Index into the merged list; -1, the default, matches no tab, so every tab renders in its off
	 * state. Changing appendMode shifts which tab this index picks.
	 */
	private int selectedIndex = -1;
	/**
	 * When false, the selected tab renders as plain text with no anchor; when true it keeps its
	 * link like the others.
	 */
	private boolean selectedTabLink = false;

	/**
	 * Stores the given list itself, so the Add, Remove and Clear methods then change the caller's
	 * list.
	 */
	public void setFormItems(ArrayList v) {
		formItems = v;
	}
	public ArrayList getFormItems() {
		return formItems;
	}

	public void setPageItems(ArrayList v) { pageItems = v;	}
	public ArrayList getPageItems() { return pageItems; }

	public void setDefaultCSS(String v) {
		defaultCSS = v;
	}
	public String getDefaultCSS() {
		return defaultCSS;
	}

	public void setSelectedCSS(String v) {
		selectedCSS = v;
	}
	public String getSelectedCSS() {
		return selectedCSS;
	}

	public void setAlign(String v) {
		align = v;
	}
	public String getAlign() {
		return align;
	}

	public void setTabType(String v) {
		tabType = v;
	}
	public String getTabType() { return tabType; }

	public void setAppendMode(String v) {
		appendMode = v;
	}
	public String getAppendMode() {
		return appendMode;
	}

	public void setSelectedIndex(int v) {
		selectedIndex = v;
	}
	public int getSelectedIndex() {	return selectedIndex; }

	public void setSelectedTabLink(boolean v) {	selectedTabLink = v; }
	public  boolean getSelectedTabLink() { return selectedTabLink; }

	/**
	 * A null item is ignored, so positions in the list still match the tabs rendered.
	 */
	public void AddFormItem(TabItemBean item) {
		if (item != null) {
			formItems.add(item);
		}
	}

	/**
	 * An index outside 0 to size minus 1 is ignored without an exception.
	 */
	public void RemoveFormItem(int i) {
		if (i >= 0 && i < formItems.size()) {
			formItems.remove(i);
		}
	}
	public void ClearFormItems() {
		if (formItems.size() > 0) {
			formItems.clear();
		}
	}

	public void AddPageItem(TabItemBean item) {
		if (item != null) {
			pageItems.add(item);
		}
	}
	public void ClearPageItems() {
		if (pageItems.size() > 0) {
			pageItems.clear();
		}
	}

	/**
	 * "front" (case ignored) puts form items first; any other appendMode puts page items first.
	 * Example: two page tabs and one form tab in back mode give indexes 0 and 1 to the page tabs
	 * and 2 to the form tab. The list returned is the allItems field, which the next call clears
	 * and refills.
	 */
	public ArrayList getAllItems() {
		allItems.clear();
		if (this.appendMode.equalsIgnoreCase(APPEND_FRONT)) {
			allItems.addAll(this.formItems);
			allItems.addAll(this.pageItems);
		} else {
			allItems.addAll(this.pageItems);
			allItems.addAll(this.formItems);
		}
		return allItems;
	}

	/*
	 * main method for tab
	 */
	public String getHtml(String id) {
		// Merging here is what fills allItems for the private renderers. "AquaTrap" gets the
		// trapezoid layout, "Bar" the full-width bar, and every other value, unknown ones
		// included, the full-tab layout.
		getAllItems();
		if (this.tabType.equalsIgnoreCase(TABTYPE_AQUA_TRAP)) {
			return getHalfTabHtml(id);
		} else if (this.tabType.equalsIgnoreCase(TABTYPE_BAR)) {
			return getBarHtml(id);
		} else {
			return getFullTabHtml(id);
		}
	}

	/**
	 * Each visible tab becomes three cells: a left image, a text cell with a repeating background,
	 * and a right image. A strip image named after getImgPrefix follows beneath the table. The id
	 * argument is unused here.
	 */
	private String getFullTabHtml(String id) {
		StringBuffer s = new StringBuffer();
		String tabPrefix = getOffImg();
		String css = this.defaultCSS;

		s.append("<div style=\"margin:0; padding:0; text-align:" + align
				+ "; width:100%;\">");

		s.append("<table class=\"wcTab\" cellspacing=\"0\"><tr>");
		for (int i = 0; i < this.allItems.size(); i++) {
			TabItemBean tab = (TabItemBean) this.allItems.get(i);
			// Hidden tabs emit nothing but still occupy their index, so selectedIndex keeps
			// counting them.
			if (tab.getVisible()) {
				// Example: for AquaBlue the selected tab uses AquaBlue_TabOn_Left.gif and the
				// others use Aqua_TabOff_Left.gif.
				if (this.selectedIndex == i) {
					tabPrefix = getOnImg();
					css = this.selectedCSS;
				} else {
					tabPrefix = getOffImg();
					css = this.defaultCSS;
				}

				s.append("<td class=\"img\"><img src=\"" + linkBase
						+ "/skin/img/tab/" + tabPrefix + "_Left.gif\"></td>");
				s
						.append("<td class=\""
								+ css
								+ "\" style=\"background:transparent url("
								+ linkBase + "/skin/img/tab/" + tabPrefix
								+ "_BG.gif) bottom center repeat-x\" nowrap=\"nowrap\">");
				// The same condition guards the closing tag at the end of the cell, so an anchor
				// is opened and closed together or not at all.
				if (this.selectedIndex != i || this.getSelectedTabLink()) {
					s.append("<a href=\"" + tab.getLink() + "\" ");

					if (!tab.getTarget().equalsIgnoreCase("")) {
						s.append("target=\"" + tab.getTarget() + "\" ");
					}

					if (!tab.getMouseOverScript().equalsIgnoreCase("")) {
						s.append("onMouseOver=\"" + tab.getMouseOverScript()
								+ "\" ");
					}
					if (!tab.getMouseOutScript().equalsIgnoreCase("")) {
						s.append("onMouseOut=\"" + tab.getMouseOutScript() + "\" ");
					}
					s.append("title=\"" + tab.getDescription() + "\">");
				}

				if (!tab.getIcon().equalsIgnoreCase("")) {
					s.append("<img name=\"" + tab.getIconName()
							+ "\" src=\"" + tab.getIcon() + "\" class=\"ico\">");
				}
				s.append(tab.getName());
				
				if (this.selectedIndex != i || this.getSelectedTabLink()) {
					s.append("</a>");
				}
				s.append("</td>");
				s
						.append("<td class=\"img\"><img src=\""
								+ linkBase
								+ "/skin/img/tab/" + tabPrefix
								+ "_Right.gif\"></td>");
			}
		}
		s.append("</tr></table>");

		// Draws the strip under the tabs, using the type image both as the div background and as
		// an inline image.
		s
				.append("<div style=\"margin:0; padding:0; width:100%; font-size:1px; background-image:url("
						+ linkBase
						+ "/skin/img/tab/"
						+ this.getImgPrefix()
						+ "_TabBar_BG.gif)\">");
		s.append("<img src=\"" + linkBase + "/skin/img/tab/"
				+ this.getImgPrefix() + "_TabBar_BG.gif\">");
		s.append("</div>");

		s.append("</div>");

		return s.toString();
	}
	
	/**
	 * The tab run sits in an inner table inside a full-width cell, and this outer table is framed
	 * by Bar_Off_Left and Bar_Off_Right end caps. The cell's background uses the off prefix
	 * because tabPrefix has not been changed yet.
	 */
	private String getBarHtml(String id) {
		StringBuffer s = new StringBuffer();
		String tabPrefix = getOffImg();
		String css = this.defaultCSS;

		s.append("<div style=\"margin:0; padding:0; width:100%;\">");

		s.append("<table class=\"wcTab\" cellspacing=\"0\" style=\"width:100%;\"><tr>");

		s.append("<td class=\"img\"><img src=\"" + linkBase + "/skin/img/tab/"
				+ this.getImgPrefix() + "_Off_Left.gif\"></td>");
		s.append("<td style=\"width:100%; margin:0; padding:0; text-align:"
				+ align + "; background:transparent url(" + linkBase
				+ "/skin/img/tab/" + tabPrefix
				+ "_BG.gif) bottom center repeat-x;\">");

		s.append("<table class=\"wcTab\" cellspacing=\"0\"><tr>");
		// The inner run opens with an off _Right image and closes with an off _Left image, framing
		// the per-tab cells between them.
		s.append("<td class=\"img\"><img src=\"" + linkBase + "/skin/img/tab/"
				+ this.getOffImg() + "_Right.gif\"></td>");
		
		for (int i = 0; i < this.allItems.size(); i++) {
			TabItemBean tab = (TabItemBean) this.allItems.get(i);
			if (tab.getVisible()) {
				if (this.selectedIndex == i) {
					tabPrefix = getOnImg();
					css = this.selectedCSS;
				} else {
					tabPrefix = getOffImg();
					css = this.defaultCSS;
				}

				s.append("<td class=\"img\"><img src=\"" + linkBase
						+ "/skin/img/tab/" + tabPrefix + "_Left.gif\"></td>");
				s
						.append("<td class=\""
								+ css
								+ "\" style=\"background:transparent url("
								+ linkBase + "/skin/img/tab/" + tabPrefix
								+ "_BG.gif) bottom center repeat-x;\" nowrap=\"nowrap\">");
				if (this.selectedIndex != i || this.getSelectedTabLink()) {
					s.append("<a href=\"" + tab.getLink() + "\" ");

					if (!tab.getTarget().equalsIgnoreCase("")) {
						s.append("target=\"" + tab.getTarget() + "\" ");
					}

					if (!tab.getMouseOverScript().equalsIgnoreCase("")) {
						s.append("onMouseOver=\"" + tab.getMouseOverScript()
								+ "\" ");
					}
					if (!tab.getMouseOutScript().equalsIgnoreCase("")) {
						s.append("onMouseOut=\"" + tab.getMouseOutScript() + "\" ");
					}
					s.append("title=\"" + tab.getDescription() + "\">");
				}

				if (!tab.getIcon().equalsIgnoreCase("")) {
					s.append("<img name=\"" + tab.getIconName()
							+ "\" src=\"" + tab.getIcon() + "\" class=\"ico\">");
				}
				s.append(tab.getName());
				
				if (this.selectedIndex != i || this.getSelectedTabLink()) {
					s.append("</a>");
				}
				s.append("</td>");
				s
						.append("<td class=\"img\"><img src=\""
								+ linkBase
								+ "/skin/img/tab/" + tabPrefix
								+ "_Right.gif\"></td>");
			}
		}
		s.append("<td class=\"img\"><img src=\"" + linkBase + "/skin/img/tab/"
				+ this.getOffImg() + "_Left.gif\"></td>");
		s.append("</tr></table>");

		s.append("</td>");
		s.append("<td class=\"img\"><img src=\"" + linkBase + "/skin/img/tab/"
				+ this.getImgPrefix() + "_Off_Right.gif\"></td>");
		s.append("</table>");

		s.append("</div>");

		return s.toString();
	}

	/**
	 * Draws adjoining trapezoid tabs in which one separator image sits before each tab and depends
	 * on its visible neighbours. A single closing cap follows the last tab. Separator names use
	 * getImgPrefix, which gives "Inner" for AquaTrap.
	 */
	private String getHalfTabHtml(String id) {
		StringBuffer s = new StringBuffer();
		String tabPrefix = getOffImg();
		String css = this.defaultCSS;
		String tabSep = "";

		s.append("<div style=\"margin:0; padding:0; text-align:" + align
				+ "; width:100%; ");
		s.append(" background:transparent url(" + linkBase + "/skin/img/tab/"
				+ this.getImgPrefix() + "_Tab_BG.gif) bottom center repeat-x;\">");

		s.append("<table class=\"wcTab\" cellspacing=\"0\" ><tr>");

		for (int i = 0; i < this.allItems.size(); i++) {
			TabItemBean tab = (TabItemBean) this.allItems.get(i);
			if (tab.getVisible()) {
				if (this.selectedIndex == i) {
					tabPrefix = getOnImg();
					css = this.selectedCSS;
					// Example with three visible tabs and selectedIndex 1: tab 0 gets
					// Inner_TabOff_Left, tab 1 gets Inner_TabOn_MidLeft, and tab 2 gets
					// Inner_TabOn_MidRight, so the edge after the selected tab is drawn as part of
					// it.
					if (i == 0 || findPreviousVisibleTab(i) == -1) {
						tabSep = "TabOn_Left";
					} else {
						tabSep = "TabOn_MidLeft";
					}
				} else {
					tabPrefix = getOffImg();
					css = this.defaultCSS;
					if (i == 0 || findPreviousVisibleTab(i) == -1) {
						tabSep = "TabOff_Left";
					} else if (findPreviousVisibleTab(i) == this.selectedIndex) {
						tabSep = "TabOn_MidRight";
					} else {
						tabSep = "TabOff_Mid";
					}
				}

				s
						.append("<td class=\"img\"><img src=\"" + linkBase
								+ "/skin/img/tab/" + this.getImgPrefix() + "_"
								+ tabSep + ".gif\"></td>");
				s
						.append("<td class=\""
								+ css
								+ "\" style=\"background:transparent url("
								+ linkBase + "/skin/img/tab/" + tabPrefix
								+ "_BG.gif) bottom center repeat-x;\" nowrap=\"nowrap\">");
				if (this.selectedIndex != i || this.getSelectedTabLink()) {
					s.append("<a href=\"" + tab.getLink() + "\" ");

					if (!tab.getTarget().equalsIgnoreCase("")) {
						s.append("target=\"" + tab.getTarget() + "\" ");
					}

					if (!tab.getMouseOverScript().equalsIgnoreCase("")) {
						s.append("onMouseOver=\"" + tab.getMouseOverScript()
								+ "\" ");
					}
					if (!tab.getMouseOutScript().equalsIgnoreCase("")) {
						s.append("onMouseOut=\"" + tab.getMouseOutScript() + "\" ");
					}
					s.append("title=\"" + tab.getDescription() + "\">");
				}

				if (!tab.getIcon().equalsIgnoreCase("")) {
					s.append("<img name=\"" + tab.getIconName()
							+ "\" src=\"" + tab.getIcon() + "\" class=\"ico\">");
				}
				s.append(tab.getName());
				
				if (this.selectedIndex != i || this.getSelectedTabLink()) {
					s.append("</a>");
				}

				s.append("</td>");

			}
		}

		tabSep = "Right";
		// tabPrefix still holds the last visible tab's value, so the cap is on when that tab is
		// selected and off otherwise, including when no tab is visible.
		s.append("<td class=\"img\"><img src=\"" + linkBase
				+ "/skin/img/tab/" + tabPrefix
				+ "_Right.gif\"></td>");
		s.append("</tr></table>");

		s.append("</div>");

		return s.toString();
	}

	/**
	 * Any unrecognised tabType gives "", which yields paths such as
	 * "/skin/img/tab/_TabBar_BG.gif".
	 */
	private String getImgPrefix() {
		if (tabType.equalsIgnoreCase(TABTYPE_AQUA_BLUE)) {
			return "AquaBlue";
		} else if (tabType.equalsIgnoreCase(TABTYPE_AQUA_GREEN)) {
			return "AquaGreen";
		} else if (tabType.equalsIgnoreCase(TABTYPE_AQUA_TRAP)) {
			return "Inner";
		} else if (tabType.equalsIgnoreCase(TABTYPE_E2)) {
			return "E2";
		} else if (tabType.equalsIgnoreCase(TABTYPE_BAR)) {
			return "Bar";
		}
		return "";

	}
	private String getOnImg() {
		if (tabType.equalsIgnoreCase(TABTYPE_AQUA_BLUE)) {
			return "AquaBlue_TabOn";
		} else if (tabType.equalsIgnoreCase(TABTYPE_AQUA_GREEN)) {
			return "AquaGreen_TabOn";
		} else if (tabType.equalsIgnoreCase(TABTYPE_AQUA_TRAP)) {
			return "Inner_TabOn";
		} else if (tabType.equalsIgnoreCase(TABTYPE_E2)) {
			return "E2_TabOn";
		} else if (tabType.equalsIgnoreCase(TABTYPE_BAR)) {
			return "Bar_TabOn";
		}
		return "";
	}
	/**
	 * AquaBlue and AquaGreen share the Aqua_TabOff image set, while their on images differ.
	 */
	private String getOffImg() {
		if (tabType.equalsIgnoreCase(TABTYPE_AQUA_BLUE)) {
			return "Aqua_TabOff";
		} else if (tabType.equalsIgnoreCase(TABTYPE_AQUA_GREEN)) {
			return "Aqua_TabOff";
		} else if (tabType.equalsIgnoreCase(TABTYPE_AQUA_TRAP)) {
			return "Inner_TabOff";
		} else if (tabType.equalsIgnoreCase(TABTYPE_E2)) {
			return "E2_TabOff";
		} else if (tabType.equalsIgnoreCase(TABTYPE_BAR)) {
			return "Bar_TabOff";
		}
		return "";
	}

	/**
	 * Scans back from current minus 1 and returns the nearest index whose tab is visible, or -1
	 * when none is; for current 0 the loop does not run and -1 comes back.
	 */
	private int findPreviousVisibleTab(int current) {
		for (int i = current - 1; i >= 0; i--) {
			TabItemBean tab = (TabItemBean) this.allItems.get(i);
			if (tab.getVisible()) {
				return i;
			}
		}
		return -1;
	}
}
