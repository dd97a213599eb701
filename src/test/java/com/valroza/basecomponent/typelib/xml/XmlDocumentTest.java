/*
 * Exercises the DOM wrapper: loading from a string, a file or a stream, editing elements and
 * attributes, and saving with indentation. It also covers XPath selection with and without a
 * namespace context node, inner and outer XML, and the serializer used for saving. load() builds a
 * small document with a prefixed element, a plain element and a nested group, which most tests
 * use.
 */
package com.valroza.basecomponent.typelib.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import com.sun.management.UnixOperatingSystemMXBean;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlDocumentTest {

    private static final String NL = System.lineSeparator();

    private static XmlDocument load() throws Exception {
        XmlDocument doc = new XmlDocument();
        // The p prefix is bound on the root, so lookups that use it need a context node that
        // declares it.
        doc.LoadXml("<r xmlns:p=\"urn:p\"><p:i n=\"1\">one</p:i><i n=\"2\">two</i><g><h>x</h><h>y</h></g></r>");
        return doc;
    }

    @Test
    void editsSavesAndLoadsADocument(@TempDir Path dir) throws Exception {
        XmlDocument doc = load();
        XmlElement root = doc.DocumentElement();
        XmlElement added = doc.CreateElement("new");
        added.SetAttribute("q", "a\"<&");
        added.SetInnerText("1<2 & 3");
        root.AppendChild(added);
        // SetInnerText on g replaces both h children with a single text node.
        doc.SelectSingleNode("g").SetInnerText("flat");

        String file = dir.resolve("o.xml").toString();
        doc.Save(file);
        // Save indents four spaces per level. It escapes the quote, less-than and ampersand in the
        // attribute, and the less-than and ampersand in text.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL + "<r xmlns:p=\"urn:p\">" + NL
                + "    <p:i n=\"1\">one</p:i>" + NL + "    <i n=\"2\">two</i>" + NL + "    <g>flat</g>" + NL
                + "    <new q=\"a&quot;&lt;&amp;\">1&lt;2 &amp; 3</new>" + NL + "</r>" + NL, Files.readString(Path.of(file)));

        XmlDocument read = new XmlDocument();
        read.Load(file);
        XmlNode back = read.SelectSingleNode("new");
        assertEquals("a\"<&", back.Attributes().GetNamedItem("q").GetValue());
        assertEquals("1<2 & 3", back.GetInnerText());
        // Load also accepts a stream, and it replaces the document loaded before.
        read.Load(new ByteArrayInputStream("<s/>".getBytes()));
        assertEquals("s", read.DocumentElement().Name());
        // The file's own declaration names ISO-8859-1, so Load must honour it for the umlaut to
        // come back intact.
        Files.write(dir.resolve("l.xml"), "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><s>K\u00f6ln</s>".getBytes(StandardCharsets.ISO_8859_1));
        read.Load(dir.resolve("l.xml").toString());
        assertEquals("K\u00f6ln", read.DocumentElement().GetInnerText());

        // the file overload closes its writer: a second call leaves no descriptor open
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        XmlDOMSerializer ser = new XmlDOMSerializer();
        ser.serialize(read.DocumentElement().node.getOwnerDocument(), dir.resolve("s.xml").toFile());
        long open = os.getOpenFileDescriptorCount();
        ser.serialize(read.DocumentElement().node.getOwnerDocument(), dir.resolve("s.xml").toFile());
        assertEquals(open, os.getOpenFileDescriptorCount());
    }

    @Test
    void selectsWithAndWithoutNamespaceNode() throws Exception {
        XmlDocument doc = load();
        XmlElement root = doc.DocumentElement();
        // The double-slash search starts from the document root, but the root is passed as the
        // namespace node so that the p prefix resolves.
        assertEquals(1, doc.SelectNodes("//p:i", root).Count());
        assertEquals("one", doc.SelectSingleNode("p:i", root).GetInnerText());
        assertEquals("urn:p", doc.SelectSingleNode("p:i", root).NamespaceURI());
        // With no namespace node, only unprefixed names such as i can be selected.
        assertEquals("2", doc.SelectSingleNode("i").Attributes().GetNamedItem("n").GetValue());
        // ChildNodes counts exactly the three elements, because the source has no whitespace text
        // between them.
        assertEquals(3, root.ChildNodes().Count());
        assertEquals(2, root.GetElementsByTagName("h").Count());
        assertEquals(1, root.GetElementsByTagName("i", "urn:p").Count());
        assertNull(doc.SelectSingleNode("missing"));
        // The relative path h from the root matches nothing, since h sits under g, so ItemOf(0)
        // returns null rather than throwing.
        assertNull(root.SelectNodes("h").ItemOf(0));
    }

    @Test
    void editsAttributesAndReadsInnerAndOuterXml() throws Exception {
        XmlDocument doc = load();
        XmlElement root = doc.DocumentElement();
        root.SetAttribute("a", "1");
        // The qualified name carries the prefix, while the lookups use the local name together
        // with the namespace URI.
        root.SetAttribute("p:b", "urn:p", "2");
        assertTrue(root.HasAttribute("b", "urn:p"));
        assertEquals("2", root.GetAttribute("b", "urn:p"));
        // A missing attribute reads as an empty string through GetAttribute, but as null through
        // GetAttributeNode.
        assertEquals("", root.GetAttribute("none"));
        assertNull(root.GetAttributeNode("none"));
        XmlAttribute a = root.GetAttributeNode("a");
        assertEquals("r", a.OwnerElement().Name());
        root.RemoveAttributeNode(a);
        // Once removed, the attribute reports no owner element.
        assertNull(a.OwnerElement());
        root.RemoveAttribute("b", "urn:p");
        assertFalse(root.HasAttributes() && root.HasAttribute("a"));

        XmlNode g = doc.SelectSingleNode("g");
        // InnerXml and OuterXml of a child have no declaration and no indentation, while the
        // root's OuterXml starts with the XML declaration.
        assertEquals("<h>x</h><h>y</h>", g.InnerXml());
        assertEquals("<g><h>x</h><h>y</h></g>", g.OuterXml());
        assertEquals("xy", g.GetInnerText());
        assertTrue(root.OuterXml().startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><r "));
        // RemoveAll clears g's children, so its text becomes empty.
        g.RemoveAll();
        assertEquals("", g.GetInnerText());
    }

    @Test
    void removesAllAttributesLeavingADtdDefault() throws Exception {
        XmlDocument doc = new XmlDocument();
        // The internal DTD gives d a default of "x", so removing d brings the default back instead
        // of deleting it.
        doc.LoadXml("<!DOCTYPE r [<!ATTLIST r d CDATA \"x\">]><r a=\"1\" d=\"y\"><s/></r>");
        XmlElement root = doc.DocumentElement();
        // The time limit fails the run if removal keeps finding an attribute, as the restored
        // default d would. Afterwards, d = "x" is the only attribute left.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> root.Attributes().RemoveAll());
        assertEquals(1, root.Attributes().Count());
        assertEquals("x", root.GetAttribute("d"));
        root.SetAttribute("d", "y");
        // On the element, RemoveAll drops the children and the attributes, again leaving only the
        // DTD default.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> root.RemoveAll());
        assertEquals("x", root.GetAttribute("d"));
        assertFalse(root.HasChildNodes());
    }

    @Test
    void readsCdataAsText() throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<TemplateContent><![CDATA[<p>Dear $who$,</p>]]></TemplateContent>");
        // CDATA content is returned as plain text, with its markup left unparsed.
        assertEquals("<p>Dear $who$,</p>", doc.DocumentElement().GetInnerText());
    }

    @Test
    void serializerEscapesAndXercesPathWritesRootOnly() throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<r t=\"a&#10;b\">x&amp;y<!--c--></r>");
        XmlDOMSerializer ser = new XmlDOMSerializer();
        // The separator set here is used by serialize but not by toXmlString, which writes its own
        // "\n" and an ISO-8859-1 declaration.
        ser.setLineSeparator("|");
        // serialize writes the newline in the attribute as a decimal character reference and pads
        // the comment. toXmlString uses a hex reference and leaves the comment as it is.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>|<r t=\"a&#10;b\">x&amp;y<!-- c -->|</r>|",
                ser.serialize(doc.DocumentElement().node.getOwnerDocument()));
        assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<r t=\"a&#xa;b\">x&amp;y<!--c--></r>",
                ser.toXmlString(doc.DocumentElement().node.getOwnerDocument()));
        doc.LoadXml("<m>hello<b>x</b>world</m>");
        // Given an element rather than a document, serialize still adds line breaks in mixed
        // content: after the opening tag and after the closing tag of a child element.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>|<m>|hello<b>x</b>|world</m>|", ser.serialize(doc.DocumentElement().node));
    }
}
