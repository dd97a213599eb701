/*
 * Base bean holding linkBase, the relative prefix that subclasses put before skin image URLs.
 */
package com.valroza.component.UI.webControl.base;

public class WebControlBean 
{
	protected String linkBase = "../../eftWC";

	public String getLinkBase()
	{
		return this.linkBase;
	}
	public void setLinkBase(String value)
	{
		this.linkBase = value;
	}
}
