package com.valroza.bizmodule.ep.engine.mail;

import com.valroza.basecomponent.utility.email.SendMail;

import java.util.ArrayList;

/**
 * <p>Email 是用来发送电子邮件的对象
 * <p>只有一个发送Email的方法Send
 */
public class Email extends SendMail
{
	//
	// 用来存放SendMail的成员变量
	// sendMail
	//
	private SendMail sendMail = null;
	
	/**
	 * 实例化发送Email的对象
	 * @param smtpHost SMTP服务器
	 */
	public Email(String smtpHost)
	{
		sendMail = new SendMail();
		// The host is set once here and reused by every Send on this instance.
		sendMail.Host = smtpHost;
	}
	
	/**
	 * 发送电子邮件，没有Cc, Bcc
	 * @param from 发送者电子邮件
	 * @param to 接收者电子邮件
	 * @param subject 主题
	 * @param body 内容
	 */
	public void Send(String from,String to,String subject,String body)
		throws Exception
	{
		Send(from,to,null,null,null,null,null,subject,body);
	}
	
	/**
	 * 发送电子邮件，没有Bcc，传入的Cc邮箱以分号（;）分割
	 * @param from 发送者电子邮件
	 * @param to 接收者电子邮件
	 * @param cc Cc邮件地址
	 * @param subject 主题
	 * @param body 内容
	 */
	public void Send(String from,String to,String cc,String subject,String body)
		throws Exception
	{
		Send(from,to,cc,null,null,null,null,subject,body);
	}
	
	/**
	 * 发送电子邮件，传入的Cc, Bcc 邮箱以分号（;）分割
	 * @param from 发送者电子邮件
	 * @param to 接收者电子邮件
	 * @param cc Cc邮件地址
	 * @param bcc Bcc邮件地址
	 * @param port 端口
	 * @param userName 用户名
	 * @param password 密码
	 * @param subject 主题
	 * @param body 内容
	 */
	public void Send(String from,String to,String cc,String bcc,String port,String userName,String password,String subject,String body)
		throws Exception
	{
		sendMail.CcList = null;
		sendMail.BccList = null;
		if(cc != null)
		{
			ArrayList ccList = new ArrayList();
			// Addresses are split on ";" without trimming; "a;b;" gives a and b, since split drops
			// trailing empty parts.
			String[] ccs = cc.split(";");
			for(int i=0;i<ccs.length;i++)
			{
				ccList.add(ccs[i]);
			}
			sendMail.CcList = ccList;
		}
		if(bcc != null)
		{
			ArrayList bccList = new ArrayList();
			String[] bccs = bcc.split(";");
			for(int i=0;i<bccs.length;i++)
			{
				bccList.add(bccs[i]);
			}
			sendMail.BccList = bccList;
		}
		
		sendMail.Sender = from;
		sendMail.Receiver = to;
		sendMail.Subject = subject;
		sendMail.Body = body;
		// Port, user name and password go through as given, so the shorter overloads pass null for
		// them; a null port means SendMail's default port.
		sendMail.Port = port;
		sendMail.UserName = userName;
		sendMail.Password = password;
		sendMail.Send();
	}
}
