package com.valroza.basecomponent.typelib.xml;

import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The class <code>XmlAttributeCollection</code> wraps a {@link NamedNodeMap} of attributes.
 */
public class XmlAttributeCollection implements Serializable
{
    /**
     * The map is stored by reference, so changes made through the owning element show up here, and
     * changes made here show up on the element.
     */
    private NamedNodeMap nodeMap = null;

    protected XmlAttributeCollection(NamedNodeMap nodeMap)
    {
        this.nodeMap = nodeMap;
    }

    /** The number of nodes in the map. */
    public int Count()
    {
        return nodeMap.getLength();
    }

    /** The indexed <code>XmlAttribute</code> value */
    public XmlAttribute ItemOf(int index)
    {
        Node attr = nodeMap.item(index);

        // The wrapper is built before the null check and discarded when the index is out of range.
        // Callers get null rather than a wrapper with no node.
        XmlAttribute xmlattr = new XmlAttribute();
        xmlattr.node = attr;

        return (attr == null) ? null : xmlattr;
    }

    /** The named <code>XmlAttribute</code> value */
    public XmlAttribute ItemOf(String name)
    {
        Node attr = nodeMap.getNamedItem(name);

        XmlAttribute xmlattr = new XmlAttribute();
        xmlattr.node = attr;

        return (attr == null) ? null : xmlattr;
    }

    /** The named <code>XmlAttribute</code> value */
    public XmlAttribute ItemOf(String localName, String namespaceURI)
    {
        // This overload takes the local name first while the DOM call takes the namespace URI
        // first, so the arguments are swapped on purpose.
        Node attr = nodeMap.getNamedItemNS(namespaceURI, localName);

        XmlAttribute xmlattr = new XmlAttribute();
        xmlattr.node = attr;

        return (attr == null) ? null : xmlattr;
    }

    /**
     * Retrieves a node specified by name.
     * @param name The <code>nodeName</code> of a node to retrieve.
     * @return A <code>XmlNode</code> (of any type) with the specified
     * <code>nodeName</code>, or null if it
     * does not identify any node in this map.
     */
    public XmlNode GetNamedItem(String name)
    {
        Node attr = nodeMap.getNamedItem(name);

        XmlNode xmlNode = new XmlNode(attr);

        return (attr == null) ? null : xmlNode;
    }

    /**
     * Retrieves a node specified by local name and namespace URI.
     * @param localName The local name of the node to retrieve.
     * @param namespaceURI The namespace URI of the node to retrieve.
     * @return A <code>XmlNode</code> (of any type) with the specified
     * local name and namespace URI, or null if it does not
     * identify any node in this map.
     */
    public XmlNode GetNamedItem(String localName, String namespaceURI)
    {
        Node attr = nodeMap.getNamedItemNS(namespaceURI, localName);

        XmlNode xmlNode = new XmlNode(attr);

        return (attr == null) ? null : xmlNode;
    }

    /**
     * Returns the <code>index</code>th item in the map. If
     * <code>index</code> is greater than or equal to the number of nodes
     * in the map, this returns <code>null</code>.
     * @param index Index into this map.
     * @return A <code>XmlNode</code> (of any type) with index
     * <code>index</code> in this map, or null if the index
     * specified is not in the map.
     */
    public XmlNode Item(int index)
    {
        Node attr = nodeMap.item(index);

        XmlNode xmlNode = new XmlNode(attr);

        return (attr == null) ? null : xmlNode;
    }

    /**
     * Removes a node specified.
     * @param node the attribute to remove from collection
     * @return the removed <code>XmlAttribute</code>, or <code>null</code> if
     * no attribute with that name is in this map or it could not be removed.
     */
    public XmlAttribute Remove(XmlAttribute node)
    {
        // Lookup and removal both go by the argument's qualified name. Whatever attribute in this
        // map carries that name is removed, not necessarily the same node object.
        XmlAttribute attr = ItemOf(node.Name());
        if(attr != null)
        {
            XmlNode n = RemoveNamedItem(node.Name());
            // The returned wrapper is repointed to the node the map actually removed.
            if(n == null) { return null; }
            attr.node = n.node;
        }
        return (attr == null) ? null : attr;
    }

    /** Removes all the nodes from this map */
    public void RemoveAll()
    {
        // This removes from the last position back because the map reindexes after each removal.
        // An attribute with a DTD default comes back in its place and is not taken again.
        for(int i = Count() - 1; i >= 0; i--)
        { RemoveAt(i); }
    }

    /**
     * Removes the <code>index</code>th item in the map. If
     * <code>index</code> is greater than or equal to the number of nodes
     * in the map, this returns <code>null</code>.
     * This is equivalent to RemoveNamedItem(ItemOf(index).Name());
     * @param index Index into this map.
     * @return The removed <code>XmlAttribute</code> with index
     * <code>index</code> in this map, or null if the index
     * specified is not in the map or the attribute could not be removed.
     */
    public XmlAttribute RemoveAt(int index)
    {
        // The name is resolved first and the attribute is then removed by that name. An index at
        // or past Count() returns null.
        XmlAttribute attr = ItemOf(index);
        if(attr != null)
        {
            XmlNode n = RemoveNamedItem(attr.Name());
            if(n == null) { return null; }
            attr.node = n.node;
        }
        return (attr == null) ? null : attr;
    }

    /**
     * Removes a node specified by name.
     * @param name The <code>nodeName</code> of a node to remove.
     * @return The node removed from the map or <code>null</code> if
     * the node could not be removed.
     */
    public XmlNode RemoveNamedItem(String name)
    {
        try
        {
            // An absent name raises NOT_FOUND_ERR and a read-only map raises
            // NO_MODIFICATION_ALLOWED_ERR. Both come back as null instead of an exception.
            Node attr = nodeMap.removeNamedItem(name);
            return new XmlNode(attr);
        }
        catch(DOMException ex)
        { return null; }
    }

    /**
     * Removes a node specified by local name and namespace URI.
     * @param localName The local name of the node to remove.
     * @param namespaceURI The namespace URI of the node to remove.
     * @return The node removed from the map or <code>null</code> if
     * the node could not be removed.
     */
    public XmlNode RemoveNamedItem(String localName, String namespaceURI)
    {
        try
        {
            // As in the lookups, the DOM call takes the namespace URI first.
            Node attr = nodeMap.removeNamedItemNS(namespaceURI, localName);
            return new XmlNode(attr);
        }
        catch(DOMException ex)
        { return null; }
    }

    /**
     * Adds a node using its <code>nodeName</code> attribute. If a node
     * with that name is already present in this map, it is replaced by the
     * new one. Replacing a node by itself has no effect.
     * <br>As the <code>nodeName</code> attribute is used to derive the name
     * which the node must be stored under, multiple nodes of certain types
     * (those that have a "special" string value) cannot be stored as the names
     * would clash. This is seen as preferable to allowing nodes to be aliased.
     * @param node A node to store in this map. The node will later be
     * accessible using the value of its <code>nodeName</code>
     * attribute.
     * @return If the new <code>XmlNode</code> replaces an existing node with the
     * same name the previously existing node is returned,
     * otherwise the given <code>node</code> is returned.
     * @throws DOMException NO_MODIFICATION_ALLOWED_ERR: Raised if
     * this map is readonly.
     * <br>WRONG_DOCUMENT_ERR: Raised if <code>arg</code> was created
     * from a different document than the one that created this map.
     * <br>INUSE_ATTRIBUTE_ERR: Raised if <code>arg</code> is an
     * <code>Attr</code> that is already an attribute of another
     * <code>Element</code> object. The DOM user must explicitly clone
     * <code>Attr</code> nodes to re-use them in other elements.
     */
    public XmlNode SetNamedItem(XmlNode node)
    {
        Node attr = nodeMap.setNamedItem(node.node);

        // A null from setNamedItem means nothing was replaced, so the caller's own node is
        // returned. Otherwise the replaced node is wrapped.
        return (attr == null) ? node : new XmlNode(attr);
    }
}
