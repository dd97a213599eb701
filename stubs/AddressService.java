// Stand-in for the remote address-validation service that AddressValidation posts to
// (API=Verify&XML=<AddressValidateRequest ...>): it answers an AddressValidateResponse computed from
// the address it reads, or an Error where the address can't be placed. GET requests get the files of
// the folder named on the command line. Requests in proxy form (absolute URIs) get the same answers,
// so it serves as the HTTP proxy too; each request line is printed.
// Start: java stubs/AddressService.java PORT FOLDER
import com.sun.net.httpserver.HttpServer;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Builds each verification answer from the request text alone: lines are upper-cased, stripped of
 * periods and commas and shortened through WORDS, but unlike the real address service nothing is
 * looked up, so an address that does not exist still passes, and Zip5 and Zip4 come back exactly
 * as sent, an empty Zip4 staying empty rather than being filled in.
 */
public class AddressService {
    static final Map<String, String> WORDS = Map.ofEntries(Map.entry("STREET", "ST"), Map.entry("AVENUE", "AVE"),
            Map.entry("ROAD", "RD"), Map.entry("BOULEVARD", "BLVD"), Map.entry("DRIVE", "DR"), Map.entry("LANE", "LN"),
            Map.entry("COURT", "CT"), Map.entry("PLACE", "PL"), Map.entry("HIGHWAY", "HWY"), Map.entry("PARKWAY", "PKWY"),
            Map.entry("SUITE", "STE"), Map.entry("APARTMENT", "APT"), Map.entry("NORTH", "N"), Map.entry("SOUTH", "S"),
            Map.entry("EAST", "E"), Map.entry("WEST", "W"));
    static final Pattern PO_BOX = Pattern.compile("P ?O BOX (\\S+)");

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 1 ? args[1] : ".").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            int status = 200;
            byte[] body;
            try {
                if (exchange.getRequestMethod().equals("POST")) {
                    body = verify(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                } else {
                    Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                    body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                }
            } catch (Exception e) {
                body = null;
            }
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static String verify(String form) throws Exception {
        String api = "", xml = "";
        for (String pair : form.trim().split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("API")) api = value;
            if (kv[0].equals("XML")) xml = value;
        }
        if (!api.equals("Verify"))
            return error("API=Verify expected.");
        Element address = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getElementsByTagName("Address").item(0);
        // Address2 is the street line, Address1 the apartment or suite; a PO box in Address1 becomes
        // the delivery line.
        String secondary = normalise(text(address, "Address1")), street = normalise(text(address, "Address2"));
        String city = normalise(text(address, "City")), state = normalise(text(address, "State"));
        String zip5 = text(address, "Zip5"), zip4 = text(address, "Zip4");
        Matcher box = PO_BOX.matcher(secondary);
        if (box.matches()) {
            street = "PO BOX " + box.group(1);
            secondary = "";
        }
        if (street.isEmpty())
            return error("Address Not Found: there is no street line.");
        if (zip5.isEmpty() && (city.isEmpty() || state.isEmpty()))
            return error("Invalid City: give ZIP5, or city and state.");
        StringBuilder out = new StringBuilder("<AddressValidateResponse><Address ID=\"").append(escape(address.getAttribute("ID"))).append("\">");
        if (!secondary.isEmpty())
            out.append(element("Address1", secondary));
        out.append(element("Address2", street)).append(element("City", city)).append(element("State", state))
                .append(element("Zip5", zip5)).append(element("Zip4", zip4));
        if (!Character.isDigit(street.charAt(0)) && !street.startsWith("PO BOX"))
            out.append(element("ReturnText", "Default address: the street line has no house number, so more information is needed to match one address."));
        return out.append("</Address></AddressValidateResponse>").toString();
    }

    static String text(Element parent, String name) {
        return parent.getElementsByTagName(name).getLength() == 0 ? "" : parent.getElementsByTagName(name).item(0).getTextContent().trim();
    }

    static String normalise(String line) {
        StringBuilder out = new StringBuilder();
        for (String word : line.toUpperCase().replaceAll("[.,]", " ").trim().split("\\s+"))
            out.append(out.length() == 0 ? "" : " ").append(WORDS.getOrDefault(word, word));
        return out.toString();
    }

    static String error(String description) {
        return "<AddressValidateResponse><Address ID=\"0\"><Error><Source>AddressService</Source>"
                + element("Description", description) + "</Error></Address></AddressValidateResponse>";
    }

    static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
