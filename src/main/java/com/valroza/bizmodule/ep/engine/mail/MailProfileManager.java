package com.valroza.bizmodule.ep.engine.mail;

import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;

/**
 * <p>Mail Profile Manager
 * <p>Used to manager the mail profile configuration.
 * <p>Using the DOM XML Node Which Not the property file or other file..
 */
public class MailProfileManager
{
	//
	// The default configuration node
	//
	public XmlNode MailProfileConfig = null;
	
	//
	// The default SMTP port
	//
	private static final String DEFAULT_PORT = "25";
	
	/**
	 * Get the Default Mail Server Configuration
	 * @return The Mail Profile
	 */
	public MailProfile GetDefaultServer()
		throws Exception
	{
		// Returns null, not an exception, when there is no config, no AutoMail node or no active
		// DEFAULT server.
		if(MailProfileConfig == null)
			return null;
		
		XmlNode autoMail = MailProfileConfig.SelectSingleNode(".//AutoMail");
		if(autoMail == null)
			return null;
		XmlNodeList servers = autoMail.SelectNodes(".//MailServer");
		
		for(int i=0;i<servers.Count();i++)
		{
			XmlNode server = servers.ItemOf(i);
			/**
			 * Attention: In order to lower down the system's dependence, avoid getting input parameter by
			 * this method
			 */
			String status = "";
			// A missing status or type attribute counts as "", so that server never matches the
			// check below.
			XmlNode nodeStatus = server.Attributes().GetNamedItem("status");
			if(nodeStatus != null)
				status = nodeStatus.GetValue();
			
			String type = "";
			XmlNode nodeType = server.Attributes().GetNamedItem("type");
			if(nodeType != null)
				type = nodeType.GetValue();
			
			// The first MailServer with status "A" and type "DEFAULT", both case-insensitive,
			// wins; later ones are ignored.
			if(status.equalsIgnoreCase("A") && type.equalsIgnoreCase("DEFAULT"))
			{
				MailProfile mail = new MailProfile();
				/**
				 * getSingleNodeValue method is a default mechanism which using 'public String GetInnerText()' method
				 * , if want to do more on the situation, such as the one time use, the method using
				 * 'public XmlNode SelectSingleNode(String nodeName)' should be invoked. 
				 */
				mail.Host = getSingleNodeValue(server,".//Host");
				
				mail.Sender = getSingleNodeValue(server,".//SenderName");
				
				mail.From = getSingleNodeValue(server,".//From");
				
				mail.Cc = getSingleNodeValue(server,".//Cc");
				
				mail.Bcc = getSingleNodeValue(server,".//Bcc");
	
				mail.Port = getSingleNodeValue(server,".//Port");
				
				mail.UserName = getSingleNodeValue(server,".//AuthenticateUserName");
				
				mail.Password = getSingleNodeValue(server,".//AuthenticatePassword");
				
				return mail;
			}
		}
		return null;
	}
	
	/**
	 * Get a single node's content.
	 * @param node The parent XmlNode
	 * @param nodeName The single node name
	 * @return The content of the node, which is null if the Node is not exist or it is blank.
	 * @throws Exception
	 */
	protected String getSingleNodeValue(XmlNode node, String nodeName)
		throws Exception
	{
		String value = null;
		
		XmlNode selectedNode = node.SelectSingleNode(nodeName);
		// Blank or whitespace-only text yields null, not ""; other text is trimmed, e.g. " 25 "
		// becomes "25".
		if(selectedNode != null && !selectedNode.GetInnerText().trim().equalsIgnoreCase(""))
			value = selectedNode.GetInnerText().trim();
		
		return value;
	}
	
	/**
	 * Update the default Mail Profile
	 * @param mail The Mail Profile to be updated
	 * @return If the operator executed successfully.
	 */
	public boolean UpdateDefaultServer(MailProfile mail)
		throws Exception
	{
		if(MailProfileConfig == null)
			return false;
		
		XmlNode autoMail = MailProfileConfig.SelectSingleNode(".//AutoMail");
		if(autoMail == null)
			return false;
		XmlNodeList servers = autoMail.SelectNodes(".//MailServer");
		
		for(int i=0;i<servers.Count();i++)
		{
			XmlNode server = servers.ItemOf(i);
			/**
			 * Attention: In order to lower down the system's dependence, avoid getting input parameter by
			 * this method
			 */
			String status = "";
			XmlNode nodeStatus = server.Attributes().GetNamedItem("status");
			if(nodeStatus != null)
				status = nodeStatus.GetValue();
			
			String type = "";
			XmlNode nodeType = server.Attributes().GetNamedItem("type");
			if(nodeType != null)
				type = nodeType.GetValue();
			
			// Same selection as GetDefaultServer, so this writes to the server that method reads.
			// The eight child nodes are written without a null check, so each must exist.
			if(status.equalsIgnoreCase("A") && type.equalsIgnoreCase("DEFAULT"))
			{
				/**
				 * SetInnerText method would not be 'null' 
				 */
				server.SelectSingleNode(".//Host").SetInnerText(mail.Host==null?"":mail.Host);
				
				// Null fields are written as "", which getSingleNodeValue reads back as null, so a
				// null survives a save and reload.
				server.SelectSingleNode(".//SenderName").SetInnerText(mail.Sender==null?"":mail.Sender);
				
				server.SelectSingleNode(".//From").SetInnerText(mail.From==null?"":mail.From);
				
				server.SelectSingleNode(".//Cc").SetInnerText(mail.Cc==null?"":mail.Cc);
				
				server.SelectSingleNode(".//Bcc").SetInnerText(mail.Bcc==null?"":mail.Bcc);
	
				server.SelectSingleNode(".//Port").SetInnerText(mail.Port==null?"":mail.Port);
				
				server.SelectSingleNode(".//AuthenticateUserName").SetInnerText(mail.UserName==null?"":mail.UserName);
				
				server.SelectSingleNode(".//AuthenticatePassword").SetInnerText(mail.Password==null?"":mail.Password);
				return true;
			}
		}
		// False when no active DEFAULT server exists; the XML is then unchanged.
		return false;
	}
	
	/**
	 * Get the all valid mail profiles from the current configuration Node.
	 * @return The array of the mail profiles
	 */
	public MailProfile[] GetMailProfiles()
		throws Exception
	{
		MailProfile mails[] = null;
		if(MailProfileConfig == null)
			return null;
		
		XmlNode autoMail = MailProfileConfig.SelectSingleNode(".//AutoMail");
		if(autoMail == null)
			return null;
		XmlNodeList servers = autoMail.SelectNodes(".//MailServer");
		
		// The array has one slot per MailServer; only active ones are filled, in order, and the
		// array is cut to them on return.
		mails = new MailProfile[servers.Count()];
		int index = 0;
		
		for(int i=0;i<servers.Count();i++)
		{
			XmlNode server = servers.ItemOf(i);
			/**
			 * Attention: In order to lower down the system's dependence, avoid getting input parameter by
			 * this method
			 */
			String status = "";
			XmlNode nodeStatus = server.Attributes().GetNamedItem("status");
			if(nodeStatus != null)
				status = nodeStatus.GetValue();
			
			String type = "";
			XmlNode nodeType = server.Attributes().GetNamedItem("type");
			if(nodeType != null)
				type = nodeType.GetValue();
			
			// Unlike GetDefaultServer, type is not checked; every active server is included.
			if(status.equalsIgnoreCase("A"))
			{
				MailProfile mail = new MailProfile();
				/**
				 * getSingleNodeValue method is a default mechanism which using 'public String GetInnerText()' method
				 * , if want to do more on the situation, such as the one time use, the method using
				 * 'public XmlNode SelectSingleNode(String nodeName)' should be invoked. 
				 */
				
				mail.Host = getSingleNodeValue(server,".//Host");
				
				mail.Sender = getSingleNodeValue(server,".//SenderName");
				
				mail.From = getSingleNodeValue(server,".//From");
				
				mail.Cc = getSingleNodeValue(server,".//Cc");
				
				mail.Bcc = getSingleNodeValue(server,".//Bcc");
				
				mail.Port = getSingleNodeValue(server,".//Port");
				
				mail.UserName = getSingleNodeValue(server,".//AuthenticateUserName");
				
				mail.Password = getSingleNodeValue(server,".//AuthenticatePassword");
				
				mails[index++] = mail;
			}
		}
		// Null when there is no config or AutoMail node; an empty array when there are no
		// MailServer nodes.
		return java.util.Arrays.copyOf(mails,index);
	}
	
	/**
	 * Update the mail profile, the mail profile which is not 'Status=A' can not be updated
	 * @param mails An Array contains the mail profile
	 * @return The updation operation result, 'false' if there is nothing to update or no configuration
	 */
	public boolean UpdateMailProfiles(MailProfile[] mails)
		throws Exception
	{
		if(mails == null || mails.length == 0)
			return false;
		if(MailProfileConfig == null)
			return false;
		
		XmlNode autoMail = MailProfileConfig.SelectSingleNode(".//AutoMail");
		if(autoMail == null)
			return false;
		XmlNodeList servers = autoMail.SelectNodes(".//MailServer");
		int index = 0;
		
		for(int i=0;i<servers.Count();i++)
		{
			XmlNode server = servers.ItemOf(i);
			/**
			 * Attention: In order to lower down the system's dependence, avoid getting input parameter by
			 * this method
			 */
			String status = "";
			XmlNode nodeStatus = server.Attributes().GetNamedItem("status");
			if(nodeStatus != null)
				status = nodeStatus.GetValue();
			
			String type = "";
			XmlNode nodeType = server.Attributes().GetNamedItem("type");
			if(nodeType != null)
				type = nodeType.GetValue();
			
			// Profiles are matched to active servers by position in document order: the first
			// profile goes to the first active server. Extra profiles or extra servers are left
			// alone.
			if(status.equalsIgnoreCase("A") && index < mails.length)
			{
				MailProfile mail = mails[index++];
				server.SelectSingleNode(".//Host").SetInnerText(mail.Host==null?"":mail.Host);
				
				server.SelectSingleNode(".//SenderName").SetInnerText(mail.Sender==null?"":mail.Sender);
				
				server.SelectSingleNode(".//From").SetInnerText(mail.From==null?"":mail.From);
				
				server.SelectSingleNode(".//Cc").SetInnerText(mail.Cc==null?"":mail.Cc);
				
				server.SelectSingleNode(".//Bcc").SetInnerText(mail.Bcc==null?"":mail.Bcc);
	
				server.SelectSingleNode(".//Port").SetInnerText(mail.Port==null?"":mail.Port);
				
				server.SelectSingleNode(".//AuthenticateUserName").SetInnerText(mail.UserName==null?"":mail.UserName);
				
				server.SelectSingleNode(".//AuthenticatePassword").SetInnerText(mail.Password==null?"":mail.Password);
			}
		}
		// True once any configuration exists, even if no server was active.
		return true;
	}
	
	/**
	 * Send the email which can be gotten from template object
	 * @param mail The mail profile used to send the email
	 * @param tempEntity The template entity
	 * @param toWho To whom; extra attached receiver
	 * @return result of the email sending
	 * @throws Exception
	 */
	public boolean SendMail(MailProfile mail,TemplateEntity tempEntity,String toWho)
		throws Exception
	{
		// A null toWho returns false, while an empty or blank one is allowed and sends to the
		// template's receiver only; e.g. toWho "a@x" with template To "b@y" gives "a@x;b@y".
		if(mail==null || tempEntity==null || toWho==null)
			return false;
		
		Email email = new Email(mail.Host);
		
		//
		// The extra receiver is put in front of the template's receiver
		//
		if(toWho!=null && !toWho.trim().equals(""))
			toWho = toWho + ";" + tempEntity.To;
		else
			toWho = tempEntity.To;
		
		// Content is sent as it stands, so any template variables must already be filled.
		email.Send(mail.From,toWho,mail.Cc,mail.Bcc,mail.Port,mail.UserName,mail.Password,tempEntity.Subject,tempEntity.Content);
		
		// True whenever Send returns without throwing.
		return true;
	}
}
