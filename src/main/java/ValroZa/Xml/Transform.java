/*
 * Runs XSLT transformations with JAXP, taking the source and the stylesheet either from files or
 * from strings. Each method builds its own factory through one helper that turns on secure
 * processing and limits external access. Each then transforms into an in-memory buffer before
 * writing the result to a file or returning it.
 */
package ValroZa.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Transform {
	/**
	 * Callers pass the protocols allowed for stylesheets referenced from the one being compiled:
	 * file for the file-based methods.
	 */
	private static TransformerFactory newTransformerFactory(String stylesheetAccess) throws Exception {
		TransformerFactory transformerFac = TransformerFactory.newInstance();
		transformerFac.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		try {
			transformerFac.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			transformerFac.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, stylesheetAccess);
		} catch (IllegalArgumentException e) {
			// the implementation does not support these attributes
		}
		return transformerFac;
	}

	public void applyXLTByFilePath(String XMLSourceFile, String XLTSourceFile, String XMLResultFile) throws Exception{
		ByteArrayOutputStream result = new ByteArrayOutputStream();

		TransformerFactory transformerFac = newTransformerFactory("file");
		Transformer transformer = transformerFac.newTransformer(new StreamSource(new File(XLTSourceFile)));
		transformer.transform(new StreamSource(new File(XMLSourceFile)), new StreamResult(result));

		// The output file is opened only after the transform succeeds, so a failed transform
		// leaves an existing result file untouched.
		FileOutputStream fStream = new FileOutputStream(XMLResultFile);
		try {
			fStream.write(result.toByteArray());
		} finally {
			fStream.close();
		}
	}
	
	public String applyXSLTByString(String XMLSource, String XSLSource) throws Exception{
		// Both strings are turned into bytes, and the result back into a String, with the platform
		// default charset.
		ByteArrayInputStream xsl = new ByteArrayInputStream(XSLSource.getBytes());
		ByteArrayInputStream source =  new ByteArrayInputStream(XMLSource.getBytes());
		ByteArrayOutputStream result = new ByteArrayOutputStream();

		TransformerFactory transformerFac = newTransformerFactory("");
		Transformer transformer = transformerFac.newTransformer(new StreamSource(xsl));
		transformer.transform(new StreamSource(source), new StreamResult(result));

		return new String(result.toByteArray());
	}
	
	public String applyXSLTByStringFilePath(String XMLSource, String XSLSourceFile) throws Exception{
		ByteArrayInputStream source =  new ByteArrayInputStream(XMLSource.getBytes());
		ByteArrayOutputStream result = new ByteArrayOutputStream();

		TransformerFactory transformerFac = newTransformerFactory("file");
		Transformer transformer = transformerFac.newTransformer(new StreamSource(new File(XSLSourceFile)));
		transformer.transform(new StreamSource(source), new StreamResult(result));

		return new String(result.toByteArray());
	}
}
