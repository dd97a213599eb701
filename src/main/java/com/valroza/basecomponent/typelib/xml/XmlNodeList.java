/*
 * Wraps a DOM NodeList, giving its length and index access that returns a new XmlNode, or null
 * when item finds nothing at that index.
 */
package com.valroza.basecomponent.typelib.xml;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeList implements Serializable
{
    private NodeList nodeList = null;

    public XmlNodeList(NodeList nodeList)
    {
        this.nodeList = nodeList;
    }

    public int Count()
    {
        return nodeList.getLength();
    }

    public XmlNode ItemOf(int index)
    {
        Node n = nodeList.item(index);
        return n == null ? null:new XmlNode(n);
    }
}
