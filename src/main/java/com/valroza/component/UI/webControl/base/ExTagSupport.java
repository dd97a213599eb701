/*
 * Base JSP tag class that sends the container's start and end callbacks to overridable hooks. Any
 * exception a hook throws is logged to the servlet context and turned into a JspTagException.
 * Subclasses override startTagAction, endTagAction, clearServiceState and clearProperties.
 * doEndTag clears service state after each successful use, while release clears both service state
 * and properties. The object field lets a page hand in a ready bean, which getCorrespondedBean
 * prefers over creating one by class name through BeanUtil.
 */
package com.valroza.component.UI.webControl.base;

import com.valroza.component.UI.webControl.util.BeanUtil;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ExTagSupport extends TagSupport
{
	protected static final String BEAN_PACKAGE = "com.valroza.component.UI.webControl.beans";

	protected Object object = null;
	protected String linkBase = "../../eftWC";

	public void setLinkBase(String value)
	{
		this.linkBase = value;
	}
	public String getLinkBase()
	{
		return this.linkBase;
	}

	public void setObject(Object obj)
	{
		this.object = obj;
	}
	public Object getObject()
	{
		return this.object;
	}

	/**
	 * Any exception from the hook is logged with its stack trace, then rethrown as a
	 * JspTagException built from its message alone.
	 */
	public int doStartTag() throws JspException
	{
		try{
			return this.startTagAction();
		}catch(Exception e){
			this.log("VALROZA TAGLIB ERROR ==> :");
			this.log(e.getMessage(),e);
			throw new JspTagException(e.getMessage());
		}
	}
	/**
	 * clearServiceState runs only when endTagAction succeeds; on failure only the message is
	 * logged, without the stack trace. The return value comes from TagSupport, which gives
	 * EVAL_PAGE.
	 */
	public int doEndTag() throws JspException
	{
		try{
			this.endTagAction();
			this.clearServiceState();
		}catch(Exception e){
			this.logMsg(this.getClass().getName(),e.getMessage());
			throw new JspTagException(e.getMessage());
		}
		return super.doEndTag();
	}
	
	public void release(){
		this.clearServiceState();
		this.clearProperties();
		super.release();  
	}


	/**
	 * The default hook skips the body; subclasses return another TagSupport constant to evaluate
	 * it.
	 */
	protected int startTagAction() throws Exception{return SKIP_BODY;}
	protected void endTagAction() throws Exception{}
	protected void clearProperties(){}
	protected void clearServiceState(){}

	/**
	 * Example: with object unset and className "DatePickerBean", the name requested is
	 * com.valroza.component.UI.webControl.beans.DatePickerBean.
	 */
	protected Object getCorrespondedBean(String className) throws ClassNotFoundException,InstantiationException,IllegalAccessException
	{
		if (this.object != null){
			return this.object;
		}else{
			return BeanUtil.getNewBean(BEAN_PACKAGE + "." + className);
		}
	}

	protected void writeHtml(JspWriter out,String html) throws IOException
	{
		out.print(this.getHtml(html));
	}
	/**
	 * Only <, > and & are replaced; quotes pass through unchanged, and strings with none of the
	 * three are copied as they are. Example: "a<b" becomes "a&lt;b". A null html throws
	 * NullPointerException at the first indexOf.
	 */
	protected String getHtml(String html)
	{
		StringBuffer sb = new StringBuffer();

		if (html.indexOf('<') != -1 || html.indexOf('>') != -1 || html.indexOf('&') != -1){
			for(int i=0;i<html.length();i++){
				char c = html.charAt(i);
				if (c == '<'){
					sb.append("&lt;");
				}else if (c == '>'){
					sb.append("&gt;");
				}else if (c == '&'){
					sb.append("&amp;");
				}else{
					sb.append(c);
				}
			}
		}else{
			sb.append(html);
		}
		return sb.toString();
	}

	/**
	 * Writes two separate log entries: a header naming the class, then the message.
	 */
	protected void logMsg(String clsname,String msg)
	{
		this.log("VALROZA TAGLIB ERROR: " + clsname + "==> ");
		this.log(msg);
	}	
	protected void log(String msg)
	{
		this.getServletContext().log(msg);
	}
	protected void log(String msg,Throwable t)
	{
		this.getServletContext().log(msg,t);
	}
	/**
	 * These accessors read pageContext, which the container sets through setPageContext before the
	 * tag is used.
	 */
	protected ServletContext getServletContext()
	{
		return this.pageContext.getServletContext();
	}
	protected ServletConfig getServletConfig(){
		return this.pageContext.getServletConfig();
	}
	protected ServletRequest getRequest(){
		return this.pageContext.getRequest();
	}
	protected ServletResponse getResponse(){
		return this.pageContext.getResponse();
	}
	protected HttpSession getSession(){
		return this.pageContext.getSession();
	}
	protected JspWriter getOut(){
		return this.pageContext.getOut(); 
	}
}
