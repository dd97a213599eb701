/*
 * Tests AtomicManager, configured from an AtomicClockServer element. It tries the listed servers
 * in order until one returns the current UTC time from a daytime service, skipping inactive
 * servers and servers that close without sending a time. The instance comes from the engine
 * package's AtomicManager. SetAtomicServer writes edited server objects back into the
 * configuration, where GetAtomicServer reads them again.
 */
package com.valroza.component.systembase.common;

import static org.junit.jupiter.api.Assertions.*;

import com.valroza.basecomponent.typelib.xml.XmlDocument;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class AtomicManagerTest {
    // stubs/Daytime.java, started on this port by .ci/run
    static final String DAYTIME = "13013";

    /**
     * Builds one Server element; every server shares the loopback address and the location "here".
     */
    static String server(String port, String status, String name) {
        return "<Server ipaddress='127.0.0.1' port='" + port + "' status='" + status + "' timeout=''>"
                + "<Name>" + name + "</Name><Location>here</Location></Server>";
    }

    /**
     * The status on AtomicClockServer decides whether the manager tries any server at all.
     */
    static AtomicManager manager(String status, String servers) throws Exception {
        XmlDocument config = new XmlDocument();
        config.LoadXml("<Config><AtomicClockServer status='" + status + "'>" + servers + "</AtomicClockServer></Config>");
        AtomicManager manager = new com.valroza.bizmodule.ep.engine.AtomicManager();
        manager.setAtomicNode(config);
        return manager;
    }

    @Test
    void connectsToTheFirstActiveHealthyServer() throws Exception {
        try (ServerSocket refusing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // accepts and closes without a time code, as NIST does with a client that asks too often
            Thread t = new Thread(() -> {
                try {
                    while (true)
                        refusing.accept().close();
                } catch (Exception e) {
                }
            });
            t.start();
            String refused = server("" + refusing.getLocalPort(), "A", "busy");
            // the inactive server's port is not a number: trying it would throw
            AtomicManager manager = manager(" a ", server("x", "I", "off") + refused + server(DAYTIME, "A", "nist"));
            // The time stays empty until a connection succeeds.
            assertEquals("", manager.GetUTCDateTime());
            assertTrue(manager.ConnectAtomicServer());
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The time is formatted MM/dd/yyyy HH:mm:ss in UTC and must lie within 5 seconds of
            // the local clock.
            assertTrue(Math.abs(f.parse(manager.GetUTCDateTime()).getTime() - new Date().getTime()) < 5000);
            assertFalse(manager(" a ", refused).ConnectAtomicServer());
            assertFalse(manager("I", server(DAYTIME, "A", "nist")).ConnectAtomicServer());
        }
    }

    @Test
    void setAtomicServerWritesTheServersBack() throws Exception {
        AtomicManager manager = manager("A", server(DAYTIME, "A", "nist") + server("13", "I", "old"));
        Object[] servers = manager.GetAtomicServer();
        assertEquals(2, servers.length);
        ((AtomicServer) servers[1]).SetPort("37");
        ((AtomicServer) servers[1]).SetName("R&D <North>");
        // The name contains & and <, so write-back must escape them for the name to read back
        // intact.
        manager.SetAtomicServer(servers);
        servers = manager.GetAtomicServer();
        assertEquals("nist 13013 A", ((AtomicServer) servers[0]).GetName() + " " + ((AtomicServer) servers[0]).GetPort() + " " + ((AtomicServer) servers[0]).GetStatus());
        // The location was not edited and survives the write-back unchanged.
        assertEquals("R&D <North> 37 here", ((AtomicServer) servers[1]).GetName() + " " + ((AtomicServer) servers[1]).GetPort() + " " + ((AtomicServer) servers[1]).GetLocation());
    }
}
