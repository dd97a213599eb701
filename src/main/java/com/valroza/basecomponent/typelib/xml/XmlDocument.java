package com.valroza.basecomponent.typelib.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The class <code>XmlDocument</code> is a wrapper class of {@link Document}
 */
public class XmlDocument extends XmlNode
{
    /**
     * This stays null until the Document constructor or one of the Load methods runs. Every other
     * method needs it set.
     */
    private Document document = null;

    public XmlDocument(){}

    public XmlDocument(Document document)
    {
        this.document = document;
        // Here the wrapped node is the Document itself, whereas Load sets it to the document
        // element. Node-level operations therefore depend on which path built the object.
        super.node = this.document;
    }

    /** Returns the outermost node of the XML document */
    public XmlElement DocumentElement()
    {
        // A wrapper is always returned. When the document has no root element, it holds a null
        // node.
        Element element = document.getDocumentElement();

        XmlElement root = new XmlElement();
        root.node = element;

        return root;
    }

    /**
     * Creates an element of the type specified. Note that the instance
     * returned implements the Element interface, so
     * attributes can be specified directly on the returned object.
     *
     * In addition, if there are known attributes with default values, Attr
     * nodes representing them are automatically created and attached to the
     * element.
     * @param name The name of the element type to instantiate.
     * For XML, this is case-sensitive, otherwise it depends on the
     * case-sensitivity of the markup language in use. In that case,
     * the name is mapped to the canonical form of that markup by
     * the DOM implementation.
     * @return A new <code>XmlElement</code> object with the
     * <code>nodeName</code> attribute set to
     * <code>tagName</code>, and <code>localName</code>,
     * <code>prefix</code>, and <code>namespaceURI</code>
     * set to <code>null</code>.
     * @throws DOMException INVALID_CHARACTER_ERR: Raised if the specified
     * name contains an illegal character.
     */
    public XmlElement CreateElement(String name)
    {
        Element element = document.createElement(name);

        XmlElement xmlElement = new XmlElement();
        xmlElement.node = element;

        return xmlElement;
    }

    /**
     * Creates an element of the given qualified name and namespace URI.
     * @param qualifiedName The qualified name of the element type to
     * instantiate.
     * @param namespaceURI The namespace URI of the element to create.
     * @return A new <code>XmlElement</code> object with the following
     * attributes:
     * <table border='1'>
     * <tr>
     * <th>Attribute</th>
     * <th>Value</th>
     * </tr>
     * <tr>
     * <td><code>Node.nodeName</code></td>
     * <td><code>qualifiedName</code></td>
     * </tr>
     * <tr>
     * <td><code>Node.namespaceURI</code></td>
     * <td><code>namespaceURI</code></td>
     * </tr>
     * <tr>
     * <td><code>Node.prefix</code></td>
     * <td>prefix, extracted from <code>qualifiedName</code>, or
     * <code>null</code> if there is no prefix</td>
     * </tr>
     * <tr>
     * <td><code>Node.localName</code></td>
     * <td>local name, extracted from <code>qualifiedName</code></td>
     * </tr>
     * <tr>
     * <td><code>Element.tagName</code></td>
     * <td><code>qualifiedName</code></td>
     * </table>
     * @throws DOMException INVALID_CHARACTER_ERR: Raised if the specified
     * qualified name contains an illegal character.
     */
    public XmlElement CreateElement(String qualifiedName, String namespaceURI)
    {
        // The argument order differs from the DOM call, which takes the namespace URI first.
        Element element = document.createElementNS(namespaceURI, qualifiedName);

        XmlElement xmlElement = new XmlElement();
        xmlElement.node = element;

        return xmlElement;
    }

    /**
     * Creates a <code>Attr</code> of the given name. Note that the
     * <code>Attr</code> instance can then be set on a <code>Element</code>
     * using the <code>setAttributeNode</code> method.
     * <br>To create an attribute with a qualified name and namespace URI, use
     * the <code>CreateAttribute(String, String)</code> method.
     * @param name The name of the attribute.
     * @return A new <code>Attr</code> object with the <code>nodeName</code>
     * attribute set to <code>name</code>, and
     * <code>localName</code>, <code>prefix</code>, and
     * <code>namespaceURI</code> set to <code>null</code>. The
     * value of the attribute is the empty string.
     * @throws DOMException INVALID_CHARACTER_ERR: Raised if the specified
     * name contains an illegal character.
     */
    public XmlAttribute CreateAttribute(String name)
    {
        Attr attr = document.createAttribute(name);

        XmlAttribute xmlAttr = new XmlAttribute();
        xmlAttr.node = attr;

        return xmlAttr;
    }

    /**
     * Creates an attribute of the given qualified name and namespace URI.
     *
     * @param qualifiedName The qualified name of the attribute to
     * instantiate.
     * @param namespaceURI The namespace URI of the attribute to create.
     * @return A new <code>Attr</code> object with the following
     * attributes:
     * <table border='1'>
     * <tr>
     * <th>Attribute</th>
     * <th>Value</th>
     * </tr>
     * <tr>
     * <td><code>Node.nodeName</code></td>
     * <td><code>qualifiedName</code></td>
     * </tr>
     * <tr>
     * <td><code>Node.namespaceURI</code></td>
     * <td><code>namespaceURI</code></td>
     * </tr>
     * <tr>
     * <td><code>Node.prefix</code></td>
     * <td>prefix, extracted from <code>qualifiedName</code>, or
     * <code>null</code> if there is no prefix</td>
     * </tr>
     * <tr>
     * <td><code>Node.localName</code></td>
     * <td>local name, extracted from <code>qualifiedName</code></td>
     * </tr>
     * <tr>
     * <td><code>Attr.name</code></td>
     * <td><code>qualifiedName</code></td>
     * </table>
     * @throws DOMException INVALID_CHARACTER_ERR: Raised if the specified
     * <code>qualifiedName</code> contains an illegal character.
     */
    public XmlAttribute CreateAttribute(String qualifiedName, String namespaceURI)
    {
        Attr attr = document.createAttributeNS(namespaceURI, qualifiedName);

        XmlAttribute xmlAttr = new XmlAttribute();
        xmlAttr.node = attr;

        return xmlAttr;
    }

    /**
     * Imports a node from another document to this document, without altering
     * or removing the source node from the original document; this method
     * creates a new copy of the source node.
     * The returned node has no parent.
     * @param node The node to import.
     * @param  deep If <code>true</code>, recursively import the subtree
     * under the specified node; if <code>false</code>, import only
     * the node itself, as explained above. This has no effect on
     * <code>Attr</code>, <code>EntityReference</code>, and
     * <code>Notation</code> nodes.
     * @return The imported node that belongs to this <code>Document</code>.
     * @throws DOMException NOT_SUPPORTED_ERR: Raised if the type of node being
     * imported is not supported.
     */
    public XmlNode ImportNode(XmlNode node, boolean deep)
    {
        // The copy belongs to this document but has no parent. It must still be appended somewhere
        // to appear in the tree.
        Node n = document.importNode(node.node, deep);

        return (n == null) ? null : new XmlNode(n);
    }

    /**
     * Parse a XML document from the given file.  
     * @param filename XML file
     * @throws Exception XML failed to parse
     */
    public void Load(String filename) throws Exception
    {
        File file = new File(filename);

        Load(file);
    }

    public void Load(File file) throws Exception
    {
        // The parser reads the bytes, so the encoding named in the XML declaration (UTF-8 without
        // one) is used, not the platform default charset.
        InputStream stream = new FileInputStream(file);

        Load(stream);
    }

    public void Load(Reader reader) throws Exception
    {
        InputSource source = new InputSource(reader);

        Load(source);
    }

    public void Load(InputStream stream) throws Exception
    {
        InputSource source = new InputSource(stream);

        Load(source);
    }

    public void Load(InputSource source) throws Exception
    {
        //create a new document builder factory, configure
        //and prepare for xml parsing
        DocumentBuilderFactory dFac = DocumentBuilderFactory.newInstance();

        if(!dFac.isIgnoringElementContentWhitespace())
        {   dFac.setIgnoringElementContentWhitespace(true); }

        if(dFac.isExpandEntityReferences())
        {   dFac.setExpandEntityReferences(true); }

        // Namespace awareness lets the namespace-based lookups on XmlElement match by local name
        // and URI.
        if(!dFac.isNamespaceAware())
        {   dFac.setNamespaceAware(true); }

        // keep external entities and DTDs out of the parse
        dFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The last feature is specific to Xerces. If the parser does not support any of these
        // features, setFeature throws ParserConfigurationException and Load fails before parsing.
        dFac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        DocumentBuilder dBuilder = dFac.newDocumentBuilder();

        //parse XML
        document = dBuilder.parse(source);

        //set the node to be the root element of this document
        super.node = document.getDocumentElement();
    }

    /**
     * Parse a XML document from the given text representing the xml document.  
     * @param xml a String representing a XML document
     * @throws Exception XML failed to parse
     */
    public void LoadXml(String xml) throws Exception
    {
        // The string is read as characters, so an encoding named in its declaration has no effect
        // on decoding.
        Reader reader = new StringReader(xml);

        Load(reader);
    }

	public void Save(String filename) throws IOException
	{
        // The one-argument Save overloads indent nested elements by four spaces per level.
        Save(filename, 4);
	}

	public void Save(OutputStream stream) throws IOException
	{
        Save(stream, 4);
	}

	public void Save(Writer writer) throws IOException
	{
        Save(writer, 4);
	}

	public void Save(String filename, int indentation) throws IOException
	{
		// This overload opens and closes its own writer. The OutputStream and Writer overloads
		// leave closing to the caller.
		try (Writer writer = new FileWriter(filename, StandardCharsets.UTF_8))
		{
			Save(writer, indentation);
		}
	}

	public void Save(OutputStream stream, int indentation) throws IOException
	{
		Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);

		Save(writer, indentation);
	}

	public void Save(Writer writer, int indentation) throws IOException
	{
        String indent = "";

        // The indent unit is built from the count; for example, 2 gives two spaces per nesting
        // level. Zero or a negative count gives no indentation.
        for(int i=0; i < indentation; i++)
        {   indent += " "; }

        XmlDOMSerializer ser = new XmlDOMSerializer(indent);

		// The whole Document, including doctype and prolog, is written through XmlDOMSerializer
		// rather than the Xerces path in toXmlString.
		ser.serialize(document, writer);
	}
}
