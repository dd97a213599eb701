package com.valroza.basecomponent.utility.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlTransform {
	/**
	 * Transform the Xml with the Xsl<p>
	 * @param xmlSource Xml string format
	 * @param xsltSource Xslt string format
	 * @return Output string format
	 * @exception Exception Throws if any exception raised
	 */
	public String Transform(String xmlSource, String xsltSource) throws Exception {
		ByteArrayInputStream xml_stream = new ByteArrayInputStream(xmlSource.getBytes());
		ByteArrayInputStream xsl_stream = new ByteArrayInputStream(xsltSource.getBytes());

		return Transform(xml_stream, xsl_stream);
	}
	
	/**
	 * Transform the Xml with the Xsl<p>
	 * @param xmlSource Xml string format
	 * @param xsltSource Xslt input stream
	 * @return Output string format
	 * @exception Exception Throws if any exception raised
	 */
	public String Transform(String xmlSource, InputStream xsltSource) throws Exception {
		ByteArrayInputStream xml_stream = new ByteArrayInputStream(xmlSource.getBytes());
		
		return Transform(xml_stream, xsltSource);
	}

	/**
	 * Transform the Xml with the Xsl<p>
	 * @param xmlSource Xml input stream
	 * @param xsltSource Xslt input stream
	 * @return Output string format
	 * @exception Exception Throws if any exception raised
	 */
	public String Transform(InputStream xmlSource, InputStream xsltSource) throws Exception {
		ByteArrayOutputStream s_result = new ByteArrayOutputStream();
		TransformerFactory transformerFac = TransformerFactory.newInstance();

		Transformer transformer = transformerFac.newTransformer(new StreamSource(xsltSource));
		transformer.transform(new StreamSource(xmlSource),new StreamResult(s_result));

		return s_result.toString(transformer.getOutputProperty(OutputKeys.ENCODING));
	}
	
	
}
