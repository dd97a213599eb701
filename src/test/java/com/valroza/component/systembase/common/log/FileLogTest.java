/*
 * Tests the same log classes when built with a file path: they keep an XML DataSet file with one
 * SYS_LOG row per entry. Initialize writes an empty dataset when the file is new. Write appends
 * rows numbered from 0, with a local timestamp and a type. Instances read the file rather than
 * their own memory, and the public column-size fields cut message and detail.
 */
package com.valroza.component.systembase.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valroza.basecomponent.typelib.data.DataSet;
import com.valroza.basecomponent.typelib.data.DataTable;

class FileLogTest {

    @Test
    void createsFileAndNumbersEntries(@TempDir Path dir) throws Exception {
        String file = dir.resolve("log.xml").toString();
        MessageLog log = new MessageLog(file);
        log.Initialize();
        // A new file starts as an empty dataset root.
        assertEquals("<NewDataSet></NewDataSet>", Files.readString(Path.of(file)));
        // The detail contains XML special characters and must survive the file round trip
        // unchanged.
        log.Write("started", "a < b & c");
        // The three-argument Write sets the type; a null detail reads back as "".
        log.Write("second", null, "Custom");
        ExceptionLog errors = new ExceptionLog(file);
        // Initialize on an existing file keeps its rows, as the count of 3 below shows.
        errors.Initialize();
        errors.Write("failed", "detail");

        DataSet read = new DataSet();
        read.ReadXml(file);
        DataTable dt = read.Tables().Item("SYS_LOG");
        assertEquals(3, dt.Rows().Count());
        String[][] expected = { { "0", "started", "a < b & c", "Message" }, { "1", "second", "", "Custom" },
                { "2", "failed", "detail", "Exception" } };
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], dt.Rows().Item(i).Get("LogID"));
            assertEquals(expected[i][1], dt.Rows().Item(i).Get("LogMessage"));
            assertEquals(expected[i][2], dt.Rows().Item(i).Get("LogDetail"));
            assertEquals(expected[i][3], dt.Rows().Item(i).Get("LogType"));
            // Timestamps use a 12-hour MM/dd/yyyy hh:mm:ss AM/PM form.
            assertTrue(((String) dt.Rows().Item(i).Get("LogDateTime")).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
        }
        // ReadAll gives the same XML as DataSet.GetXml on a fresh read of the file.
        assertEquals(read.GetXml(), errors.ReadAll());
    }

    @Test
    void readsTheRowsOtherInstancesWroteToTheFile(@TempDir Path dir) throws Exception {
        String file = dir.resolve("shared.xml").toString();
        MessageLog log = new MessageLog(file);
        log.Initialize();
        log.Write("first", "a");
        // An instance that never called Initialize can still append to an existing file.
        new ExceptionLog(file).Write("second", "b");
        String all = new MessageLog(file).ReadAll();
        assertTrue(all.contains("<LogMessage>first</LogMessage>") && all.contains("<LogMessage>second</LogMessage>"));
        // The first instance sees the row written by the other one, so ReadAll rereads the file.
        assertEquals(all, log.ReadAll());
    }

    @Test
    void cutsMessageAndDetailToColumnSizes(@TempDir Path dir) throws Exception {
        MessageLog log = new MessageLog(dir.resolve("cut.xml").toString());
        // The sizes are set before any Write, so "hello world" is cut to 5 characters and "abcdef"
        // to 3.
        log.ColumnSize_LogMessage = 5;
        log.ColumnSize_LogDetail = 3;
        log.Initialize();
        log.Write("hello world", "abcdef");
        assertTrue(log.ReadAll().contains("<LogMessage>hello</LogMessage><LogDetail>abc</LogDetail>"));
    }
}
