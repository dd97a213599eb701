package com.valroza.bizmodule.ep.engine.mail;

/**
 * <p>TemplateMananger的操作对象
 * <p>代表一个邮件模板
 */
public class TemplateEntity
{
	/**
	 * 模板的名字，可以针对不同的任务配置不同的模板
	 */
	public String Name = null;
	
	/**
	 * 邮件主题
	 */
	public String Subject = null;
	
	/**
	 * 邮件正文内容模板，后面要给模板赋值
	 */
	public String Content = null;
	
	/**
	 * 接收者
	 */
	public String To = null;
}
