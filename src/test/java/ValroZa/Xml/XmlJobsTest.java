/*
 * Exercises the XML helpers: pretty-printing a DOM document or a single node to a string, and
 * writing a document to a file. It also applies an XSLT stylesheet given as files or as strings,
 * and validates text for well-formedness and against the schema the document itself names. Each
 * test works in a JUnit temporary directory, so written files do not outlive the run.
 */
package ValroZa.Xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class XmlJobsTest {

    private static final String NL = System.lineSeparator();
    /**
     * A text-output stylesheet that prints "B=" followed by the text of a/b, so each transform
     * result shows which input it read.
     */
    private static final String XSL = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:output method='text'/><xsl:template match='/'>B=<xsl:value-of select='a/b'/></xsl:template></xsl:stylesheet>";

    @Test
    void formatsDocumentAndNode(@TempDir Path dir) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream("<a x=\"1&amp;2\"><b>t&lt;</b>dropped<c/><!--k--></a>".getBytes()));
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL;
        // With indent 2, child elements sit two spaces deep and the bare text "dropped" is left
        // out. The empty element is written as an open/close pair, the comment gains spaces inside
        // its markers, and escapes survive in both the attribute and the text.
        assertEquals(head + "<a x=\"1&amp;2\">" + NL + "  <b>t&lt;</b>" + NL + "  <c></c>" + NL + "  <!-- k -->" + NL
                + "</a>" + NL, XmlFormat.toXmlString(doc, 2));
        // Formatting a single node still starts with the XML declaration, and indent 0 adds no
        // leading spaces.
        assertEquals(head + "<b>t&lt;</b>" + NL, XmlFormat.toXmlString(doc.getDocumentElement().getFirstChild(), 0));
        // Counts this process's open descriptors through the Linux /proc file system, so the check
        // that serializing to a file releases its stream only works on such systems.
        int open = new File("/proc/self/fd").list().length;
        new DOMSerializer().serialize(doc, dir.resolve("f.xml").toFile());
        assertEquals(open, new File("/proc/self/fd").list().length);
        // The file form writes the child with no indentation, unlike toXmlString with indent 2.
        assertTrue(Files.readString(dir.resolve("f.xml")).startsWith(head + "<a x=\"1&amp;2\">" + NL + "<b>"));
    }

    @Test
    void transformsFilesStringsAndStringWithFile(@TempDir Path dir) throws Exception {
        Path xsl = Files.writeString(dir.resolve("s.xsl"), XSL);
        Path in = Files.writeString(dir.resolve("in.xml"), "<a><b>file</b></a>");
        Path out = dir.resolve("out.txt");
        Transform t = new Transform();
        // The output path is the third argument. The file result must match the string forms for
        // the same stylesheet.
        t.applyXLTByFilePath(in.toString(), xsl.toString(), out.toString());
        assertEquals("B=file", Files.readString(out));
        assertEquals("B=str", t.applyXSLTByString("<a><b>str</b></a>", XSL));
        assertEquals("B=mix", t.applyXSLTByStringFilePath("<a><b>mix</b></a>", xsl.toString()));
    }

    @Test
    void checksWellFormedAndTheDocumentsOwnSchema(@TempDir Path dir) throws Exception {
        Validate v = new Validate();
        assertTrue(v.checkWellFormed("<a/>"));
        assertFalse(v.checkWellFormed("<a>"));
        // A failed check leaves a message, and a later successful check resets it to empty, so the
        // message reflects only the last call.
        assertTrue(v.getValidateMessage().startsWith("Not a well formed xml instance."));
        assertTrue(v.checkWellFormed("<a/>"));
        assertEquals("", v.getValidateMessage());

        Path xsd = Files.writeString(dir.resolve("n.xsd"),
                "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='n' type='xs:int'/></xs:schema>");
        String open = "<n xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='"
                + xsd.toUri() + "'>";
        assertTrue(v.checkWithSchema(open + "5</n>"));
        assertFalse(v.checkWithSchema(open + "x</n>"));
        assertTrue(v.getValidateMessage().contains("Error: cvc-datatype-valid"));
        // With no schema location, the root element has no declaration, and the message reports
        // cvc-elt.1.
        assertFalse(v.checkWithSchema("<n>5</n>"));
        assertTrue(v.getValidateMessage().contains("cvc-elt.1"));
    }
}
