/*
 * Checks that ClsManageable stores objects by key and writes messages and exceptions, each with a
 * timestamp, to the logs it is given, returning false when no log is set. Also checks that ClsLog
 * and ClsExceptionLog append text as given.
 */
package ValroZa.Manageable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ValroZa.Log.ClsExceptionLog;
import ValroZa.Log.ClsLog;

class ClsManageableTest {

    private static final String NL = System.lineSeparator();

    /** ClsExceptionLog's base constructor opens MessageLog.txt in the working directory. */
    @AfterAll
    static void removeDefaultLog() {
        new File("MessageLog.txt").delete();
    }

    @Test
    void logsTimestampedEntriesToTheSetLogs(@TempDir Path dir) throws Exception {
        ClsManageable m = new ClsManageable();
        assertTrue(m.setObject("k", "v1"));
        // A second set on the same key replaces the value.
        assertTrue(m.setObject("k", "v2"));
        assertEquals("v2", m.getObject("k"));
        assertFalse(m.setObject(null, "x"));
        // Without logs set, logging returns false.
        assertFalse(m.logMessage("no log set"));
        assertFalse(m.logException(new Exception("no log set")));

        Path messages = dir.resolve("m.txt");
        Path exceptions = dir.resolve("e.txt");
        m.SetMessageLog(new ClsLog(messages.toString()));
        m.SetExceptionLog(new ClsExceptionLog(exceptions.toString()));
        assertFalse(m.logMessage(null));
        assertTrue(m.logMessage("hello"));
        assertTrue(m.logException("while testing", new IllegalStateException("boom")));

        // Bracketed MM/dd/yyyy h:mm:ss with AM or PM.
        String stamp = "\\[\\d\\d/\\d\\d/\\d{4} \\d{1,2}:\\d\\d:\\d\\d [AP]M\\]";
        // Each message entry is a timestamp line, the message, then two blank lines.
        assertTrue(Files.readString(messages).matches(stamp + NL + "hello" + NL + NL + NL));
        String[] lines = Files.readString(exceptions).split(NL);
        assertTrue(lines[0].matches(stamp));
        assertEquals("while testing", lines[1]);
        assertEquals("The exception details are: ", lines[2]);
        // The exception's type and message appear on the sixth line.
        assertEquals("java.lang.IllegalStateException: boom", lines[5]);
    }

    @Test
    void logAppendsEachMessage(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("log.txt");
        ClsLog log = new ClsLog(file.toString());
        assertTrue(log.append("a"));
        assertTrue(log.appendMessage("b"));
        assertTrue(log.append("c"));
        // Both append methods write text with no separator.
        assertEquals("abc", Files.readString(file));

        assertTrue(new ClsExceptionLog(dir.resolve("ex.txt").toString()).append(new Exception("e1")));
        assertEquals("e1", Files.readString(dir.resolve("ex.txt")));
        // An exception with no message writes nothing and returns false.
        assertFalse(new ClsExceptionLog(dir.resolve("ex2.txt").toString()).append(new Exception()));
    }
}
