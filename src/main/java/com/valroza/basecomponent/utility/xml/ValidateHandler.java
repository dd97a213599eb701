/*
 * Collects SAX parse problems into one text instead of throwing, so parsing goes on past
 * recoverable errors; read getMessage after parse, where an empty result means none were reported.
 */
package com.valroza.basecomponent.utility.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class ValidateHandler implements ErrorHandler {
	/**
	 * Starts empty and only grows; each report adds one line such as "Error:(3:7 at doc.xml)
	 * message".
	 */
	private String message = "";
	private String lineSeparator = System.getProperty("line.separator");
	
	public ValidateHandler() {}
	
	public void error(SAXParseException exception) throws SAXException {
		message += "Error:("  
							+ exception.getLineNumber() 
							+ ":" 
							+ exception.getColumnNumber()
							+ " at "
							+ exception.getSystemId()
							+ ") "
							+ exception.getMessage()
							+ lineSeparator;
	}

	public void warning(SAXParseException exception) throws SAXException {
		message += "Warning:("  
						+ exception.getLineNumber() 
						+ ":" 
						+ exception.getColumnNumber()
						+ " at "
						+ exception.getSystemId()
						+ ") "
						+ exception.getMessage()
						+ lineSeparator;
	}
		 
	/**
	 * The prefix tells fatal reports apart from errors and warnings in the combined text.
	 */
	public void fatalError(SAXParseException exception) throws SAXException {
		message += "FatalError:("  
							+ exception.getLineNumber() 
							+ ":" 
							+ exception.getColumnNumber()
							+ " at "
							+ exception.getSystemId()
							+ ") "
							+ exception.getMessage()							
							+ lineSeparator;
	}

	public String getMessage() {
		return message;
	}
}
