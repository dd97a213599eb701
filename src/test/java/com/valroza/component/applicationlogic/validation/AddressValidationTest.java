/*
 * Runs AddressValidation against a local address service on port 18080, started by the CI script.
 * The tests check the normalised fields, result codes and notes, and show that an https endpoint
 * opens a TLS connection. They also run the console program in Test, which reads an address from
 * standard input and sends its request through a proxy set by system properties. lines() flattens
 * a result into one pipe-separated string so each outcome is a single comparison.
 */
package com.valroza.component.applicationlogic.validation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class AddressValidationTest {
    // stubs/AddressService.java, started on port 18080 by .ci/run
    static final AddressValidation SERVICE = new AddressValidation("127.0.0.1:18080/ShippingAPI.dll", "user", "secret");

    /**
     * Joins status, notes and the address fields with '|', so an empty field shows as two adjacent
     * bars.
     */
    static String lines(MailingAddress a) {
        return a.getResultStatus() + "|" + a.getNotes() + "|" + a.getAddressLine1() + "|" + a.getAddressLine2() + "|"
                + a.getCity() + "|" + a.getState() + "|" + a.getZip5();
    }

    @Test
    void validatesAnAddress() throws Exception {
        // Status 0 comes with an upper-cased address that uses abbreviations (north to N, street
        // to ST, Suite to STE); the spaces around the input line do not survive.
        assertEquals("0|One Validated Address|12 N MAIN ST|STE 5|SPRINGFIELD|IL|62701",
                lines(SERVICE.Validate(" 12 north main street ", "Suite 5", "Springfield", "il", "62701", "")));
    }

    @Test
    void keepsTheFirstLineUnderAPoBox() throws Exception {
        assertEquals("0|One Validated Address|PO BOX 42|Acme Corp|SPRINGFIELD|IL|",
                lines(SERVICE.Validate(new MailingAddress("Acme Corp", "P.O. Box 42", "Springfield", "IL", "", ""))));
    }

    @Test
    void reportsReturnTextAndRejections() throws Exception {
        MailingAddress noNumber = SERVICE.Validate("Main Street", null, null, null, "62701", null);
        assertEquals(1, noNumber.getResultStatus());
        // Status 1 marks a default-address match; the notes are passed as the assertion message,
        // so a failure prints them.
        assertTrue(noNumber.getNotes().startsWith("Default address"), noNumber.getNotes());
        // Rejections give status -1, put the reason in the notes and leave every address field
        // empty.
        assertEquals("-1|Address Not Found: there is no street line.|||||",
                lines(SERVICE.Validate("", "", "Springfield", "IL", "62701", "")));
        assertEquals("-1|Invalid City: give ZIP5, or city and state.|||||",
                lines(SERVICE.Validate("12 Main St", "", "Springfield", "", "", "")));
    }

    @Test
    void reachesAnHttpsServiceOverTls() throws Exception {
        // Port 0 lets the system pick a free loopback port; a backlog of 1 is enough for the
        // single expected connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Reads the client's first byte on a pool thread, returning -1 on an I/O error, so the
            // main thread is free to call Validate.
            CompletableFuture<Integer> first = CompletableFuture.supplyAsync(() -> {
                try (Socket s = server.accept()) {
                    return s.getInputStream().read();
                } catch (IOException e) {
                    return -1;
                }
            });
            AddressValidation https = new AddressValidation("https://127.0.0.1:" + server.getLocalPort() + "/ShippingAPI.dll", "user", "secret");
            // The server never completes the handshake, so Validate ends in an IOException.
            assertThrows(IOException.class, () -> https.Validate("12 Main St", "", "Springfield", "IL", "62701", ""));
            // The 5-second bound means a client that never connects fails the test instead of
            // hanging it.
            assertEquals(0x16, first.get(5, TimeUnit.SECONDS)); // the TLS handshake record
        }
    }

    @Test
    void consoleProgramValidatesTypedAddressThroughTheProxy() {
        // addresses.invalid can't be resolved here: only the stand-in, reached as the proxy, answers
        System.setProperty("address.service", "addresses.invalid/ShippingAPI.dll");
        // The service host cannot be resolved, so the request can only succeed if it goes through
        // the proxy on port 18080.
        System.setProperty("address.proxy", "http://127.0.0.1");
        System.setProperty("address.proxyPort", "18080");
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("12 Elm Avenue\n\nSpringfield\nIL\n62701\n\n\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            com.valroza.component.applicationlogic.validation.Test.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
            for (String p : List.of("address.service", "address.proxy", "address.proxyPort", "http.proxyHost", "http.proxyPort"))
                System.clearProperty(p);
        }
        // Prompts are printed without newlines, so all six appear run together before the result
        // block.
        assertTrue(printed.toString().contains("Street Address Line 1: Street Address Line 2: City: State: Zip5: Zip4: "
                + "ResultStatus: 0 Notes: One Validated Address\nAddress1: 12 ELM AVE\nAddress2: \nCity: SPRINGFIELD\n"
                + "State: IL\nZip5: 62701\nZip4: \n12 Elm Avenue: "), printed.toString());
    }
}
