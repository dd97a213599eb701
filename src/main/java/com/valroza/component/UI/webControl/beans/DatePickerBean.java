/*
 * Date-entry text box. It reuses the highlight text box markup, fixes the field to ten characters,
 * and appends a link with a calendar image whose click calls calObj.switchDivCal on the page's
 * form field. Its onBlur script also runs Utils.checkDateFormat with the calendar object's format
 * settings. calType, form, offsets and resetCal are written straight into that script.
 */
package com.valroza.component.UI.webControl.beans;

public class DatePickerBean extends HighlightTextBoxBean
{
	public final static String SHOW_ALL = "All";
	public final static String SHOW_FUTURE = "Future";
	public final static String SHOW_PAST = "Past";

	private String calIcon = "";
	private String calType = SHOW_ALL;
	/**
	 * The click script builds document.<form>.<id> from this, so the default points at the first
	 * form on the page.
	 */
	private String form = "forms[0]";
	private String offsetX = "0";
	private String offsetY = "0";
	private boolean resetCal = true;

	public DatePickerBean()
	{
		super();
	}

	public String getCalIcon(){
		return this.calIcon;
	}
	protected String getCalLinkHtml(String id)
	{
		StringBuffer s = new StringBuffer();		

		// The same name serves as the img id and as the argument passed to switchDivCal.
		String imgName = id + "_img";

		s.append(" <a href=\"javascript:;\" ");

		s.append("onClick=\"calObj.switchDivCal('" + this.calType + "','"
			+ imgName + "',document."
			+ this.form + "." + id + ","
			+ this.offsetX + "," + this.offsetY + ","
			+ (this.resetCal ? "true" : "false") + ");\"");
		s.append(">");

		s.append("<img src=\"" + this.calIcon + "\" id=\"" + imgName + "\" name=\"" + imgName + "\" border=\"0\" align=\"absmiddle\">");

		s.append("</a>");
		return s.toString();
	}
	public String getCalType()
	{
		return this.calType;
	}
	public String getForm()
	{
		return this.form;
	}
	/**
	 * This call changes maxLength, size and an empty calIcon on the bean itself, so earlier values
	 * for these are overwritten and stay changed afterwards. Example: linkBase ../../eftWC gives
	 * icon ../../eftWC/skin/img/gen/Icon_Cal.gif.
	 */
	public String getHtml(String id)
	{
		StringBuffer s = new StringBuffer();

		this.setMaxLength("10");
		this.setSize("11");

		if (this.calIcon.equalsIgnoreCase("")){
			this.calIcon = this.getLinkBase() + "/skin/img/gen/Icon_Cal.gif";
		}

		s.append(super.getHtml(id));
		s.append(this.getCalLinkHtml(id));

		return s.toString();
	}
	public String getOffsetX()
	{
		return this.offsetX;
	}
	public String getOffsetY()
	{
		return this.offsetY;
	}
	public boolean getResetCal()
	{
		return this.resetCal;
	}
	/**
	 * Overrides the parent hook, so both input and textarea output get these handlers. The date
	 * check runs on blur even when readonly; only the focus highlighting is dropped.
	 */
	protected String getScriptHtml()
	{
		StringBuffer s = new StringBuffer();		
		
		if (!this.getReadonly().equalsIgnoreCase("true")){
			s.append("onFocus=\"Utils.setObjClass(this,'wcFocus')\" ");
			s.append("onBlur=\"Utils.setObjClass(this,'wcBlur');Utils.checkDateFormat(this,calObj.DateFormat,calObj.DateSpliter,calObj.CalStartYear,calObj.CalEndYear)\" ");
		}else{
			s.append("onBlur=\"Utils.checkDateFormat(this,calObj.DateFormat,calObj.DateSpliter,calObj.CalStartYear,calObj.CalEndYear)\" ");
		}

		return s.toString();
	}
	public void setCalIcon(String value)
	{
		this.calIcon = value;
	}
	public void setCalType(String value)
	{
		this.calType = value;
	}
	public void setForm(String value)
	{
		this.form = value;
	}
	public void setOffsetX(String value)
	{
		this.offsetX = value;
	}
	public void setOffsetY(String value)
	{
		this.offsetY = value;
	}
	public void setResetCal(boolean value)
	{
		this.resetCal = value;
	}
}
