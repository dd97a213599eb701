/*
 * Checks that ClsFileWriter writes once after each file name is set and that ClsFileReader reads
 * lines and remaining text back, closing each file when it reaches the end. Missing or blank names
 * give null or false.
 */
package ValroZa.IO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClsFileIOTest {

    private static final String NL = System.lineSeparator();

    @Test
    void writesOncePerOpenAndReadsBack(@TempDir Path dir) {
        String file = dir.resolve("a.txt").toString();
        ClsFileWriter writer = new ClsFileWriter(file);
        assertTrue(writer.println("one"));
        // After one write the writer refuses more until setFileName is called again.
        assertFalse(writer.println("lost"));
        assertFalse(writer.append("lost"));
        writer.setFileName(file);
        assertTrue(writer.append("two\nthree"));

        // Counts this process's open file descriptors, to compare after reading.
        int open = new File("/proc/self/fd").list().length;
        ClsFileReader reader = new ClsFileReader(file);
        assertEquals("one", reader.readLine());
        // readAll continues after the line already read and ends every line with the system
        // separator.
        assertEquals("two" + NL + "three" + NL, reader.readAll());
        assertNull(reader.readLine());
        reader.setFileName(file);
        // Setting the name again restarts from the top.
        assertEquals("one" + NL + "two" + NL + "three" + NL, reader.readAll());
        reader = new ClsFileReader(file);
        while (reader.readLine() != null) {
        }
        // each file is closed at its end
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    void unsetOrMissingFilesGiveNullOrFalse(@TempDir Path dir) {
        // A blank name gives null.
        assertNull(new ClsFileReader(" ").readLine());
        assertNull(new ClsFileReader(dir.resolve("none.txt").toString()).readAll());
        assertFalse(new ClsFileWriter(null).println("x"));
        assertFalse(new ClsFileWriter(dir.resolve("no/such/dir.txt").toString()).append("x"));
    }
}
