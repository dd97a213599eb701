/*
 * Checks XML text for well-formedness, or for validity against a W3C XML Schema, with a DOM parser
 * and keeps the outcome in instance fields. Each check resets the result and the message first,
 * and getValidateMessage then reports the message of the last check. During schema validation the
 * object is also the parser's error handler, so its callbacks add to the same message that decides
 * the result.
 */
package ValroZa.Xml;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Validate implements ErrorHandler {
	private String lineSeparator = System.getProperty("line.separator");

	private String validateMessage = "";
	
	private boolean isValidate;
	
	public boolean checkWellFormed(String xmlString) throws Exception {
		isValidate = false;
		validateMessage = "";
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// keep external entities and DTDs out of the parsed input
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder docBuilder = dbf.newDocumentBuilder();
		try {
			// Only a SAXException counts as not well formed; an IOException or a parser setup
			// failure propagates to the caller.
			ByteArrayInputStream in = new ByteArrayInputStream(xmlString.getBytes());
			docBuilder.parse(in);
			isValidate = true;
		}catch(SAXException ex) {
			validateMessage = "Not a well formed xml instance." + lineSeparator + ex.getMessage();
		}
		return isValidate;
	}
	
	public boolean checkWithSchema(String xmlString) throws Exception {
		isValidate = false;
		validateMessage = "";
		
		String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
		String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			dbf.setValidating(true);
			dbf.setNamespaceAware(true);
			// An implementation that rejects this attribute throws, and the outer catch turns that
			// into the message and a false result.
			dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
			// keep external entities out of the parsed input
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder docBuilder = dbf.newDocumentBuilder();

			if (!docBuilder.isValidating()) {
				validateMessage = "The Vendor does not support validation function with Schema.";
				return isValidate;
			}

			// The handler methods append warnings and errors without throwing, so parsing
			// continues and every reported problem is collected in the message.
			docBuilder.setErrorHandler(this);
			try {
				ByteArrayInputStream in = new ByteArrayInputStream(xmlString.getBytes());
				docBuilder.parse(in);
			}catch(SAXException ee)	{
				ee.printStackTrace(System.out);
				validateMessage = ee.getLocalizedMessage();
				validateMessage = ee.getMessage();
				// A thrown SAXException replaces anything the handler collected with the
				// exception's own message.
				return isValidate = false;
			}
		} catch(Exception ex) {
			validateMessage = "There are some errors when validate with schema: " + lineSeparator + ex.getMessage();
		}
		
		// errors reported through the handler leave a message behind
		if (validateMessage.trim().equals("")){
			isValidate = true;
		}
		return isValidate;
	}
	
	public String getValidateMessage(){
		return validateMessage;
	}
	
	public void warning(SAXParseException e) {
		validateMessage = validateMessage + lineSeparator + "Warning: " + e.getMessage();
	}

	public void error(SAXParseException e) {
		validateMessage = validateMessage + lineSeparator + "Error: " + e.getMessage();
	}

	public void fatalError(SAXParseException e) {
		validateMessage = validateMessage + lineSeparator + "FatalError: " + e.getMessage();
	}
}
