/*
 * Covers XmlElementValidation and Utility. XmlElementValidation reads Location elements whose
 * ElementEntry rules carry a regex Pattern, messages and an ElementPath, and checks an order
 * document against them. Utility resolves dotted paths with (n) and (*) markers to nodes or values
 * and builds missing positions from a template. It also sorts and filters position-keyed
 * hashtables and validates XML against an XSD. The last test covers the fixed-length fields of
 * MailingAddress.
 */
package com.valroza.component.applicationlogic.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.valroza.basecomponent.typelib.xml.XmlDocument;
import com.valroza.basecomponent.typelib.xml.XmlNode;

class ValidationRulesTest {

    private static XmlNode load(String xml) throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(xml);
        return doc.DocumentElement();
    }

    /**
     * Name has surrounding spaces and the second Qty is not numeric, giving a trimming case and a
     * pattern failure.
     */
    private static XmlNode order() throws Exception {
        return load("<Order><Header><Code>A12</Code><Name> Bob </Name></Header><Items>"
                + "<Item><Sku>S1</Sku><Qty>2</Qty></Item><Item><Sku>S2</Sku><Qty>x</Qty></Item></Items></Order>");
    }

    @Test
    void validatesLocationsAgainstTheirEntries() throws Exception {
        // "head" is required; "it's" is not, and its name contains an apostrophe, so lookups by
        // name must cope with a quote character.
        XmlNode config = load("<Config><Location name='head' message='Header bad' url='h.jsp' required='true'>"
                + "<ElementEntry name='code' required='true'><Pattern>[A-Z][0-9]+</Pattern><FormMessage>fm</FormMessage>"
                + "<SchemaMessage>sm</SchemaMessage><ElementPath>Header.Code</ElementPath></ElementEntry>"
                + "<ElementEntry name='nm' required='TRUE'><Pattern>x</Pattern><ElementPath>Header.Name</ElementPath></ElementEntry></Location>"
                + "<Location name=\"it's\" message='Items bad' url='i.jsp' required='false'><ElementEntry name='qty' required='true'>"
                + "<Pattern>[0-9]+</Pattern><FormMessage>qf</FormMessage><ElementPath>Items.Item(*).Qty</ElementPath></ElementEntry></Location></Config>");
        XmlElementValidation v = new XmlElementValidation(order(), config);
        // Only required locations are listed: "head" alone until SetLocationRequired makes "it's"
        // required.
        assertEquals(Arrays.asList("head"), v.GetLocationNames());
        assertEquals("i.jsp", v.GetLocationURL("it's"));
        assertFalse(v.GetLocationRequired("it's"));
        v.SetLocationMessage("head", "Check header");
        v.SetLocationRequired("it's", true);
        assertEquals("Check header", v.GetLocationMessage("head"));
        assertEquals(2, v.GetLocationNames().size());

        // An unknown location name gives an empty list rather than an error.
        assertEquals(0, v.ValidateByLocation("head").size());
        assertEquals(0, v.ValidateByLocation("nowhere").size());
        // Only the second Qty, "x", fails [0-9]+; the failing value is stored in ValidatedResult
        // under its position, "1".
        ArrayList failed = v.ValidateByLocation("it's");
        assertEquals(1, failed.size());
        XmlElementEntry entry = (XmlElementEntry) failed.get(0);
        assertEquals(new Hashtable<>(java.util.Map.of("1", "x")), entry.ValidatedResult);
        assertEquals("qf qty", entry.GetFormMessage() + " " + entry.GetElementName());

        // Entries can be changed in place. [0-9]+ rejects A12 although it contains digits, so a
        // pattern must match the whole value. The failing value is recorded under position "0".
        XmlElementEntry code = (XmlElementEntry) v.GetElementEntrys("head").get(0);
        assertTrue(code.GetRequired());
        code.SetPattern("[0-9]+");
        code.SetSchemaMessage("digits");
        assertFalse(v.ValidateElementEntry(code));
        assertEquals("A12", code.ValidatedResult.get("0"));
        assertEquals("digits", code.GetSchemaMessage());
    }

    @Test
    void readsNodeValuesInThreeShapes() throws Exception {
        XmlNode order = order();
        Utility u = new Utility();
        // A single path returns trimmed text (" Bob " becomes "Bob"), a missing path returns "",
        // and a (*) path returns a Hashtable keyed by position.
        assertEquals("Bob", u.GetNodeValue(order, null, "Header.Name"));
        assertEquals("", u.GetNodeValue(order, null, "Header.Missing"));
        assertEquals(new Hashtable<>(java.util.Map.of("0", "S1", "1", "S2")), u.GetNodeValue(order, null, "Items.Item(*).Sku"));
        // When a hashtable is passed in, only its own keys are read, they are updated in place,
        // and the same object is returned.
        Hashtable keys = new Hashtable(java.util.Map.of("1", "old"));
        assertSame(keys, u.GetNodeValue(order, keys, "Items.Item(*).Sku"));
        assertEquals("S2", keys.get("1"));
        // GetXmlNode paths start with the root's own name and use 0-based (n); an index past the
        // end gives null.
        assertEquals("2", u.GetXmlNode(order, "Order.Items.Item(0).Qty").GetInnerText());
        assertNull(u.GetXmlNode(order, "Order.Items.Item(5).Qty"));
        // A missing element with no template throws.
        assertThrows(Exception.class, () -> u.GetNodesWithPosition(order, null, "Order.Nothing.Qty"));
    }

    @Test
    void readsRepeatedNodesPastOneWithoutTheElement() throws Exception {
        XmlNode parcels = load("<Parcels><Parcel/><Parcel><Note>fragile</Note></Parcel></Parcels>");
        // Nested (*) keys join the positions with dots: "1.0" is the first Note of the second
        // Parcel. The first Parcel has no Note, adds no key and does not stop the walk.
        assertEquals(new Hashtable<>(java.util.Map.of("1.0", "fragile")), new Utility().GetNodeValue(parcels, null, "Parcels.Parcel(*).Note(*)"));
    }

    @Test
    void createsMissingPositionsFromTemplate() throws Exception {
        XmlNode order = order();
        XmlNode template = load("<Order><Header/><Items><Item><Sku/><Qty>0</Qty></Item></Items><Notes><Note/></Notes></Order>");
        Utility u = new Utility();
        // Asking for Item(3) of two items copies template Items until position 3 exists, giving
        // four Items; the new Qty takes the template's default, 0.
        ArrayList found = u.GetNodesWithPosition(order, template, "Items.Item(3).Qty");
        assertEquals("0", ((XmlNode) found.get(0)).GetInnerText());
        assertEquals(4, order.SelectNodes("Items/Item").Count());
        // A Trailer now follows Items. The created Notes must keep template order, after Items and
        // before Trailer, at child index 2.
        order.AppendChild(order.OwnerDocument().CreateElement("Trailer"));
        u.GetNodesWithPosition(order, template.OwnerDocument(), "Order.Notes(0)");
        assertEquals("Notes", order.ChildNodes().ItemOf(2).Name());
        // When no template sibling comes before it at root level (Items absent, or only nested
        // inside Header), Notes is appended last. The template is passed here as its document,
        // which is accepted as well as the root element.
        for (String bare : new String[] {"<Order><Header/></Order>", "<Order><Header><Items/></Header></Order>"}) {
            XmlNode other = load(bare);
            u.GetNodesWithPosition(other, template.OwnerDocument(), "Order.Notes(0)");
            assertEquals("Notes", other.LastChild().Name());
        }
        // Without a template, a missing element cannot be created and the call throws.
        assertThrows(Exception.class, () -> u.GetNodesWithPosition(order, null, "Order.Extra(0)"));
        // Counts all four Items, including the two created above.
        assertEquals(4, u.GetNodesWithPositionDynamic(order, null, "", "Items.Item(*)").size());
    }

    @Test
    void filtersAndSortsHashtables() throws Exception {
        // Keys sort as dotted numbers, one part at a time, so 1.2 comes before 1.10, unlike string
        // order. Each result entry is a [key, value] list.
        Hashtable h = new Hashtable(java.util.Map.of("1.10", "c", "3", "d", "1.2", "b", "2", "a"));
        ArrayList sorted = Utility.SortHashtable(h);
        List<String> order = new ArrayList<>();
        for (Object pair : sorted)
            order.add(((ArrayList) pair).get(0) + "=" + ((ArrayList) pair).get(1));
        assertEquals(Arrays.asList("1.2=b", "1.10=c", "2=a", "3=d"), order);
        assertNull(Utility.SortHashtable(null));

        // Keeps keys that start with the prefix (1.10 and 1.2). A blank prefix returns the same
        // table; a null table gives an empty one.
        assertEquals(2, Utility.FilterHashtable(h, "1.").size());
        assertSame(h, Utility.FilterHashtable(h, " "));
        assertEquals(0, Utility.FilterHashtable(null, "1").size());
    }

    @Test
    void isValidatedThrowsOnEveryFailure() throws Exception {
        String xsd = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='n' type='xs:int'/></xs:schema>";
        Utility u = new Utility();
        // IsValidated returns true on success and throws on any failure: malformed XML gets a
        // fixed message, and schema violations get the parser's message with its cvc- code.
        assertTrue(u.IsValidated("<n>1</n>", xsd));
        assertEquals("Validation Failed: Not well format.", assertThrows(Exception.class, () -> u.IsValidated("<n>", xsd)).getMessage());
        assertTrue(assertThrows(Exception.class, () -> u.IsValidated("<n>a</n>", xsd)).getMessage().contains("cvc-datatype-valid"));
    }

    @Test
    void mailingAddressKeepsOnlyFixedLengthParts() {
        // The four-digit ZIP5 "1234" is dropped to empty, while the ZIP4 " 5678" is kept with its
        // leading space.
        MailingAddress a = new MailingAddress("1 Main St", "", "Town", "NY", "1234", " 5678");
        assertEquals("NY|| 5678", a.getState() + "|" + a.getZip5() + "|" + a.getZip4());
        // Wrong-length values are ignored by the setters: "New York" leaves NY and "12" leaves the
        // ZIP4 unchanged; "12345" is accepted.
        a.setState("New York");
        a.setZip5("12345");
        a.setZip4("12");
        assertEquals("NY|12345| 5678", a.getState() + "|" + a.getZip5() + "|" + a.getZip4());
        // A null state makes the constructor throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new MailingAddress("a", "b", "c", null, "12345", "1234"));
    }
}
