package com.valroza.basecomponent.utility.xml;

import com.valroza.basecomponent.typelib.xml.XmlDOMSerializer;
import com.valroza.basecomponent.utility.Utility;
import com.valroza.basecomponent.utility.security.TrustedCertificateManager;
import com.valroza.basecomponent.utility.security.WebProxy;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtility {
	private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

	private String validateMessage = "";
	private String lineSeparator = System.getProperty("line.separator");

	/**
	 * Replace special characters by xml entity references<p>
	 * @param content Xml string to have special characters replaced
	 * @return Xml string with special characters replaced
	 */
	public static String replaceByEntityRef(String content) {
		content = Utility.replace(content, "&", "&amp;");
		content = Utility.replace(content, "<", "&lt;");
		content = Utility.replace(content, ">", "&gt;");
		content = Utility.replace(content, "\"", "&quot;");
		content = Utility.replace(content, "'", "&apos;");

		return content;
	}
	
	/**
	 * Replace xml entity references by the characters they stand for<p>
	 * @param content Xml string to have entity reference replaced
	 * @return Xml string with entity reference replaced
	 */
	public static String replaceByCharacter(String content) {
		content = Utility.replace(content, "&lt;", "<");
		content = Utility.replace(content, "&gt;", ">");
		content = Utility.replace(content, "&quot;", "\"");
		content = Utility.replace(content, "&apos;", "'");	
		content = Utility.replace(content, "&amp;", "&");

		return content;
	}

	/**
	 * Convert the date time info in the given Calendar object into ISO format
	 * YYYY-MM-DD<p>
	 * @param dateTime date time info
	 * @return return date time info in the format of YYYY-MM-DD
	 */
	public static String toXmlDate(Calendar dateTime) {
		String dateStr = "";

		dateStr = dateTime.get(Calendar.YEAR) + "-";

		int month = dateTime.get(Calendar.MONTH) + 1;
		int day = dateTime.get(Calendar.DAY_OF_MONTH);

		// Month
		if (month > 9) {
			dateStr += month + "-";
		} else {
			dateStr += "0" + month + "-";
		}

		// Day
		if (day > 9) {
			dateStr += day;
		} else {
			dateStr += "0" + day;

		}

		return dateStr;
	}

	/**
	 * Get time info from given Calendar object<p> 
	 * @param dateTime Calendar date time info
	 * @return time info with the format of HH:MM:SS
	 */
	public static String toXmlTime(Calendar dateTime) {
		String timeStr = "";

		// Hour
		if (dateTime.get(Calendar.HOUR_OF_DAY) > 9) {
			timeStr += dateTime.get(Calendar.HOUR_OF_DAY) + ":";
		} else {
			timeStr += "0" + dateTime.get(Calendar.HOUR_OF_DAY) + ":";
		}

		// Minute
		if (dateTime.get(Calendar.MINUTE) > 9) {
			timeStr += dateTime.get(Calendar.MINUTE) + ":";
		} else {
			timeStr += "0" + dateTime.get(Calendar.MINUTE) + ":";
		}

		// Second
		if (dateTime.get(Calendar.SECOND) > 9) {
			timeStr += dateTime.get(Calendar.SECOND);
		} else {
			timeStr += "0" + dateTime.get(Calendar.SECOND);
		}

		return timeStr;
	}
	
	
	/**
	 * Get date time info as a whole from the given Calendar object<p>
	 * @param dateTime Calendar date time info
	 * @return date time info in the format of YYYY-MM-DD HH:MM:SS
	 */
	public static String toXmlDateTime(Calendar dateTime) {
		String dateTimeStr = "";

		dateTimeStr = toXmlDate(dateTime) + " " + toXmlTime(dateTime);
		
		return dateTimeStr;
	}
	
	/**
	 * Get string of the Document<p>
	 * @param doc Document object to be serialized
	 * @return String format of the input Document object
	 * @exception Exception Throw if any exception raised during serialization
	 */
	public static String toXmlString(Document doc) throws Exception {
		XmlDOMSerializer domSerializer = new XmlDOMSerializer();
		return domSerializer.toXmlString(doc);
	}


	/**
	 * Get string of the Document<p>
	 * @param doc Document object to be serialized
	 * @param indentation Number of spaces to start a new line
	 * @return String format of the input Document object
	 * @exception Exception Throw if any exception raised during serialization
	 */
	public static String toXmlString(Document doc, int indentation) throws Exception {
		String indent = "";
		for (int idx = 0; idx < indentation; idx++)	indent += " ";
		XmlDOMSerializer domSerializer = new XmlDOMSerializer(indent);
		
	
		return domSerializer.serialize(doc);	
	}
	
	/**
	 * Get string of the given DOM Node<p>
	 * @param node DOM Node object to be serialized
	 * @param indentation Number of spaces to start a new line
	 * @return String format of the input DOM Node object
	 * @exception Exception Throw if any exception raised during serialization
	 */
	public static String toXmlString(Node node, int indentation) throws Exception {
		String indent = "";
		for (int idx = 0; idx < indentation; idx++)	indent += " ";
		XmlDOMSerializer domSerializer = new XmlDOMSerializer(indent);
		
	
		return domSerializer.serialize(node);	
	}
	/**
	 * Get Document object of the given Document object with whitespace content omitted<p>
	 * @param aDoc Document object to have white space content omitted
	 * @return Document object with white space omitted
	 * @exception Exception Throws if any exception raised
	 */
	public static Document removeElementContentWhitespace(Document aDoc) throws Exception {
			// 1. Serializing the Document object without line breaks, so no whitespace text is added
		XmlDOMSerializer serializer = new XmlDOMSerializer();
		serializer.setLineSeparator("");
		String xmlInstance = serializer.serialize(aDoc);
		
			// 2. Parsing the serialized content as a Document object
		DocumentBuilderFactory dFac = DocumentBuilderFactory.newInstance();
		
		if (!dFac.isIgnoringElementContentWhitespace()) { 		
			dFac.setIgnoringElementContentWhitespace(true);
		}
		
		DocumentBuilder dBuilder = dFac.newDocumentBuilder();
		return dBuilder.parse(new InputSource (new StringReader(xmlInstance)));
	}

	/**
	 * Getting the validation message<p>
	 * @return Validation message
	 */
	public String ValidateMessage() {
		return validateMessage;
	}

	/**
	 * Checking the xml instance to verify if it is a well formed xml instance<p>
	 * @param xml The string xml instance to be verified if it is a well formed xml instance
	 * @return {@code True} when the input string is a well formed xml instance, 
	 * {@code false} otherwise. {@link #ValidateMessage()} method will return the 
	 * validation message in case of error.
	 */
	public boolean CheckWellFormed(String xml) {
			
		try {
			DocumentBuilderFactory dFac = DocumentBuilderFactory.newInstance();
			dFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dFac.newDocumentBuilder();
			dBuilder.setErrorHandler(new ValidateHandler());
			dBuilder.parse(new InputSource(new StringReader(xml)));
		} catch(SAXException ex){
			validateMessage = 
				"Not a well formed xml instance." +
				lineSeparator + 
				ex.getMessage();
			
			return false;
		} catch (Exception ex) {
			validateMessage = ex.getMessage();
			return false;
		}
		
		return true;
		
	}
	

	/**
	 * Checking the xml instance to verify if it is a valid xml instance<p>
	 * This method will use the local schemaLocation definition to evaluate the xml instance 
	 * @param xml The string xml instance to be verified if it is a valid xml instance
	 * @return {@code True} when the input string is a valid xml instance, 
	 * {@code false} otherwise. {@link #ValidateMessage()} method will return the 
	 * validation message in case of error.
	 */
	public boolean CheckValidation(String xml) {

		Object[] obj = null;

		return CheckValidation(xml, obj);

	}
	
	/**
	 * Checking the xml instance to verify if it is a valid xml instance<p>
	 * @param xml The string xml instance to be verified if it is a valid xml instance
	 * @param schemaSource The xsd schema definition to be used to validate the xml instance
	 * @return {@code True} when the input string is a valid xml instance, 
	 * {@code false} otherwise. {@link #ValidateMessage()} method will return the 
	 * validation message in case of error.
	 */
	public boolean CheckValidation(String xml, String schemaSource) {
		Object[] obj = new Object[] { new InputSource(new StringReader(schemaSource))};

		return CheckValidation(xml, obj);
	}

	/**
	 * Checking the xml to verify if it is a valid xml<p> 
	 * @param xml The xml string to be verified if it is a valid xml instance
	 * @param schemaURI The uri of schema definition
	 * @param proxyServer Proxy server used to connect to the uri
	 * @param proxyPort Proxy port used to connect to the uri
	 * @param userName Username used to login to the proxy server if needed
	 * @param password Password used to login to the proxy server if needed
	 * @return {@code True} when the input string is a valid xml instance, 
	 * {@code false} otherwise. {@link #ValidateMessage()} method will return the 
	 * validation message in case of error.
	 */
	public boolean CheckValidation(String xml, String schemaURI, String proxyServer, String proxyPort, String userName, String password) {
		 try {
			boolean bSSL = false;
			if (schemaURI.toLowerCase().startsWith("https://")) {
				// if https, then no validation of the certificate
				TrustedCertificateManager
						.TrustedWithoutValidate();
				
				bSSL = true;
			} 
				
			// Set web proxy
			if (proxyServer != null && proxyPort != null && !proxyServer.trim().equals("") && !proxyPort.trim().equals("")) {
				WebProxy.SetProxy(proxyServer, proxyPort, userName, password, bSSL);
			} 

			Object[] obj = new Object[] { schemaURI };
			return CheckValidation(xml, obj);
		} catch(Exception ex){
			validateMessage = ex.getMessage();
			return false;
		} 	
	}
	
	/**
	 * Checking the xml instance to verify if it is a valid xml instance<p>
	 * @param xml The string xml instance to be verified if it is a valid xml instance
	 * @param schemaStream The xsd schema definition to be used to validate the xml instance
	 * @return {@code True} when the input string is a valid xml instance, 
	 * {@code false} otherwise. {@link #ValidateMessage()} method will return the 
	 * validation message in case of error.
	 */
	public boolean CheckValidation(String xml, InputStream schemaStream) {

		Object[] obj = new Object[] { schemaStream };
		return CheckValidation(xml, obj);
	}

	/** 
	 * Checking the xml instance to verify if it is a valid xml instance<p>
	 * @param xml The string xml instance to be verified if it is a valid xml instance
	 * @param schema The xsd schema definition to be used to validate the xml instance
	 * @return {@code True} when the input string is a valid xml instance, 
	 * {@code false} otherwise. {@link #ValidateMessage()} method will return the 
	 * validation message in case of error.
	 */
	public boolean CheckValidation(String xml, Object[] schema) {

		validateMessage = "";
		
		if (!CheckWellFormed(xml)) return false;
	
		DocumentBuilderFactory dFac = DocumentBuilderFactory.newInstance();

		try {
			dFac.setNamespaceAware(true);
			dFac.setValidating(true);

			dFac.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
			if (schema != null) {
				dFac.setAttribute(JAXP_SCHEMA_SOURCE, schema);
			}
		} catch (IllegalArgumentException ex) {
			validateMessage	= "The parser does not support JAXP 1.2";			
			return false;
		}

		ValidateHandler vh = new ValidateHandler();
		try {
			dFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dFac.newDocumentBuilder();
			dBuilder.setErrorHandler(vh);
			dBuilder.parse(new InputSource(new StringReader(xml)));
		}  catch(SAXException ex){
			validateMessage = ex.getMessage() + lineSeparator;
		} catch (Exception ex) {
			validateMessage += ex.getMessage() + lineSeparator;
		}
		
		if (!vh.getMessage().trim().equals("")) {
			validateMessage += vh.getMessage();
		}
		
		return (validateMessage.trim().equals(""))? true : false; 
	}
}
