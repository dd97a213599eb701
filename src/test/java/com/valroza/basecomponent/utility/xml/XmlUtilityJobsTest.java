/*
 * Exercises XmlUtility's static converters (entity escaping, calendar formatting, serialising,
 * whitespace stripping), its instance checks for well-formedness and schema validity, and the
 * string and stream overloads of XmlTransform. All validation checks share one XmlUtility, whose
 * ValidateMessage describes only the last check made. For that reason each message assertion
 * directly follows the check it refers to.
 */
package com.valroza.basecomponent.utility.xml;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.valroza.basecomponent.typelib.xml.XmlDocument;

class XmlUtilityJobsTest {

    private static final String NL = System.lineSeparator();
    /**
     * The schema declares a single int-typed element n and no target namespace, so plain <n>
     * documents can be validated against it.
     */
    private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='n' type='xs:int'/></xs:schema>";

    /**
     * Loads the text through the project's XmlDocument and returns the owner document of its root
     * node. This hands the static XmlUtility methods a standard org.w3c.dom.Document.
     */
    private static Document parse(String xml) throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(xml);
        return doc.DocumentElement().node.getOwnerDocument();
    }

    @Test
    void convertsEntitiesDatesAndDocuments() throws Exception {
        String text = "<a href=\"x\">&'</a>";
        String escaped = XmlUtility.replaceByEntityRef(text);
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&apos;&lt;/a&gt;", escaped);
        assertEquals(text, XmlUtility.replaceByCharacter(escaped));
        // Only one level of entity is undone: "&amp;lt;" becomes "&lt;", not "<".
        assertEquals("&lt;", XmlUtility.replaceByCharacter("&amp;lt;"));

        // GregorianCalendar counts months from 0, so month 0 is written as 01. Single-digit fields
        // are zero-padded to two places.
        assertEquals("2024-01-05 03:04:09", XmlUtility.toXmlDateTime(new GregorianCalendar(2024, 0, 5, 3, 4, 9)));
        assertEquals("2024-11-25", XmlUtility.toXmlDate(new GregorianCalendar(2024, 10, 25, 13, 40, 59)));
        assertEquals("13:40:59", XmlUtility.toXmlTime(new GregorianCalendar(2024, 10, 25, 13, 40, 59)));

        Document doc = parse("<a>\n  <b>t</b>\n</a>");
        // The one-argument form keeps the source's own newlines and two-space indent and declares
        // ISO-8859-1. The indented form below declares UTF-8, uses the platform line separator and
        // indents one space per level.
        assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<a>\n  <b>t</b>\n</a>", XmlUtility.toXmlString(doc));
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL + "<a>" + NL + " <b>t</b>" + NL + "</a>" + NL,
                XmlUtility.toXmlString(doc, 1));
        // Child index 1 is the b element, because items 0 and 2 are the whitespace text around it.
        assertEquals("<b>t</b>" + NL, XmlUtility.toXmlString(doc.getDocumentElement().getChildNodes().item(1), 1));

        Document trimmed = XmlUtility.removeElementContentWhitespace(doc);
        // The input document still has its three children, so removeElementContentWhitespace
        // leaves its argument as it was and returns a document without the whitespace text nodes.
        assertEquals(3, doc.getDocumentElement().getChildNodes().getLength());
        assertEquals(1, trimmed.getDocumentElement().getChildNodes().getLength());
        assertEquals("t", trimmed.getDocumentElement().getFirstChild().getTextContent());
    }

    @Test
    void checksWellFormedAndValidAgainstStringStreamAndOwnLocation(@TempDir Path dir) throws Exception {
        XmlUtility u = new XmlUtility();
        assertTrue(u.CheckWellFormed("<a/>"));
        assertFalse(u.CheckWellFormed("<a>"));
        assertTrue(u.ValidateMessage().startsWith("Not a well formed xml instance." + NL));

        assertTrue(u.CheckValidation("<n>5</n>", XSD));
        assertFalse(u.CheckValidation("<n>x</n>", XSD));
        assertTrue(u.ValidateMessage().startsWith("Error:(1:9 at null) cvc-datatype-valid"));
        // Text that is not well formed also fails schema validation.
        assertFalse(u.CheckValidation("<n>", XSD));
        assertTrue(u.CheckValidation("<n>7</n>", new ByteArrayInputStream(XSD.getBytes())));
        assertFalse(u.CheckValidation("<n>y</n>", new ByteArrayInputStream(XSD.getBytes())));

        // The schema is written to a temporary file, and its file URI is put in
        // xsi:noNamespaceSchemaLocation, so the one-argument CheckValidation finds the schema
        // through the document itself.
        String loc = Files.writeString(dir.resolve("n.xsd"), XSD).toUri().toString();
        String open = "<n xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='" + loc + "'>";
        assertTrue(u.CheckValidation(open + "5</n>"));
        // A successful check leaves the message empty.
        assertEquals("", u.ValidateMessage());
        assertFalse(u.CheckValidation(open + "z</n>"));
        // With no schema location, the root element has no declaration, and the failure is
        // reported as cvc-elt.1.
        assertFalse(u.CheckValidation("<n>5</n>"));
        assertTrue(u.ValidateMessage().contains("cvc-elt.1"));
    }

    @Test
    void transformsStringsAndStreams() throws Exception {
        String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='text'/><xsl:template match='/'>B=<xsl:value-of select='a/b'/></xsl:template></xsl:stylesheet>";
        XmlTransform t = new XmlTransform();
        assertEquals("B=1", t.Transform("<a><b>1</b></a>", xsl));
        // The declared ISO-8859-1 encoding is honoured for string input, so the non-ASCII letter
        // reaches the text output unchanged.
        assertEquals("B=K\u00f6ln", t.Transform("<?xml version='1.0' encoding='ISO-8859-1'?><a><b>K\u00f6ln</b></a>", xsl));
        assertEquals("B=2", t.Transform("<a><b>2</b></a>", new ByteArrayInputStream(xsl.getBytes())));
        // Both inputs may be streams; the XML is read the same way as in the string forms.
        assertEquals("B=3", t.Transform(new ByteArrayInputStream("<a><b>3</b></a>".getBytes()), new ByteArrayInputStream(xsl.getBytes())));
        // the result is read in the encoding the stylesheet writes
        String utf16 = xsl.replace("method='text'", "method='text' encoding='UTF-16'");
        assertEquals("B=K\u00f6ln", t.Transform(new ByteArrayInputStream("<a><b>K\u00f6ln</b></a>".getBytes(UTF_8)), new ByteArrayInputStream(utf16.getBytes(UTF_8))));
    }
}
