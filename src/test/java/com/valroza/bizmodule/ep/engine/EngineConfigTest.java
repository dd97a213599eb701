/*
 * Tests configuration managers that read and write an XmlDocument in place. WebServicesManager
 * keeps each active WebServices entry as a Hashtable keyed by name. AtomicManager turns Server
 * elements into AtomicServer objects and back. Base appends log records to an XML file. Writes go
 * straight into the document passed in, which is why a fresh manager over the same element sees
 * them.
 */
package com.valroza.bizmodule.ep.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valroza.basecomponent.typelib.xml.XmlDocument;

class EngineConfigTest {

    private static XmlDocument config() throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<Config><WebServices name='Quote' status='A'><Url>http://127.0.0.1/q</Url>"
                + "<AuthenticateUserName>u</AuthenticateUserName><AuthenticatePassword>p</AuthenticatePassword>"
                + "<Proxy url='px' username='pu' password='pp'/></WebServices>"
                + "<WebServices name='Off' status='I'><Url>x</Url></WebServices><WebServices name='Bare' status=' a '/>"
                + "<Atomic><AtomicClockServer status='A'>"
                + "<Server ipaddress='127.0.0.1' port='13' status='A' timeout='5'><Name>n1</Name><Location>l1</Location></Server>"
                + "<Server ipaddress='127.0.0.1' port='37' status='I' timeout=''><Name>n2</Name><Location>l2</Location></Server>"
                + "</AtomicClockServer></Atomic></Config>");
        return doc;
    }

    @Test
    void cryptographyUsesItsOwnKey() throws Exception {
        // The one-argument forms use the class's built-in key, so two separate instances agree.
        String cipher = new Cryptography().Encrypting("secret");
        assertNotEquals("secret", cipher);
        assertEquals("secret", new Cryptography().Decrypting(cipher));
    }

    @Test
    void readsAndUpdatesActiveWebServices() throws Exception {
        XmlDocument doc = config();
        WebServicesManager manager = new WebServicesManager(doc.DocumentElement());
        Hashtable all = manager.GetWebServices();
        assertEquals(2, all.size());
        Hashtable quote = (Hashtable) all.get("Quote");
        assertEquals("http://127.0.0.1/q", quote.get(WebServicesManager.WEBSERVICES_URL));
        assertEquals("pu", quote.get(WebServicesManager.WEBSERVICES_PROXY_USER_NAME));
        // Bare has no Proxy element, and its proxy URL reads as an empty string, not null.
        assertEquals("", ((Hashtable) all.get("Bare")).get(WebServicesManager.WEBSERVICES_PROXY_URL));

        quote.put(WebServicesManager.WEBSERVICES_URL, "http://127.0.0.1/new");
        quote.put(WebServicesManager.WEBSERVICES_PROXY_PASSWORD, "pp2");
        // The edited Hashtable is saved through SetWebServices. A new manager over the same
        // element then reads equal values, including the changed proxy password.
        assertTrue(manager.SetWebServices(all));
        Hashtable again = (Hashtable) new WebServicesManager(doc.DocumentElement()).GetWebServices().get("Quote");
        assertEquals(quote, again);
        // A null root gives an empty table and makes SetWebServices return false.
        assertEquals(0, new WebServicesManager(null).GetWebServices().size());
        assertFalse(new WebServicesManager(null).SetWebServices(all));
    }

    @Test
    void atomicServersRoundTripThroughTheConfiguration() throws Exception {
        XmlDocument doc = config();
        AtomicManager manager = new AtomicManager();
        // Until setAtomicNode is called there is no node, and GetAtomicServer returns null.
        assertNull(manager.GetAtomicServer());
        manager.setAtomicNode(doc.DocumentElement());
        Object[] servers = manager.GetAtomicServer();
        // Both Server elements are returned whatever their status, unlike the web-services filter.
        assertEquals(2, servers.length);
        com.valroza.component.systembase.common.AtomicServer second = (com.valroza.component.systembase.common.AtomicServer) servers[1];
        // The double space comes from the empty timeout attribute, which is read as an empty
        // string.
        assertEquals("37 I  n2 l2", second.GetPort() + " " + second.GetStatus() + " " + second.GetTimeout() + " "
                + second.GetName() + " " + second.GetLocation());

        second.SetStatus("A");
        second.SetName("n2b");
        manager.SetAtomicServer(servers);
        Object[] read = manager.GetAtomicServer();
        assertEquals(2, read.length);
        assertEquals("n2b", ((com.valroza.component.systembase.common.AtomicServer) read[1]).GetName());
        // Saving writes each object's fields back to its Server element in order: Server[2] now
        // has status A, and the parent AtomicClockServer keeps status A.
        assertEquals("A", doc.SelectSingleNode(".//AtomicClockServer").Attributes().GetNamedItem("status").GetValue());
        assertEquals("A", doc.SelectSingleNode(".//Server[2]").Attributes().GetNamedItem("status").GetValue());
        assertEquals("", manager.GetUTCDateTime());
    }

    @Test
    void baseWritesMessagesAndExceptionsToItsFile(@TempDir Path dir) throws Exception {
        Base base = new Base();
        // Setting LogFileName chooses the file. Base then writes a NewDataSet document holding one
        // SYS_LOG element per entry.
        base.LogFileName = dir.resolve("portal.xml").toString();
        base.WriteMessageLog("Order", "saved");
        base.WriteExceptionLog("Order", "failed");
        String xml = Files.readString(dir.resolve("portal.xml"));
        // The regex fixes the element order and numbering from 0, and accepts any timestamp text.
        assertTrue(xml.matches("<NewDataSet><SYS_LOG><LogID>0</LogID><LogDateTime>[^<]+</LogDateTime><LogMessage>Order</LogMessage>"
                + "<LogDetail>saved</LogDetail><LogType>Information</LogType></SYS_LOG><SYS_LOG><LogID>1</LogID>.*"
                + "<LogDetail>failed</LogDetail><LogType>Error</LogType></SYS_LOG></NewDataSet>"), xml);
    }
}
