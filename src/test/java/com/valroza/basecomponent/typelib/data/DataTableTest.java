/*
 * Checks the in-memory table types: sorting rows by a column through Select, writing a DataSet to
 * XML and reading it back, and how a row's state changes from creation to deletion. It also covers
 * reading a CLOB through the data adapter and finding parameters by key or index. The people()
 * helper builds the same three-row Person table for several tests.
 */
package com.valroza.basecomponent.typelib.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Types;
import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTableTest {

    /**
     * Rows are added in the order Carol, Alice, Bob. Name is given no type, while Age is INTEGER,
     * which lets Select compare ages as numbers.
     */
    private static DataTable people() {
        DataTable dt = new DataTable("Person");
        dt.Columns().Add("Name");
        dt.Columns().Add(new DataColumn("Age", Types.INTEGER));
        Object[][] values = { { "Carol", 41 }, { "Alice", 9 }, { "Bob", 30 } };
        for (Object[] v : values) {
            DataRow row = dt.NewRow();
            row.Set("Name", v[0]);
            row.Set("Age", v[1]);
            dt.Rows().Add(row);
        }
        return dt;
    }

    private static String names(DataRow[] rows) {
        StringBuilder sb = new StringBuilder();
        for (DataRow r : rows)
            sb.append(r.Get("Name")).append(' ');
        return sb.toString().trim();
    }

    @Test
    void selectSortsByColumnType() throws Exception {
        DataTable dt = people();
        // A numeric sort puts 9 before 30 before 41. A string compare would give "30", "41", "9",
        // which is Bob Carol Alice.
        assertEquals("Alice Bob Carol", names(dt.Select(null, "Age")));
        assertEquals("Carol Bob Alice", names(dt.Select(null, "Name desc")));
        // An unknown sort column keeps insertion order, the same as calling Select with no
        // arguments.
        assertEquals("Carol Alice Bob", names(dt.Select(null, "Missing")));
        assertEquals("Carol Alice Bob", names(dt.Select()));
    }

    @Test
    void selectSortsNumbersOfAnyNumberTypeAndDates() throws Exception {
        DataTable dt = new DataTable();
        dt.Columns().Add(new DataColumn("Weight", Types.DOUBLE));
        dt.Columns().Add(new DataColumn("Day", Types.DATE));
        // The last row has nulls in both columns, to show where nulls sort.
        Object[][] values = { { 2.5, "2024-05-01" }, { 0.4, "2023-12-31" }, { 12.0, "2023-02-01" }, { null, null } };
        for (Object[] v : values) {
            DataRow row = dt.NewRow();
            row.Set(0, v[0]);
            row.Set(1, v[1] == null ? null : java.sql.Date.valueOf((String) v[1]));
            dt.Rows().Add(row);
        }
        // In ascending order, null sorts first, before the smallest value 0.4.
        assertNull(dt.Select(null, "Weight")[0].Get(0));
        assertEquals(0.4, dt.Select(null, "Weight")[1].Get(0));
        assertEquals(12.0, dt.Select(null, "Weight")[3].Get(0));
        assertEquals(12.0, dt.Select(null, "Weight DESC")[0].Get(0));
        // Sorted by Day with the oldest first, the 12.0 row has the earliest date, so it comes
        // second after the null row.
        assertEquals(12.0, dt.Select(null, "Day")[1].Get(0));
        // Descending by Day puts the latest date first, and that row's weight is 2.5.
        assertEquals(2.5, dt.Select(null, "Day DESC")[0].Get(0));
    }

    @Test
    void xmlRoundTripThroughFile(@TempDir Path dir) throws Exception {
        DataSet ds = new DataSet();
        ds.Tables().Add(people());
        // GetXml wraps the tables in NewDataSet and writes one element per row, named after the
        // table, with one child per column in column order. It adds no declaration and no
        // whitespace.
        String xml = ds.GetXml();
        assertEquals("<NewDataSet><Person><Name>Carol</Name><Age>41</Age></Person>"
                + "<Person><Name>Alice</Name><Age>9</Age></Person>"
                + "<Person><Name>Bob</Name><Age>30</Age></Person></NewDataSet>", xml);

        File file = dir.resolve("people.xml").toFile();
        ds.WriteXml(file.getPath());
        DataSet read = new DataSet();
        // Reading the file back rebuilds the table and its column order, so the XML after the
        // round trip is identical.
        read.ReadXml(file.getPath());
        assertEquals(xml, read.GetXml());
        assertEquals("Age", read.Tables().Item("Person").Columns().Item(1).ColumnName);
    }

    @Test
    void newRowStaysDetachedUntilAddedAndTracksState() throws Exception {
        DataTable dt = people();
        DataRow row = dt.NewRow();
        // A new row is Detached with RowID -1 and is not counted until it is added. Adding it
        // makes it Added, and setting a value keeps it Added rather than Modified.
        assertEquals(DataRowState.Detached, row.RowState);
        assertEquals(-1, row.RowID());
        assertEquals(3, dt.Rows().Count());
        dt.Rows().Add(row);
        assertEquals(DataRowState.Added, row.RowState);
        row.Set(1, 5);
        assertEquals(DataRowState.Added, row.RowState);
        // Delete marks the added row Deleted but leaves it in Rows, so the count is still 4 and
        // its value can still be read by column.
        row.Delete();
        assertEquals(DataRowState.Deleted, row.RowState);
        assertEquals(4, dt.Rows().Count());
        assertEquals(5, dt.Rows().Item(3).Get(dt.Columns().Item("Age")));
    }

    @Test
    void getClobReadsTextThatItsReaderGivesInParts() throws Exception {
        String text = "clob text ".repeat(500);
        // The reader hands back at most 1024 chars per read, so the 5000-char text (10 chars times
        // 500) arrives in several parts. GetCLOB must keep reading until the end.
        SerialClob clob = new SerialClob(text.toCharArray()) {
            public Reader getCharacterStream() {
                return new FilterReader(new StringReader(text)) {
                    public int read(char[] buf, int off, int len) throws IOException {
                        return super.read(buf, off, Math.min(len, 1024));
                    }
                };
            }
        };
        // The proxy answers every ResultSet call with the clob, so getClob on any column returns
        // it with no database involved.
        ResultSet rs = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ResultSet.class }, (proxy, method, args) -> clob);
        assertEquals(text, new DataAdapter(rs).GetCLOB(rs, 1));
    }

    @Test
    void parametersAreFoundByAddedKeyOrIndex() {
        ParameterCollection pc = new ParameterCollection();
        Parameter byValue = new Parameter("@name", "Bob");
        Parameter sized = new Parameter("@code", Types.CHAR, 4);
        assertEquals(0, pc.Add(byValue));
        // Add without a key only appends: the first parameter can be reached by index but not by
        // its own name, while the keyed one is found by "@code".
        assertEquals(1, pc.Add("@code", sized));
        assertNull(pc.Item("@name"));
        assertEquals(sized, pc.Item("@code"));
        assertEquals("Bob", pc.Item(0).Value);
        // A parameter built from a String value gets type VARCHAR, and the sized one defaults to
        // input direction.
        assertEquals(Types.VARCHAR, pc.Item(0).DbType);
        assertEquals(ParameterDirection.Input, pc.Item(1).Direction);
    }
}
