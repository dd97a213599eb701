package com.valroza.bizmodule.ep.engine;

/**
 * <p>One Web Services's base configuration
 */
public class WebServices
{
	/**
	 * The unique identification
	 */
	public String Name = null;
	
	/**
	 * The Url of the Web Service
	 */
	public String URL = null;
	
	/**
	 * These hold the same per-service settings that WebServicesManager keeps under its Hashtable
	 * keys.
	 */
	public String Authenticate_User_Name = null;
	
	public String Authenticate_Password = null;
	
	public String Proxy_Host = null;
	
	public String Proxy_User_Name = null;
	
	public String Proxy_Password = null;
}
