/*
 * Builds and sends one SMTP message from public fields set before Send is called. Send first
 * requires Host, Sender and Receiver, then configures a JavaMail Session from Host, Port and the
 * presence of credentials. It adds the recipients, subject, an optional body part followed by file
 * attachments, and priority headers. When both UserName and Password are set the message goes out
 * over an explicitly authenticated Transport; otherwise Transport.send delivers it.
 */
package com.valroza.basecomponent.utility.email;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMail
{
    public static final String PRIORITY_HIGH = "HIGH";
    public static final String PRIORITY_LOW = "LOW";
    public static final String PRIORITY_NORMAL = "NORMAL";

    public static final String MAIL_FORMAT_HTML = "HTML";
    public static final String MAIL_FORMAT_TEXT = "TEXT";

    public static final String ENCODING_UTF7 = "UTF7";
    public static final String ENCODING_UTF8 = "UTF8";
    public static final String ENCODING_ASCII = "ASCII";

    /**
     * Numeric X-Priority values that Send pairs with the word constants for high, normal and low.
     */
    private static final String HIGH = "1";
    private static final String NORMAL = "3";
    private static final String LOW = "5";

    private static final String DEFAULT_PORT = "25";


    public String Host = null;
    /**
     * Port is kept as a string and defaults to 25; a null value also falls back to 25 in Send.
     */
    public String Port = DEFAULT_PORT;
    public String Sender = null;
    public String Receiver = null;
    public String Subject = null;
    public String Body = null;
    public String UserName = null;
    public String Password = null;
    public String BodyFormat = null;
    public String BodyEncoding = null;
    public String Priority = null;
    /**
     * Raw lists: CC and BCC entries are converted with toString, and attachment entries are cast
     * to String paths.
     */
    public ArrayList CcList = null;
    public ArrayList BccList = null;
    public ArrayList Attachments = null;

    public void Send() throws Exception
    {
        // Port, Subject, Body and the lists may all be null; only these three fields are required.
        if(Sender == null || Receiver == null || Host == null)
            throw new Exception("There is no host Server, sender or receiver information!");

        Properties props=new Properties();

        props.put("mail.smtp.host",Host);
        props.put("mail.smtp.port", Port == null ? DEFAULT_PORT : Port);

        // Both credentials must be set. The same condition later chooses the authenticated
        // transport.
        if(UserName != null && Password != null)
            props.put("mail.smtp.auth", "true");

        Session session = Session.getInstance(props,null);

        try
        {
            MimeMessage msg = new MimeMessage(session);
            MimeMultipart part = new MimeMultipart();

            msg.setFrom(new InternetAddress(Sender));

            String[] receivers = Receiver.split(";");
            InternetAddress[] receiver = new InternetAddress[receivers.length];
            String address = "";

            for(int index = 0;index < receivers.length; index++)
            {
                address = receivers[index] == null? "" : receivers[index];

                if(address.trim().equals("") == false)
                {
                    receiver[index] = new InternetAddress(address.trim());
                    msg.addRecipient(Message.RecipientType.TO, receiver[index]);
                }
            }

            if(CcList != null)
            {
                // Each entry must parse as an address or the InternetAddress constructor throws.
                // setRecipients replaces any CC list set earlier.
                InternetAddress[] ccs = new InternetAddress[CcList.size()];

                for(int i = 0; i < CcList.size(); i++)
                {
                    ccs[i] = new InternetAddress(CcList.get(i).toString());
                }

                msg.setRecipients(Message.RecipientType.CC,ccs);
            }

            if(BccList != null)
            {
                InternetAddress[] bccs = new InternetAddress[BccList.size()];

                for(int i = 0; i < BccList.size(); i++)
                {
                    bccs[i] = new InternetAddress(BccList.get(i).toString());
                }

                msg.setRecipients(Message.RecipientType.BCC,bccs);
            }

            if(Subject != null)
                msg.setSubject(Subject);


            // The body is added before any attachment, so it is the first part. HTML format uses
            // the "html" subtype with no explicit charset; any other value is sent as plain text.
            if(Body != null)
            {
                MimeBodyPart text = new MimeBodyPart();

                if(BodyFormat != null && BodyFormat.equalsIgnoreCase(MAIL_FORMAT_HTML) )
                    text.setText(Body, null, "html");
                else
                    text.setText(Body);

                part.addBodyPart(text);
            }

            // Matching is case-insensitive. An unrecognised value adds no priority headers.
            if(Priority != null)
            {
                if(Priority.equalsIgnoreCase(PRIORITY_HIGH))
                {
                    msg.setHeader("X-Priority", HIGH );
                    msg.setHeader("X-MSMail-Priority",PRIORITY_HIGH);
                    msg.setHeader("Importance",PRIORITY_HIGH);
                }
                else if(Priority.equalsIgnoreCase(PRIORITY_NORMAL))
                {
                    msg.setHeader("X-Priority", NORMAL );
                    msg.setHeader("X-MSMail-Priority",PRIORITY_NORMAL);
                    msg.setHeader("Importance",PRIORITY_NORMAL);
                }
                else if(Priority.equalsIgnoreCase(PRIORITY_LOW))
                {
                    msg.setHeader("X-Priority", LOW );
                    msg.setHeader("X-MSMail-Priority",PRIORITY_LOW);
                    msg.setHeader("Importance",PRIORITY_LOW);
                }
            }

            // Paths that are not regular files are skipped without error. The attached file name
            // is the last path component.
            if(Attachments != null)
            {
                for(int i = 0; i < Attachments.size(); i++)
                {
                    String fileName = (String)Attachments.get(i);

                    File file = new File(fileName);

                    if(file.isFile() == true)
                    {
                        MimeBodyPart body = new MimeBodyPart();

                        DataSource source = new FileDataSource(file);
                        body.setDataHandler(new DataHandler(source));
                        body.setFileName(file.getName());

                        part.addBodyPart(body);
                    }
                }
            }

            // The multipart is set even when it holds no parts, which happens when there is
            // neither a body nor an attachment.
            msg.setContent(part);
            msg.setSentDate(new Date());

            if(UserName != null && Password != null)
            {
                // Connects with the credentials explicitly. saveChanges updates the headers before
                // sendMessage, and the finally block closes the connection even if sending fails.
                Transport tr = session.getTransport("smtp");
                tr.connect(Host, UserName, Password);
                try
                {
                    msg.saveChanges();
                    tr.sendMessage(msg, msg.getAllRecipients());
                }
                finally
                {
                    tr.close();
                }
            }
            else
                Transport.send(msg);
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }
}
