/*
 * Tests DataComposer, which links form keys to dotted element paths in an XML document through a
 * mapper made of MappingEntry pairs, required-element Locations and FormTables. Compose writes
 * form values into the source document, and Retrieve fills the form hash from it. Validate lists
 * missing required elements per location. GetDataTable and SetDataTable move repeated values
 * between the form hash and a DataTable. Each test parses fresh XML, because Compose changes the
 * document it is given.
 */
package com.valroza.component.applicationlogic.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataRowState;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.xml.XmlDocument;
import com.valroza.basecomponent.typelib.xml.XmlNode;

class DataComposerTest {

    /**
     * Parses the text and returns its root element, the node type that the composer and the mapper
     * expect.
     */
    private static XmlNode load(String xml) throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(xml);
        return doc.DocumentElement();
    }

    private static String entry(String form, String schema) {
        return "<MappingEntry><FormElementName>" + form + "</FormElementName><SchemaElementName>" + schema
                + "</SchemaElementName></MappingEntry>";
    }

    /**
     * Location L1 is required and lists three required paths, one of which, Header.Missing, does
     * not exist in the order; L2 is optional and has no entries. The 'items' form table gives the
     * captions SKU and QTY to the two repeated columns.
     */
    private static final String MAPPER = "<Mapper>" + entry("f_code", "Header.Code") + entry("f_note", "Header.Note")
            + entry("f_sku", "Items.Item(*).Sku") + entry("f_qty", "Items.Item(*).Qty") + entry("x_name", "Header.Name")
            + "<RequiredSchemaElementName><Location name='L1' message='m1' url='u1' required='true'>"
            + "<ElementName required='true'>Header.Code</ElementName>"
            + "<ElementName required='true' message='Name needed'>Header.Missing</ElementName>"
            + "<ElementName required='true'>Items.Item(*).Qty</ElementName></Location>"
            + "<Location name='L2' message='m2' url='u2' required='false'/></RequiredSchemaElementName>"
            + "<FormTables><FormTable name='items'><FormColumn name='SKU'>f_sku</FormColumn>"
            + "<FormColumn name='QTY'>f_qty</FormColumn></FormTable></FormTables></Mapper>";

    /**
     * Three items; the third has an empty Qty, which drives both the validation failure and the
     * unchanged row in Compose.
     */
    private static XmlNode order() throws Exception {
        return load("<Order><Header><Code>A12</Code><Name>Bob</Name><Note>n</Note></Header><Items>"
                + "<Item><Sku>S1</Sku><Qty>2</Qty></Item><Item><Sku>S2</Sku><Qty>3</Qty></Item>"
                + "<Item><Sku>S3</Sku><Qty></Qty></Item></Items></Order>");
    }

    @Test
    void composesFormValuesIntoTheDocument() throws Exception {
        Hashtable form = new Hashtable();
        form.put("f_code", "B7");
        // The delete marker still removes Note even with spaces and lower case, so it is matched
        // after trimming and without regard to case.
        form.put("f_note", " [delete] ");
        form.put("x_name", "Al");
        // Repeated values are keyed by position as strings. "[DELETE]" at position 1 removes the
        // second Item as a whole, and position 2, absent from the hash, keeps its values.
        form.put("f_sku", new Hashtable(Map.of("0", "T1", "1", "[DELETE]")));
        form.put("f_qty", new Hashtable(Map.of("0", "9")));
        DataComposer dc = new DataComposer(form, load(MAPPER), order());
        // With the prefix F_, the f_ keys still apply despite the case difference, but x_name is
        // skipped, so Name stays Bob.
        dc.FormElementPrefix = "F_";
        // The XML declaration is stripped before the comparison.
        assertEquals("<Order><Header><Code>B7</Code><Name>Bob</Name></Header><Items><Item><Sku>T1</Sku><Qty>9</Qty></Item>"
                + "<Item><Sku>S3</Sku><Qty></Qty></Item></Items></Order>", dc.Compose().OuterXml().replaceFirst("<\\?.*?\\?>", ""));
        // A composer with no configuration returns null rather than throwing.
        assertNull(new DataComposer().Compose());
    }

    @Test
    void composesFromThePublicFieldsAndAddsNodesFromTheTemplate() throws Exception {
        DataComposer dc = new DataComposer();
        // Position 3 does not exist among the three items, so Compose copies a new Item from
        // TemplateSource: Sku becomes S4 and Qty keeps the template's 0.
        dc.DataHash = new Hashtable(Map.of("f_sku", new Hashtable(Map.of("3", "S4"))));
        dc.MapperConfig = load(MAPPER);
        dc.Source = order();
        dc.TemplateSource = load("<Order><Items><Item><Sku/><Qty>0</Qty></Item></Items></Order>");
        assertTrue(dc.Compose().OuterXml().endsWith("<Qty></Qty></Item><Item><Sku>S4</Sku><Qty>0</Qty></Item></Items></Order>"));
    }

    @Test
    void retrievesMappedValuesAndValidatesRequiredOnes() throws Exception {
        Hashtable form = new Hashtable();
        // Retrieve fills only keys already in the hash, and for repeated keys only the positions
        // already present, so S3 at position 2 is not added. Unmapped keys such as "other" are
        // left as they are.
        form.put("f_code", "?");
        form.put("f_sku", new Hashtable(Map.of("0", "", "1", "")));
        form.put("other", "o");
        DataComposer dc = new DataComposer(form, load(MAPPER), order());
        assertEquals(Map.of("f_code", "A12", "f_sku", Map.of("0", "S1", "1", "S2"), "other", "o"), dc.Retrieve());

        // Only L1 fails. Header.Code exists, so it adds nothing. Header.Missing reports its
        // message attribute, and the empty third Qty reports "<path> is missing." once for the (*)
        // path.
        ArrayList result = dc.Validate(load(MAPPER), order());
        assertEquals(1, result.size());
        ArrayList location = (ArrayList) result.get(0);
        assertEquals(Map.of("name", "L1", "message", "m1", "url", "u1"), location.get(0));
        assertEquals(Arrays.asList("Name needed", "Items.Item(*).Qty is missing."), location.get(1));
        // A null mapper gives an empty list.
        assertEquals(0, dc.Validate(null, order()).size());
    }

    @Test
    void movesRepeatedValuesBetweenFormAndDataTable() throws Exception {
        // The filter "Items.*." matches keys Items.0 to Items.2 but not Items10.0, so three rows
        // result.
        Hashtable sku = new Hashtable(Map.of("Items.0", "A", "Items.1", "[delete]", "Items.2", "C", "Items10.0", "X"));
        Hashtable qty = new Hashtable(Map.of("Items.0", "1", "Items.1", "2", "Items.2", "3"));
        Hashtable form = new Hashtable(Map.of("f_sku", sku, "f_qty", qty));
        DataComposer dc = new DataComposer(form, load(MAPPER), order());
        // Columns follow the 'items' form table, with captions from its name attributes; cell
        // values are keyed by form element name.
        DataTable dt = dc.GetDataTable("items", "Items.*.");
        assertEquals(3, dt.Rows().Count());
        assertEquals("SKU", dt.Columns().Item(0).Caption);
        assertEquals("C 3", dt.Rows().Item(2).Get("f_sku") + " " + dt.Rows().Item(2).Get("f_qty"));
        // A delete marker flags the row as Deleted instead of dropping it, so the row numbers stay
        // aligned.
        assertEquals(DataRowState.Deleted, dt.Rows().Item(1).RowState);

        dt.Rows().Item(0).Set("f_qty", "10");
        DataRow added = dt.NewRow();
        added.Set("f_sku", "D");
        added.Set("f_qty", " ");
        dt.Rows().Add(added);
        // Writing back overwrites the changed cell, turns the deleted row into "[DELETE]" and
        // gives the new row the next position, 3. There, the blank Qty becomes "[ADD]" and Sku
        // keeps "D".
        dc.SetDataTable(dt, "Items.*.");
        assertEquals(Map.of("Items.0", "10", "Items.1", "[DELETE]", "Items.2", "3", "Items.3", "[ADD]"), qty);
        assertEquals("D", sku.get("Items.3"));

        // With f_qty changed to a plain string and no filter, GetDataTable throws.
        form.put("f_qty", "scalar");
        assertThrows(Exception.class, () -> dc.GetDataTable("items", null));
    }
}
