package com.valroza.basecomponent.typelib.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class <code>XmlDOMSerializer</code>
 * This class prints out a DOM document in the standard
 * XML format. This class illustrates how the DOM
 * Core can be used to traverse a DOM document and
 * print out a formated listing.
 */
public class XmlDOMSerializer
{	
    /**
     * This flag is shared across the recursion. It is false after an element's start tag until any
     * closing tag is written, and true afterwards. While it is true, whitespace-only text (the
     * layout after a closed child element) is dropped; other text is written and clears it. The
     * flag also decides whether a closing tag is indented.
     */
    private boolean bWhitespace = true;

	private String indentation = "";
	/**
	 * Defaults to the platform separator. setLineSeparator changes every line break, including the
	 * one after the prolog.
	 */
	private String lineSeparator = System.getProperty("line.separator");
	private String xmlStartTag = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	public XmlDOMSerializer(){}

	public XmlDOMSerializer(String indentation)
	{
		this.indentation = indentation;
	}
	
    public void setIndentation(String indentation)
    {
    	this.indentation = indentation;
    }
    
    public void setLineSeparator(String separator)
    {
    	lineSeparator = separator;
    }
    
    public String getIndentation()
    {
    	return indentation;
    }
    
    public String getLineSeparator()
    {
    	return lineSeparator;
    }
    
	/**
	 * Serialize the DOM object to an output stream.  
	 * @param doc The Document whose contents are to be
	 * serialized.
	 * @param out The OutputStream to write the text to.
	 * @throws IOException If an I/O error occurs
	 */
	public void serialize(Document doc, OutputStream out)
	throws IOException 
	{
		// This writes UTF-8, as the prolog declares. The writer is flushed, but neither it nor the
		// stream is closed.
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);

		serialize(doc, writer);
	}

	/**
	 * Serialize the DOM object to a file. 
	 * @param doc The Document whose contents are to be
	 * serialized.
	 * @param file The File to write the text to.
	 * @throws IOException If an I/O error occurs
	 */

	public void serialize(Document doc, File file) 
	throws IOException 
	{
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8))
		{
			serialize(doc, writer);
		}
	}
	
	/**
	 * Serialize the DOM object to a string.  
	 * @param doc The Document whose contents are to be
	 * serialized.
	 * @return The string with the serialized document.
	 * @throws IOException If an I/O error occurs
	 */
	public String serialize(Document doc) throws IOException 
	{
		StringWriter writer = new StringWriter();

		serialize(doc, writer);

		return writer.toString();
	}

	/**
	 * Serialize the DOM object to a string.  
	 * @param node The node whose contents are to be
	 * serialized.
	 * @return The string with the serialized document.
	 * @throws IOException If an I/O error occurs
	 */
	public String serialize(Node node) throws IOException 
	{
		StringWriter writer = new StringWriter();

	    // The prolog is written only for a detached node or for the document element. Nested nodes
	    // come out as fragments.
	    if ( node.getParentNode() == null || node.getParentNode().getNodeType() == Node.DOCUMENT_NODE) 
		{
	    	writer.write(xmlStartTag + lineSeparator);
		}

		serializeNode(node, writer, "");

	    return writer.toString();
	}
	
	/**
	 * Serialize the DOM object to a character stream.  
	 * @param doc The Document whose contents are to be
	 * serialized.
	 * @param writer The Writer to write the text to.
	 * @throws IOException If an I/O error occurs
	 */
	public void serialize(Document doc, Writer writer) throws IOException 
    {
		writer.write(xmlStartTag + lineSeparator);
		
		serializeNode(doc, writer, "");

		// The writer is flushed but left open; closing it stays with the caller.
		writer.flush();
    }

	/**
	 * Serialize a DOM node to a character stream.
	 */

	public void serializeNode(Node node, Writer writer, String indentLevel) throws IOException 
	{
		// start printing the node

		switch ( node.getNodeType() ) 
		{
		case Node.DOCUMENT_NODE:
			// Simply go through the children and print them out
			NodeList nodes = node.getChildNodes();
					
			if (nodes != null) 
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
	    			serializeNode(nodes.item(i), writer, "");
	    		}
			}
		break;	

		case Node.DOCUMENT_TYPE_NODE:
			// Print the doctype
			
			DocumentType docType = (DocumentType) node;

			writer.write("<!DOCTYPE " + docType.getName());
				
			// Without a public id the SYSTEM keyword is used. The system id is written in either
			// case, when there is one, and then the internal subset.
			if (docType.getPublicId() != null)  
			{
				writer.write(" PUBLIC \"" + docType.getPublicId() + "\" " );
			}
			else if (docType.getSystemId() != null)
			{
				writer.write(" SYSTEM ");
			}
			if (docType.getSystemId() != null)
				writer.write("\"" + docType.getSystemId() + "\"");
			if (docType.getInternalSubset() != null)
				writer.write(" [" + docType.getInternalSubset() + "]");
			writer.write(">");

			writer.write(lineSeparator);
				
		break;
			
		case Node.ELEMENT_NODE:
			
			// Print the element

			bWhitespace = false;
								
			String name = node.getNodeName();

			writer.write(indentLevel + "<" + name);
								
			NamedNodeMap attributes = node.getAttributes();
									
			for (int i = 0; i < attributes.getLength(); i++)
			{
    			Node current = attributes.item(i);
    			writer.write(" " + current.getNodeName() + "=\"" + escapeXml(current.getNodeValue(), true) + "\"");
    		}

			writer.write(">");
	
			// recurse through all the children

			NodeList children = node.getChildNodes();

			if (children != null) 
			{
				int idx;
				// This finds the first element child. If there is one, a line break follows the
				// start tag and whitespace-only text before it is skipped. With no element child,
				// all children are written inline from index 0.
				for(idx = 0; idx < children.getLength(); idx++)
				{
					if(children.item(idx) != null && children.item(idx).getNodeType() == Node.ELEMENT_NODE )
					{
						writer.write(lineSeparator);
						break;
					}
				}
					
				if(idx == children.getLength())
					idx = 0;

				for (int i = 0; i < children.getLength(); i++) 
				{
					if (i >= idx || children.item(i).getNodeType() != Node.TEXT_NODE || children.item(i).getNodeValue().trim().length() != 0)
						serializeNode(children.item(i), writer, indentLevel + indentation);
				}
				
				// Indent the closing tag when the last child written was an element

				if (bWhitespace && node.getNodeType() == Node.ELEMENT_NODE)  
				{
					writer.write(indentLevel);
				}
			}

			writer.write("</" + name + ">");

			bWhitespace = true;

			writer.write(lineSeparator);

			break;
	
		case Node.TEXT_NODE:
			// Print the text as it appears in the XML, unless it is whitespace after a closed element

			if(!bWhitespace || node.getNodeValue().trim().length() != 0)
			{
				writer.write(escapeXml(node.getNodeValue(), false));
				bWhitespace = false;
			}
			break;

		case Node.COMMENT_NODE:	
			// Comment and CDATA contents are written without escaping.
			writer.write(indentLevel + "<!-- " + node.getNodeValue() + " -->");

			writer.write(lineSeparator);
			
			break;

		case Node.CDATA_SECTION_NODE:
            writer.write("<![CDATA[" + node.getNodeValue() + "]]>");
            break;

		case Node.PROCESSING_INSTRUCTION_NODE:
			writer.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");

			writer.write(lineSeparator);

			break;

        case Node.ENTITY_REFERENCE_NODE:
            writer.write ("&" + node.getNodeName() + ";");
            break;

		}
	}
		
	/**
	 * Null passes through unchanged. In attributes, quotes, line feeds, carriage returns and tabs
	 * become character references so they survive attribute value normalization; in text they are
	 * kept as is. Apostrophes are never escaped because attribute values are always double-quoted.
	 * Example: a"b followed by a line feed becomes a&quot;b&#10; in an attribute.
	 */
	public static String escapeXml(String value, boolean attribute)
	{
		if (value == null)
		{
			return value;
		}

		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '&':  sb.append("&amp;"); break;
			case '<':  sb.append("&lt;"); break;
			case '>':  sb.append("&gt;"); break;
			case '"':  sb.append(attribute ? "&quot;" : "\""); break;
			case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
			case '\r': sb.append(attribute ? "&#13;" : "\r"); break;
			case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
			default:   sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * This separate path uses the Xerces serializer. Only the document element is written, so the
	 * doctype and anything outside the root are left out, and the declaration names ISO-8859-1.
	 */
	public String toXmlString(Document doc) throws Exception
	{		
		StringWriter stringOut = new StringWriter();
	
		try 
		{			
	        // output the document element as ISO-8859-1
            OutputFormat format = new OutputFormat(doc);
            format.setEncoding("ISO-8859-1");

            XMLSerializer serial = new XMLSerializer( stringOut, format );
            
            serial.asDOMSerializer(); 

	        serial.serialize(doc.getDocumentElement() );
		}
		catch(Exception ex) 
		{
			throw ex;
		}

		return stringOut.toString();
	}
}
