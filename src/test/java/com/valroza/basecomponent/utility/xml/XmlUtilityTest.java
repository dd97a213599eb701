/*
 * Checks how XmlUtility fetches a remote schema. It covers plain HTTP, both directly and through a
 * proxy given as host and port, and HTTPS from a server with a freshly generated self-signed
 * certificate. The AfterEach clears the four proxy system properties, so proxy settings left
 * behind by one test cannot reach the next.
 */
package com.valroza.basecomponent.utility.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlUtilityTest {
    static final String ORDER = "<Order><Quantity>3</Quantity></Order>";
    // stubs/AddressService.java serves src/test/resources/schemas on port 18080 (started by .ci/run)
    static final String SCHEMA = "http://127.0.0.1:18080/order.xsd";

    @AfterEach
    void noProxy() {
        for (String p : List.of("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"))
            System.clearProperty(p);
    }

    @Test
    void validatesAgainstASchemaFetchedDirectlyOrThroughTheProxy() {
        XmlUtility xml = new XmlUtility();
        // With null proxy arguments, the schema is fetched straight from the served URL.
        // ValidateMessage is passed so that a failure shows its cause.
        assertTrue(xml.CheckValidation(ORDER, SCHEMA, null, null, null, null), xml.ValidateMessage());
        // schemas.invalid can't be resolved here: only the stand-in, reached as the proxy, answers
        assertTrue(xml.CheckValidation(ORDER, "http://schemas.invalid/order.xsd", "http://127.0.0.1", "18080", "", ""), xml.ValidateMessage());
        // Empty host and port also mean no proxy. The non-numeric quantity fails the schema's
        // datatype check, and the message quotes the offending value.
        assertFalse(xml.CheckValidation("<Order><Quantity>none</Quantity></Order>", SCHEMA, "", "", null, null));
        assertTrue(xml.ValidateMessage().contains("cvc-datatype-valid.1.2.1: 'none'"), xml.ValidateMessage());
    }

    @Test
    void fetchesAnHttpsSchemaWithASelfSignedCertificateOnlyWhenTrusted(@TempDir Path dir) throws Exception {
        String keys = dir.resolve("keys.p12").toString();
        new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keystore", keys,
                "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2").start().waitFor();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(KeyStore.getInstance(new java.io.File(keys), "secret".toCharArray()), "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source take the defaults; only the key managers
        // are needed to serve.
        ssl.init(kmf.getKeyManagers(), null, null);
        // Port 0 makes the system pick a free port, which is read back from getAddress when the
        // URI is built.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        byte[] xsd = Files.readAllBytes(Path.of("src/test/resources/schemas/order.xsd"));
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, xsd.length);
            exchange.getResponseBody().write(xsd);
            exchange.close();
        });
        server.start();
        try {
            String uri = "https://127.0.0.1:" + server.getAddress().getPort() + "/order.xsd";
            // Resets the default HTTPS socket factory to the platform default, so the first check
            // runs without trusting the self-signed certificate.
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
            XmlUtility xml = new XmlUtility();
            // The Object[] overload fails on the untrusted certificate, while the six-argument
            // overload below must succeed against the same URI.
            assertFalse(xml.CheckValidation(ORDER, new Object[] { uri }));
            assertTrue(xml.CheckValidation(ORDER, uri, null, null, null, null), xml.ValidateMessage());
        } finally {
            server.stop(0);
        }
    }
}
