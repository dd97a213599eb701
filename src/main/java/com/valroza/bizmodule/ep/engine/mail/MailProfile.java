package com.valroza.bizmodule.ep.engine.mail;

/**
 * <p>The Mail Profile Configuration
 * <p>Not including the Personal Configuration
 */
public class MailProfile
{
	/** 
	 * SMTP Server
	 */
	public String Host = null;
	
	/**
	 * Sender Name
	 */
	public String Sender = null;
	
	/**
	 * From (Email Address)
	 */
	public String From = null;
	
	/**
	 * Cc
	 */
	public String Cc = null;
	
	/**
	 * Bcc
	 */
	public String Bcc = null;
	
	/**
	 * Port
	 */
	public String Port = null;

	/**
	 * AuthenticateUserName
	 */
	public String UserName = null;
	
	/**
	 * AuthenticatePassword
	 */
	public String Password = null;
}
