/*
 * Picks a time server from an XML configuration node and reads UTC date and time from it. Callers
 * first pass the node through either setAtomicNode overload, then call ConnectAtomicServer. That
 * call scans the Server entries under the first AtomicClockServer element and keeps a clock for
 * the first usable one, which GetUTCDateTime then reads. GetAtomicServer turns the same Server
 * entries into AtomicServer objects, and SetAtomicServer writes edited objects back into the node,
 * so the node is state that all of these methods share.
 */
package com.valroza.component.systembase.common;

import com.valroza.basecomponent.typelib.xml.XmlDOMSerializer;
import com.valroza.basecomponent.typelib.xml.XmlDocument;
import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;
import com.valroza.basecomponent.utility.remote.AtomicClock;

import java.io.Serializable;

import org.w3c.dom.Node;

public class AtomicManager implements Serializable{

    private XmlNode atomicNode = null;
    /**
     * Set only by ConnectAtomicServer; it stays null until a server passes, and is reset to null
     * when none does.
     */
    private AtomicClock atomicClock = null;

    public AtomicManager(){
    }

    /**
     * Returns an empty string, not null, while no clock is kept, such as before
     * ConnectAtomicServer or after it returned false.
     */
    public String  GetUTCDateTime(){
        if (atomicClock != null)
            return atomicClock.GetUTCDateTimeString();
        else
            return "";
    }

    public XmlNode getAtomicNode(){
        return atomicNode;
    }

    public void setAtomicNode(XmlNode atomicNode){
        this.atomicNode = atomicNode;
    }

    public void setAtomicNode(Node atomicNode){
        this.atomicNode = new XmlNode(atomicNode);
    }

    public boolean ConnectAtomicServer() throws Exception{
        if (atomicNode == null)
            return false;
        XmlNode atomicServer = atomicNode.SelectSingleNode(".//AtomicClockServer");

        if (atomicServer == null) return false;

        XmlNode stat = atomicServer.Attributes().GetNamedItem("status");
        XmlNode ip;
        XmlNode port;
        XmlNode status;
        XmlNode timeout;
        XmlNode server;
        XmlNodeList servers;
        
        // The element-level status must read "A", ignoring case and surrounding spaces; any other
        // value, or a missing attribute, turns off every server at once.
        if (stat == null || !stat.GetValue().toUpperCase().trim().equalsIgnoreCase("A"))
            return false;

        // Only direct Server children are scanned here, while GetAtomicServer searches all
        // descendants.
        servers = atomicServer.SelectNodes("Server");

        for (int i=0; i<servers.Count(); i++){
            server = servers.ItemOf(i);
            ip = server.Attributes().GetNamedItem("ipaddress");
            port = server.Attributes().GetNamedItem("port");
            status = server.Attributes().GetNamedItem("status");
            timeout = server.Attributes().GetNamedItem("timeout");
            // A server missing ipaddress, port or status, or whose status is not "A", is skipped
            // without any connection attempt.
            if (ip == null || port == null || status == null ||
                !status.GetValue().toUpperCase().trim().equalsIgnoreCase("A"))
                continue;
            // A missing or blank timeout picks the two-argument constructor; for example
            // timeout="5000" is passed as a third argument of 5000. A port or timeout that is not
            // an integer throws NumberFormatException out of this method.
            if (timeout == null || timeout.GetValue().trim().equalsIgnoreCase(""))
                atomicClock = new AtomicClock(ip.GetValue(),Integer.parseInt(port.GetValue()));
            else
                atomicClock = new AtomicClock(ip.GetValue(),Integer.parseInt(port.GetValue()),
                                              Integer.parseInt(timeout.GetValue()));
            // Each try overwrites atomicClock, so the loop stops at the first healthy server in
            // document order and never contacts later entries.
            if (atomicClock!= null  && atomicClock.IsDaytimeHealth())
                return true;
          }

          // No server passed: no clock is kept, so GetUTCDateTime returns an empty string.
          atomicClock = null;
          return false;
    }

    /**
     * Returns null when there is no node or no AtomicClockServer element, and an empty array when
     * that element has no Server descendants.
     */
    public Object[] GetAtomicServer() throws Exception {

        XmlNodeList servers;
        AtomicServer aServers[] = null;
        AtomicServer aServer;

        if (this.atomicNode == null)
            return null;

        XmlNode atomicServer = atomicNode.SelectSingleNode(".//AtomicClockServer");

        if (atomicServer == null)
            return null;

        servers = atomicServer.SelectNodes(".//Server");

        aServers = new AtomicServer[servers.Count()];

        for (int i=0; i< servers.Count(); i++){
           aServer = new AtomicServer(servers.ItemOf(i));
           aServers[i] = aServer;
        }

        return aServers;
    }

    /**
     * Rebuilds the Server list of the AtomicClockServer element from the given objects, in array
     * order; the node must already hold that element.
     */
    public void SetAtomicServer(Object [] aServers) throws Exception {
        String xmlServer = "";
        AtomicServer aServer;

        for (int i=0; i<aServers.length; i++){
            aServer = (AtomicServer)aServers[i];
            // Every field goes through escapeXml before it is joined into the string, because the
            // string is later parsed with LoadXml.
            xmlServer += "<Server " +
                        "ipaddress=\"" + XmlDOMSerializer.escapeXml(aServer.GetIpAddress(), true) + "\" " +
                        "port=\"" + XmlDOMSerializer.escapeXml(aServer.GetPort(), true) + "\" " +
                        "status=\"" + XmlDOMSerializer.escapeXml(aServer.GetStatus(), true) + "\" " +
                        "timeout=\"" + XmlDOMSerializer.escapeXml(aServer.GetTimeout(), true) + "\">";
            xmlServer += "<Name>" + XmlDOMSerializer.escapeXml(aServer.GetName(), false) +
                                    "</Name>";
            xmlServer += "<Location>" + XmlDOMSerializer.escapeXml(aServer.GetLocation(), false) +
                                    "</Location>";
            xmlServer += "</Server>";

        }

        // An empty array builds nothing, so the method returns and the existing Server entries
        // stay unchanged.
        if (xmlServer == "") return;

        XmlNode atomicServer = this.atomicNode.SelectSingleNode(".//AtomicClockServer");

        // Replaces the content of AtomicClockServer with the built Server elements.
        XmlDocument built = new XmlDocument();
        built.LoadXml("<AtomicClockServer>" + xmlServer + "</AtomicClockServer>");
        atomicServer.SetInnerText("");
        // The built nodes belong to the temporary document, so each one is imported into the
        // node's own document before it is appended, as DOM requires.
        XmlNodeList list = built.DocumentElement().SelectNodes("Server");
        for (int i = 0; i < list.Count(); i++)
            atomicServer.AppendChild(atomicServer.OwnerDocument().ImportNode(list.ItemOf(i), true));
    }
}
