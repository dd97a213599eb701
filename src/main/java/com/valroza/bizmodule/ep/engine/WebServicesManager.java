package com.valroza.bizmodule.ep.engine;

import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;

import java.util.Hashtable;

/**
 * <p>Web Services Manager 
 * <p>If you want to expose some Web Services, you can call this class's method to reach your goal. 
 */
public class WebServicesManager
{
	/**
	 * The url key in Hashtable
	 */
	public static final String WEBSERVICES_URL = "WebServicesURL";
	
	/**
	 * The web services authenticate user name key in Hashtable
	 */
	public static final String WEBSERVICES_AUTH_USER_NAME = "WebServicesAuthUserName";
	
	/**
	 * The web services authenticate password key in Hashtable
	 */
	public static final String WEBSERVICES_AUTH_PASSWORD = "WebServicesAuthPassword";
	
	/**
	 * The web services proxy url key in Hashtable
	 */
	public static final String WEBSERVICES_PROXY_URL = "WebServicesProxyURL";
	
	/**
	 * The web services proxy user name in Hashtable
	 */
	public static final String WEBSERVICES_PROXY_USER_NAME = "WebServicesProxyUserName";
	
	/**
	 * The web services proxy password key in Hashtable
	 */
	public static final String WEBSERVICES_PROXY_PASSWORD = "WebServicesProxyPassword";
	
	//
	// The web services node
	//
	private XmlNode wsNode = null;
	
	/**
	 * Initialize the WebService Manager by an XmlNode
	 * @param webServicesNode
	 */
	public WebServicesManager(XmlNode webServicesNode)
	{
		// The node is kept by reference, so SetWebServices edits the caller's XML tree.
		wsNode = webServicesNode;
	}
	
	/**
	 * Get the Web Services's setting by a Hashtable include following attributes:
	 * 
	 * {
	 *  Name:
	 *  {
	 *  WebServicesURL:url,
	 * 
	 *  WebServicesAuthUserName:user name,
	 * 
	 *  WebServicesAuthPassword:password,
	 * 
	 *  WebServicesProxyURL:proxy url,
	 * 
	 *  WebServicesProxyUserName:user name,
	 * 
	 *  WebServicesProxyPassword:password
	 *  }
	 *  } 
	 * 
	 * @return The Hashtable contains the Web Services settings
	 * <p>Attention: if there is no Web Services, the return Hashtable's size is zero size.
	 */
	public Hashtable GetWebServices()
		throws Exception
	{		
		// Never returns null; a null wsNode or no active entry gives an empty table.
		Hashtable hashTable = new Hashtable();
		if(wsNode == null)
			return hashTable;
		XmlNodeList wss = wsNode.SelectNodes(".//WebServices");
		for(int i=0;i<wss.Count();i++)
		{
			XmlNode ws = wss.ItemOf(i);
			String wsName = ws.Attributes().GetNamedItem("name").GetValue();
			String status = ws.Attributes().GetNamedItem("status").GetValue();
			// Only entries with a non-blank name and status "A" (trimmed, any case) are read; a
			// later entry with the same name replaces an earlier one.
			if(!wsName.trim().equals("") && status.trim().equalsIgnoreCase("A"))
			{
				Hashtable tempTable = new Hashtable();
				//
				// URL
				//
				XmlNode temp = ws.SelectSingleNode(".//Url");
				// Missing child nodes become "" rather than null because Hashtable rejects null
				// values.
				String url = temp==null?"":temp.GetInnerText();
				
				//
				// AuthenticateUserName
				//
				temp = ws.SelectSingleNode(".//AuthenticateUserName");
				String userName = temp==null?"":temp.GetInnerText();
				
				//
				// AuthenticatePassword
				//
				temp = ws.SelectSingleNode(".//AuthenticatePassword");
				String password = temp==null?"":temp.GetInnerText();
				
				//
				// Proxy
				//
				temp = ws.SelectSingleNode(".//Proxy");
				// Without a Proxy node all three proxy values stay empty strings.
				String proxyUrl = "";
				String proxyUserName = "";
				String proxyPassword = "";
				if(temp != null)
				{
					proxyUrl = temp.Attributes().GetNamedItem("url").GetValue();
					proxyUserName = temp.Attributes().GetNamedItem("username").GetValue();
					proxyPassword = temp.Attributes().GetNamedItem("password").GetValue();
				}
				
				tempTable.put(WEBSERVICES_URL,url);
				
				tempTable.put(WEBSERVICES_AUTH_USER_NAME,userName);
				
				tempTable.put(WEBSERVICES_AUTH_PASSWORD,password);
				
				tempTable.put(WEBSERVICES_PROXY_URL,proxyUrl);
				
				tempTable.put(WEBSERVICES_PROXY_USER_NAME,proxyUserName);
				
				tempTable.put(WEBSERVICES_PROXY_PASSWORD,proxyPassword);
				
				// Each service maps to its own inner table keyed by the WEBSERVICES_* constants.
				hashTable.put(wsName,tempTable);
			}
		}
		return hashTable;
	}
	
	/**
	 * Update the Web Services's information
	 * @param hashTable The hashtable contains the Web Services's setting
	 * @return The result of the updation
	 */
	public boolean SetWebServices(Hashtable hashTable)
		throws Exception
	{
		if(wsNode == null)
			return false;
		XmlNodeList wss = wsNode.SelectNodes(".//WebServices");
		for(int i=0;i<wss.Count();i++)
		{
			XmlNode ws = wss.ItemOf(i);
			String wsName = ws.Attributes().GetNamedItem("name").GetValue();
			String status = ws.Attributes().GetNamedItem("status").GetValue();
			// Same name and status filter as GetWebServices, so only entries that method returns
			// can be updated.
			if(!wsName.trim().equals("") && status.trim().equalsIgnoreCase("A"))
			{
				Object obj = hashTable.get(wsName);
				// Services with no entry in the given table are left untouched.
				if(obj != null)
				{
					Hashtable tempTable = (Hashtable)obj;
					//
					// URL
					//
					XmlNode temp = ws.SelectSingleNode(".//Url");
					// A missing Url, AuthenticateUserName, AuthenticatePassword or Proxy node is
					// skipped, not created.
					if(temp != null)
						temp.SetInnerText(tempTable.get(WEBSERVICES_URL)+"");
					
					//
					// AuthenticateUserName
					//
					temp = ws.SelectSingleNode(".//AuthenticateUserName");
					if(temp != null)
						temp.SetInnerText(tempTable.get(WEBSERVICES_AUTH_USER_NAME)+"");
					
					//
					// AuthenticatePassword
					//
					temp = ws.SelectSingleNode(".//AuthenticatePassword");
					if(temp != null)
						temp.SetInnerText(tempTable.get(WEBSERVICES_AUTH_PASSWORD)+"");
					
					//
					// Proxy
					//
					temp = ws.SelectSingleNode(".//Proxy");
					if(temp != null)
					{
						temp.Attributes().GetNamedItem("url").SetValue(tempTable.get(WEBSERVICES_PROXY_URL)+"");
						temp.Attributes().GetNamedItem("username").SetValue(tempTable.get(WEBSERVICES_PROXY_USER_NAME)+"");
						temp.Attributes().GetNamedItem("password").SetValue(tempTable.get(WEBSERVICES_PROXY_PASSWORD)+"");
					}
				}
			}
		}
		// True whenever wsNode exists, even if nothing matched. Changes are made to wsNode in
		// memory; nothing here saves them.
		return true;
	}
	
	/**
	 * Get the WebServices Node
	 * @return The WebServices Node
	 */
	public XmlNode WebServicesNode()
	{
		return this.wsNode;
	}
}
