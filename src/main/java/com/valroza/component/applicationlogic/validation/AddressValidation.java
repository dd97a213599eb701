package com.valroza.component.applicationlogic.validation;

import com.valroza.basecomponent.typelib.xml.XmlDocument;
import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.utility.security.WebProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * The address validator which is using a remote address validation service.
 */
public class AddressValidation {
    /**
     * Initializes a new instance of the com.valroza.component.applicationlogic.validation.AddressValidation class.
     * @param server the server of the validation service.
     * @param username the user name of the service account.
     * @param password the password of the service account.
     */
    public AddressValidation(String server,String username,String password)
    {
        if(server==null||server.equals(""))
        {
            Connect="";
        }
        else
        {
            if(server.trim().toLowerCase().startsWith("http://")||server.trim().toLowerCase().startsWith("https://"))
                Connect=server;
            else
                Connect="http://" + server;
        }
        UserName=username;
        PassWord=password;
    }
    /**
    * Try to validate the given address.
    * @see MailingAddress
    * @param addressline1
    * @param addressline2
    * @param city
    * @param state
    * @param zip5
    * @param zip4
    * @return The validated address.
    * @throws java.net.MalformedURLException 
    * @throws java.io.IOException
    * @throws javax.xml.parsers.ParserConfigurationException
    * @throws org.xml.sax.SAXException
    * @throws javax.xml.transform.TransformerException
    */
    public MailingAddress Validate(String addressline1,String addressline2,String city,String state,String zip5,String zip4) 
    	throws MalformedURLException,
    	IOException,
    	ParserConfigurationException,
    	SAXException,
    	TransformerException
    {
        String xml=GetXml(addressline1,addressline2,city,state,zip5,zip4);
        URL url= new URL(Connect);
        URLConnection connection=url.openConnection();
        connection.setDoOutput(true);
        PrintWriter out=new PrintWriter(connection.getOutputStream());
        out.println("API=Verify&XML=" + URLEncoder.encode(xml,"UTF-8"));
        out.close();
		
		//Create factory method of DocumentBuilder
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		//The response is plain xml: a doctype, and with it any entity, is refused.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl",true);
		//Create DocumentBuilder instance to parse xml.
		DocumentBuilder builder=factory.newDocumentBuilder();
        XmlDocument xmlDoc;
        try(InputStream in=connection.getInputStream())
        {
            xmlDoc=new XmlDocument(builder.parse(in));
        }
        MailingAddress ret=new MailingAddress();
        XmlNode node=xmlDoc.SelectSingleNode(".//Error");
        if(node!=null)
        {
            node=node.SelectSingleNode(".//Description");
            ret.setResultStatus(-1);
            ret.setNotes(node.GetInnerText());
            return ret;
        }
        XmlNode multiple=xmlDoc.SelectSingleNode(".//ReturnText");
        if(multiple!=null)
        {
            ret.setResultStatus(1);
            ret.setNotes(multiple.GetInnerText());
        }
        else
        {
            ret.setResultStatus(0);
            ret.setNotes("One Validated Address");
        }
        //For PO boxes the original first address line is put back as the
        //second line of the result.
        String oldFirst="";
        boolean isPoBox=false;
        if(addressline2!=null&&(addressline2.toLowerCase().startsWith("po box")||addressline2.toLowerCase().startsWith("p.o. box")))
        {
            oldFirst=addressline1;
            isPoBox=true;
        }
        XmlNode address=xmlDoc.SelectSingleNode(".//Address");
        XmlNode temp=address.SelectSingleNode(".//Address1");
        if(temp!=null)
            ret.setAddressLine2(temp.GetInnerText());
        temp=address.SelectSingleNode(".//Address2");
        if(temp!=null)
            ret.setAddressLine1(temp.GetInnerText());
        temp=address.SelectSingleNode(".//City");
        if(temp!=null)
            ret.setCity(temp.GetInnerText());
        temp=address.SelectSingleNode(".//State");
        if(temp!=null)
            ret.setState(temp.GetInnerText());
        temp=address.SelectSingleNode(".//Zip5");
        if(temp!=null)
            ret.setZip5(temp.GetInnerText());
        temp=address.SelectSingleNode(".//Zip4");
        if(temp!=null)
            ret.setZip4(temp.GetInnerText());
        if(isPoBox)
            ret.setAddressLine2(oldFirst);
        return ret;
    }
    
    /**
     * Try to validate the given address.
     * @param m
     * @return The validated address.
     */
    public MailingAddress Validate(MailingAddress m) throws 
    	MalformedURLException,
    	IOException,
    	ParserConfigurationException,
    	SAXException,
    	TransformerException
    {
        return Validate(m.getAddressLine1(),m.getAddressLine2(),m.getCity(),
            m.getState(),m.getZip5(),m.getZip4());
    }

    /**
     * Get the xml. The two street lines are sent in swapped order.
     * @param street1
     * @param street2
     * @param city
     * @param state
     * @param zip5
     * @param zip4
     * @return The request xml.
     */
    private String GetXml(String street1,String street2,String city,String state,
        String zip5,String zip4)
    {
        if(street1==null)
            street1="";
        if(street2==null)
            street2="";
        if(city==null)
            city="";
        if(state==null)
            state="";
        if(zip5==null)
            zip5="";
        if(zip4==null)
            zip4="";
        String ret="<AddressValidateRequest USERID=\"" + escapeXml(UserName) + "\" PASSWORD=\"" + escapeXml(PassWord) + "\">";
        ret+="<Address ID=\"0\">";
        ret+="<Address1>" + escapeXml(street2) + "</Address1>";
        ret+="<Address2>" + escapeXml(street1) + "</Address2>";
        ret+="<City>" + escapeXml(city) + "</City>";
        ret+="<State>" + escapeXml(state) + "</State>";
        ret+="<Zip5>" + escapeXml(zip5) + "</Zip5>";
        ret+="<Zip4>" + escapeXml(zip4) + "</Zip4>";
        ret+="</Address>";
        ret+="</AddressValidateRequest>";
        return ret;
    }

    /**
     * Escapes the xml special characters of the given value.
     * @param value
     * @return The escaped value, or null for null.
     */
    private static String escapeXml(String value)
    {
        if(value==null)
            return null;
        return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&apos;");
    }
	
    private String Connect ="";
    private String UserName ="";
    private String PassWord ="";
	
    private WebProxy Proxy =null;
}
