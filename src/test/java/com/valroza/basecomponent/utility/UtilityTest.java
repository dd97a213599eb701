/*
 * Checks the helpers for reading a file, formatting dates and replacing strings. ReadToEnd is
 * compared with Files.readString in the platform default charset, so non-ASCII text must come back
 * unchanged, and an empty file gives an empty string.
 */
package com.valroza.basecomponent.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilityTest {

    @Test
    void readsWholeFileAndFormatsDates(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("t.txt"), "Gr\u00fc\u00dfe\nline2\n", Charset.defaultCharset());
        assertEquals(Files.readString(file, Charset.defaultCharset()), Utility.ReadToEnd(file.toString()));
        assertEquals("", Utility.ReadToEnd(Files.writeString(dir.resolve("e.txt"), "").toString()));
        assertEquals("2024-01-05 13:04:09",
                Utility.GetDateTime(new GregorianCalendar(2024, 0, 5, 13, 4, 9).getTime(), "yyyy-MM-dd HH:mm:ss"));
        // GetNow's default format has a two-digit hour followed by AM/PM.
        assertTrue(Utility.GetNow().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals(String.valueOf(java.time.Year.now().getValue()), Utility.GetNow("yyyy"));
    }

    @Test
    void replacesEveryMatchWithoutRescanningInsertedText() {
        // Replacement does not rescan inserted text: each of the three "a" becomes "ab" only once.
        // An empty search string or a null replacement leaves the input unchanged, and null input
        // returns null.
        assertEquals("ababab", Utility.replace("aaa", "a", "ab"));
        assertEquals("12", Utility.replace("1.2", ".", ""));
        assertEquals("abc", Utility.replace("abc", "", "x"));
        assertEquals("abc", Utility.replace("abc", "b", null));
        assertNull(Utility.replace(null, "a", "b"));
    }
}
