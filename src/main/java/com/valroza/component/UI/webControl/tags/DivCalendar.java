/*
 * JSP tag that writes the calendar stylesheet link and script include, then an inline script that
 * sets properties on calObj from the tag's attributes and calls calObj.init(). The setters only
 * store values, and startTagAction inserts them into the script without checking them.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

public class DivCalendar extends ExTagSupport {
    /**
     * These codes are written as given into calObj.DateFormat. setDateFormat accepts any string,
     * so these constants are only the named choices.
     */
    public final static String FORMAT_YMD = "YMD";
    public final static String FORMAT_MDY = "MDY";
    public final static String FORMAT_DMY = "DMY";

	private String dateSpliter;
	private String dateFormat;
	private String hideFields;
	private String form;
	private int startYear;
	private int endYear;
	private boolean yearNavigate;
	private boolean fixedSize;
	private boolean twoDigitDate;

	/**
	 * Defaults: a "-" separator, YMD order, form "forms[0]", years 1800 to 2200, year navigation
	 * and fixed size off.
	 */
	public DivCalendar() {
	    dateSpliter = "-";
        dateFormat = FORMAT_YMD;
        hideFields = "";
        form = "forms[0]";
		startYear = 1800;
		endYear = 2200;
		yearNavigate = false;
    	fixedSize = false;
    	twoDigitDate = true;
	}


    public void setDateSpliter(String value) {
        dateSpliter = value;
    }

    public String getDateSpliter() {
        return dateSpliter;
    }

	public void setDateFormat(String value) {
        dateFormat = value;
    }

    public String getDateFormat() {
        return dateFormat;
    }

	public void setHideFields(String value) {
        hideFields = value;
    }

    public String getHideFields() {
        return hideFields;
    }

    public void setForm(String value) {
        form = value;
    }

    public String getForm() {
        return form;
    }

	public void setStartYear(int value) {
        startYear = value;
    }

    public int getStartYear() {
        return startYear;
    }

	public void setEndYear(int value) {
        endYear = value;
    }

    public int getEndYear() {
        return endYear;
    }

	public void setYearNavigate(boolean value) {
        yearNavigate = value;
    }

    public boolean getYearNavigate() {
        return yearNavigate;
    }

	public void setFixedSize(boolean value) {
    	fixedSize = value;
    }

    public boolean getFixedSize() {
        return fixedSize;
    }

    public void setTwoDigitDate(boolean value) {
    	twoDigitDate = value;
    }

    public boolean getTwoDigitDate() {
        return twoDigitDate;
    }

    
    protected int startTagAction() throws Exception
    {
        StringBuffer s = new StringBuffer();

		s.append("<link href=\"" + linkBase + "/skin/css/calendar.css\" rel=\"stylesheet\" type=\"text/css\">");

        // The inline block uses calObj without defining it, so the DivCalendar.js include is
        // written ahead of it.
        s.append("<script src=\"" + linkBase + "/js/DivCalendar.js\"></script>");
        s.append("<script language=\"JavaScript1.1\" type=\"text/JavaScript\">");
		// String values are wrapped in single quotes, while numbers and booleans are written bare.
		// With the defaults, for example, this gives CalStartYear=1800; and FixedSize=false;.
		s.append("calObj.SkinBase='" + linkBase + "/skin';");
		s.append("calObj.CalStartYear=" + startYear + ";");
		s.append("calObj.CalEndYear=" + endYear + ";");
		s.append("calObj.FixedSize=" + ((fixedSize) ? "true" : "false") + ";");
		s.append("calObj.YearNav=" + ((yearNavigate) ? "true" : "false") + ";");
        s.append("calObj.DateSpliter='" + dateSpliter + "';");
		s.append("calObj.DateFormat='" + dateFormat + "';");
		s.append("calObj.FormName='" + form + "';");
		// init() runs after every property has been assigned, and setHideFields only after init.
		s.append("calObj.init();");
        // hideFields is placed unquoted inside new Array(...), so it must already be a JavaScript
        // argument list. An empty value leaves out the setHideFields call.
        if (!hideFields.equalsIgnoreCase("")) s.append("calObj.setHideFields(new Array(" + hideFields + "))");
        s.append("</script>");

        getOut().println(s.toString());

        return SKIP_BODY;

    }
 
}
