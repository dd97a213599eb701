package com.valroza.basecomponent.typelib.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class <code>XmlElement</code> is a wrapper class of {@link Element} class
 */
public class XmlElement extends XmlNode
{
    /**
     * Instances are created inside the package and given their node afterwards. Methods cast that
     * node to Element and throw ClassCastException for any other node type.
     */
    protected XmlElement() {}

    /**
     * Retrieves an boolean attribute based on the existence of
     * any attribute of current node
     */
    public boolean HasAttributes()
    {
        // This uses the Node method directly, so it needs no cast to Element.
        return node.hasAttributes();
    }

    /**
     * Retrieves an attribute value by name.
     * @param name The name of the attribute to retrieve.
     * @return The <code>Attr</code> value as a string, or
     * the empty string if that attribute does not have a specified
     * or default value.
     */
    public String GetAttribute(String name)
    {
        Element element = (Element)node;
        // A missing attribute gives the empty string, never null. HasAttribute tells a missing
        // attribute from an empty one.
        return element.getAttribute(name);
    }

    /**
     * Retrieves an attribute value by local name and by namespace.
     * @param localName The local name of the attribute to retrieve.
     * @param namespaceURI The namespace URI of the attribute.
     * @return The <code>Attr</code> value as a string, or
     * the empty string if that attribute does not have a specified
     * or default value.
     */
    public String GetAttribute(String localName, String namespaceURI)
    {
        Element element = (Element)node;
        // The DOM call takes the namespace URI first while this wrapper takes the local name
        // first. Every namespace overload in this class swaps the arguments the same way.
        return element.getAttributeNS(namespaceURI, localName);
    }

    /**
     * Retrieves an attribute node by name.
     * To retrieve an attribute node by local name and namespace URI, use the
     * <code>GetAttributeNode(String, String)</code> method.
     * @param name The name of the attribute to retrieve.
     */
    public XmlAttribute GetAttributeNode(String name)
    {
        Element element = (Element)node;
        Attr attr = element.getAttributeNode(name);

        // An absent attribute gives null here, unlike GetAttribute, which gives the empty string.
        if(attr == null)
        {   return null; }

        XmlAttribute xmlAttr = new XmlAttribute();
        xmlAttr.node = attr;

        return xmlAttr;
    }

    /**
     * Retrieves an <code>Attr</code> node by local name and namespace URI.
     * @param localName The local name of the attribute to retrieve.
     * @param namespaceURI The namespace URI of the attribute to retrieve.
     * @return The <code>XmlAttribute</code> node with the specified
     * attribute local name and namespace URI or <code>null</code> if there is
     * no such attribute.
     */
    public XmlAttribute GetAttributeNode(String localName, String namespaceURI)
    {
        Element element = (Element)node;
        Attr attr = element.getAttributeNodeNS(namespaceURI, localName);

        if(attr == null)
        {   return null; }

        XmlAttribute xmlAttr = new XmlAttribute();
        xmlAttr.node = attr;

        return xmlAttr;
    }

    /**
     * Returns a <code>NodeList</code> of all descendant elements with a given
     * tag name, in the order in which they are encountered in a preorder
     * traversal of this <code>XmlElement</code> tree.
     * @param name The name of the tag to match on. The special value "*"
     * matches all tags.
     * @return A list of matching <code>Element</code> nodes.
     */
    public XmlNodeList GetElementsByTagName(String name)
    {
        Element element = (Element)node;
        // The search covers descendants only, not this element itself, and follows document order.
        NodeList nl = element.getElementsByTagName(name);

        return new XmlNodeList(nl);
    }

    /**
     * Returns a <code>NodeList</code> of all the descendant
     * <code>Elements</code> with a given local name and namespace URI in
     * the order in which they are encountered in a preorder traversal of this
     * <code>XmlElement</code> tree.
     * @param localName The local name of the elements to match on.
     * The special value "*" matches all local names.
     * @param namespaceURI The namespace URI of the elements to match on.
     * The special value "*" matches all namespaces.
     * @return A new <code>XmlNodeList</code> object containing all the matched
     * <code>Elements</code>.
     */
    public XmlNodeList GetElementsByTagName(String localName, String namespaceURI)
    {
        Element element = (Element)node;
        NodeList nl = element.getElementsByTagNameNS(namespaceURI, localName);

        return new XmlNodeList(nl);
    }

    /**
     * Returns <code>true</code> when an attribute with a given name is
     * specified on this element or has a default value, <code>false</code>
     * otherwise.
     * @param name The name of the attribute to look for.
     * @return <code>true</code> if an attribute with the given name is
     * specified on this element or has a default value,
     * <code>false</code> otherwise.
     */
    public boolean HasAttribute(String name)
    {
        Element element = (Element)node;
        // This is also true for an attribute that has only a DTD default value.
        return element.hasAttribute(name);
    }

    /**
     * Returns <code>true</code> when an attribute with a given local name
     * and namespace URI is specified on this element or has a default value,
     * <code>false</code> otherwise.
     * @param localName The local name of the attribute to look for.
     * @param namespaceURI The namespace URI of the attribute to look for.
     * @return <code>true</code> if an attribute with the given local name
     * and namespace URI is specified or has a default value on this
     * element, <code>false</code> otherwise.
     */
    public boolean HasAttribute(String localName, String namespaceURI)
    {
        Element element = (Element)node;
        return element.hasAttributeNS(namespaceURI, localName);
    }

    /**
     * Adds a new attribute. If an attribute with the same name is
     * already present on the element, its value is changed to be that of the
     * value parameter. This value is a simple string; it is not parsed as it
     * is being set. So any markup (such as syntax to be recognized as an
     * entity reference) is treated as literal text, and needs to be appropriately
     * escaped by the implementation when it is written out.
     * <br>To set an attribute with a namespace URI, use
     * the <code>SetAttribute(String, String, String)</code> method.
     * @param name The name of the attribute to create or alter.
     * @param value Value to set in string form.
     * @throws DOMException INVALID_CHARACTER_ERR: Raised if the specified
     * name contains an illegal character.
     */
    public void SetAttribute(String name, String value)
    {
        Element element = (Element)node;
        element.setAttribute(name,value);
    }

    /**
     * Adds a new attribute. If an attribute with that local name and that namespace URI
     * is already present in the element, its prefix is changed to be the prefix part of
     * the given name, and its value is changed to be the
     * <code>value</code> parameter. This value is a simple string; it is not
     * parsed as it is being set. So any markup (such as syntax to be
     * recognized as an entity reference) is treated as literal text, and needs
     * to be appropriately escaped by the implementation when it is written out.
     * @param localName The qualified name of the attribute to create or
     * alter.
     * @param namespaceURI The namespace URI of the attribute to create or
     * alter.
     * @param value Value to set in string form.
     * @throws DOMException INVALID_CHARACTER_ERR: Raised if the specified
     * name, or if the name contains
     * a colon, then the prefix part of the name,
     * are illegal according to the XML version in which the
     * name is being created.
     */
    public void SetAttribute(String localName, String namespaceURI, String value)
    {
        Element element = (Element)node;
        // The name is passed as the qualified name, so it may carry a prefix. That prefix must
        // agree with namespaceURI, or the DOM throws NAMESPACE_ERR.
        element.setAttributeNS(namespaceURI, localName, value);
    }

    /** Removes an attribute by name. */
    public void RemoveAttribute(String name)
    {
        Element element = (Element)node;
        // Removing a name that is not present does nothing. If the DTD declares a default, a
        // default attribute reappears after removal.
        element.removeAttribute(name);
    }

    /**
     * Removes an attribute by local name and namespace URI.
     * @param localName The local name of the attribute to remove.
     * @param namespaceURI The namespace URI of the attribute to remove.
     */
    public void RemoveAttribute(String localName, String namespaceURI)
    {
        Element element = (Element)node;
        element.removeAttributeNS(namespaceURI, localName);
    }

    /**
     * Removes the specified attribute node. If the removed
     * <code>Attr</code> has a default value it is immediately replaced. The
     * replacing attribute has the same namespace URI and local name, as well as
     * the original prefix.
     * @param oldAttr The <code>XmlAttribute</code> node to remove from the
     * attribute list.
     * @return The <code>XmlAttribute</code> node that was removed.
     */
    public XmlAttribute RemoveAttributeNode(XmlAttribute oldAttr)
    {
        Element element = (Element)node;
        // The DOM throws NOT_FOUND_ERR when the attribute does not belong to this element.
        // Otherwise the returned wrapper holds the removed node, which is now detached.
        Attr attr = element.removeAttributeNode((Attr)oldAttr.node);

        XmlAttribute xmlAttr = new XmlAttribute();
        xmlAttr.node = attr;

        return xmlAttr;
    }
}
