/*
 * Writes a DOM tree as indented text by recursion, starting from the Document or from a given
 * node, after an XML declaration. The public serialize overloads only choose the destination
 * writer and write the declaration; serializeNode then walks the tree. The bWhitespace flag is
 * shared across the recursion and decides whether text is kept and whether an end tag is indented.
 */
package ValroZa.Xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.valroza.basecomponent.typelib.xml.XmlDOMSerializer;

/**
 * Writes a DOM tree as text by hand. Attribute values and text are escaped as XmlDOMSerializer
 * does; CDATA and comment contents are written as stored.
 */
public class DOMSerializer {
	/**
	 * False while an element is open and nothing inside it has closed yet, and text is written
	 * only then; true at an end tag means a child element closed, so the end tag goes on its own
	 * indented line.
	 */
	private boolean bWhitespace = true;

	private String indentation = "";

	private String lineSeparator = System.getProperty("line.separator");

	private String xmlStartTag = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	public DOMSerializer() {
	}

	public DOMSerializer(String indentation) {
		this.indentation = indentation;
	}

	public void setIndentation(String indentation) {
		this.indentation = indentation;
	}

	public void setLineSeparator(String separator) {
		lineSeparator = separator;
	}

	public String getIndentation() {
		return indentation;
	}

	public String getLineSeparator() {
		return lineSeparator;
	}

	/**
	 * Writes through a writer that uses the platform default encoding and flushes it, but leaves
	 * the stream open for the caller.
	 */
	public void serialize(Document doc, OutputStream out) throws IOException {
		Writer writer = new OutputStreamWriter(out);
		serialize(doc, writer);
	}

	public void serialize(Document doc, File file) throws IOException {
		Writer writer = new FileWriter(file);
		try {
			serialize(doc, writer);
		} finally {
			writer.close();
		}
	}

	public String serialize(Document doc) throws IOException {
		StringWriter writer = new StringWriter();
		serialize(doc, writer);
		return writer.toString();
	}

	public String serialize(Node node) throws IOException {
		StringWriter writer = new StringWriter();
		writer.write(xmlStartTag + lineSeparator);
		serializeNode(node, writer, "");
		return writer.toString();
	}

	public void serialize(Document doc, Writer writer) throws IOException {
		writer.write(xmlStartTag + lineSeparator);
		serializeNode(doc, writer, "");
		writer.flush();
	}

	public void serializeNode(Node node, Writer writer, String indentLevel) throws IOException {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			bWhitespace = false;
			String name = node.getNodeName();
			writer.write(indentLevel + "<" + name);
			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node current = attributes.item(i);
				writer.write(" " + current.getNodeName() + "=\"" + XmlDOMSerializer.escapeXml(current.getNodeValue(), true) + "\"");
			}
			writer.write(">");
			NodeList children = node.getChildNodes();
			int idx;
			if (children != null) {
				// a line break follows the start tag only when there are child elements
				for (idx = 0; idx < children.getLength(); idx++) {
					if (children.item(idx) != null && children.item(idx).getNodeType() == Node.ELEMENT_NODE) {
						writer.write(lineSeparator);
						break;
					}
				}
				// With no element child, the scan ends at the length, so every child is serialized
				// from the start; otherwise children before the first element, such as leading
				// whitespace text, are skipped.
				if (idx == children.getLength()) {
					idx = 0;
				}
				for (int i = idx; i < children.getLength(); i++) {
					serializeNode(children.item(i), writer, indentLevel + indentation);
				}
				// With an indentation of two spaces, an a element holding one empty b element is
				// written as <a>, newline, two spaces and <b></b>, newline, </a>; an element
				// holding only text stays on one line, like <a>hi</a>.
				if (bWhitespace && node.getNodeType() == Node.ELEMENT_NODE) {
					writer.write(indentLevel);
				}
			}
			writer.write("</" + name + ">");
			bWhitespace = true;
			writer.write(lineSeparator);
			break;
		case Node.TEXT_NODE:
			if (!bWhitespace) {
				writer.write(XmlDOMSerializer.escapeXml(node.getNodeValue(), false));
			}
			break;
		case Node.CDATA_SECTION_NODE:
			writer.write("<![CDATA[" + node.getNodeValue() + "]]>");
			break;
		case Node.ENTITY_REFERENCE_NODE:
			writer.write("&" + node.getNodeName() + ";");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			writer.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
			writer.write(lineSeparator);
			break;
		case Node.COMMENT_NODE:
			writer.write(indentLevel + "<!-- " + node.getNodeValue() + " -->");
			writer.write(lineSeparator);
			break;
		case Node.DOCUMENT_NODE:
			NodeList nodes = node.getChildNodes();
			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); i++) {
					// Document children start at no indentation, and node types without a case
					// here, such as document fragments, produce no output.
					serializeNode(nodes.item(i), writer, "");
				}
			}
			break;
		case Node.DOCUMENT_TYPE_NODE:
			DocumentType docType = (DocumentType) node;
			writer.write("<!DOCTYPE " + docType.getName());
			if (docType.getPublicId() != null) {
				// A public identifier is followed by the quoted system identifier, so both ids
				// appear after PUBLIC.
				writer.write(" PUBLIC \"" + docType.getPublicId() + "\" ");
			} else {
				writer.write(" SYSTEM ");
			}
			writer.write("\"" + docType.getSystemId() + "\">");
			writer.write(lineSeparator);
			break;
		}
	}
}
