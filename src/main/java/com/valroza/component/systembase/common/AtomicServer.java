/*
 * Holds one time-server entry read from a Server XML element: four attribute values and the text
 * of its Name and Location children, all kept as strings. Both constructors read the same fields,
 * one of them after wrapping a raw DOM node. The setters change only the copies in this object;
 * AtomicManager.SetAtomicServer is what writes them back into XML.
 */
package com.valroza.component.systembase.common;

import com.valroza.basecomponent.typelib.xml.XmlNode;

import java.io.Serializable;

import org.w3c.dom.Node;

public class AtomicServer implements Serializable{
    private XmlNode serverNode = null;
    private String ipAddress = null;
    private String port = null;
    private String status = null;
    private String timeout = null;
    private String name = null;
    private String location = null;

    /**
     * Requires the ipaddress, port, status and timeout attributes and the Name and Location
     * children; each value is read once, here.
     */
    public AtomicServer(Node node) throws Exception {
        serverNode = new XmlNode(node);
        ipAddress = serverNode.Attributes().GetNamedItem("ipaddress").GetValue();
        port = serverNode.Attributes().GetNamedItem("port").GetValue();
        status = serverNode.Attributes().GetNamedItem("status").GetValue();
        timeout = serverNode.Attributes().GetNamedItem("timeout").GetValue();
        name = serverNode.SelectSingleNode("Name").GetInnerText();
        location = serverNode.SelectSingleNode("Location").GetInnerText();
    }

    /**
     * Does the same reads as the DOM-node constructor, but keeps the given wrapper instead of
     * creating a new one.
     */
    public AtomicServer(XmlNode node) throws Exception{
        serverNode = node;
        ipAddress = serverNode.Attributes().GetNamedItem("ipaddress").GetValue();
        port = serverNode.Attributes().GetNamedItem("port").GetValue();
        status = serverNode.Attributes().GetNamedItem("status").GetValue();
        timeout = serverNode.Attributes().GetNamedItem("timeout").GetValue();
        name = serverNode.SelectSingleNode("Name").GetInnerText();
        location = serverNode.SelectSingleNode("Location").GetInnerText();
    }

    public String GetIpAddress(){
        return ipAddress;
    }

    public void SetIpAddress(String ipAddress){
        this.ipAddress = ipAddress;
    }

    public String GetPort(){
        return port;
    }

    public void SetPort(String port){
        this.port = port;
    }

    public String GetStatus(){
        return status;
    }

    /**
     * Stored as given; ConnectAtomicServer accepts a server only when this reads "A", ignoring
     * case and spaces.
     */
    public void SetStatus(String status){
        this.status = status;
    }

    public String GetTimeout(){
        return timeout;
    }

    public void SetTimeout(String timeout){
        this.timeout = timeout;
    }

    public String GetName(){
        return name;
    }

    public void SetName(String name){
        this.name = name;
    }

    public String GetLocation(){
        return location;
    }

    public void SetLocation(String location){
        this.location = location;
    }
}
