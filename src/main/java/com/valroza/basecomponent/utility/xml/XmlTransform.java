package com.valroza.basecomponent.utility.xml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;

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
		StreamSource xml_stream = new StreamSource(new StringReader(xmlSource));
		StreamSource xsl_stream = new StreamSource(new StringReader(xsltSource));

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
		StreamSource xml_stream = new StreamSource(new StringReader(xmlSource));
		
		return Transform(xml_stream, new StreamSource(xsltSource));
	}

	/**
	 * Transform the Xml with the Xsl<p>
	 * @param xmlSource Xml input stream
	 * @param xsltSource Xslt input stream
	 * @return Output string format
	 * @exception Exception Throws if any exception raised
	 */
	public String Transform(InputStream xmlSource, InputStream xsltSource) throws Exception {
		return Transform(new StreamSource(xmlSource), new StreamSource(xsltSource));
	}

	/**
	 * Transform the Xml with the Xsl<p>
	 * A string source is read as characters, so no encoding declaration in it is applied to bytes of another charset.
	 */
	private String Transform(StreamSource xmlSource, StreamSource xsltSource) throws Exception {
		ByteArrayOutputStream s_result = new ByteArrayOutputStream();
		TransformerFactory transformerFac = TransformerFactory.newInstance();

		Transformer transformer = transformerFac.newTransformer(xsltSource);
		transformer.transform(xmlSource,new StreamResult(s_result));

		return s_result.toString(transformer.getOutputProperty(OutputKeys.ENCODING));
	}
	
	
}
