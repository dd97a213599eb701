/*
 * Checks AtomicClock against a daytime-protocol server on the loopback address. One test reads a
 * time code and compares each derived field with the local clock. The other points the clock at a
 * port that is known to be closed. The first test swaps the JVM default time zone and restores it
 * in finally, so later code sees the original zone.
 */
package com.valroza.basecomponent.utility.remote;

import static java.time.format.DateTimeFormatter.ofPattern;
import static org.junit.jupiter.api.Assertions.*;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class AtomicClockTest {
    // stubs/Daytime.java, started on this port by .ci/run
    static final int DAYTIME = 13013;

    @Test
    void readsTheTimeCodeOfTheDaytimeServer() throws Exception {
        // The third argument is passed as a timeout. The two-argument constructor is what throws
        // in the refused-connection test, so the connection is made during construction.
        AtomicClock clock = new AtomicClock("127.0.0.1", DAYTIME, 2000);
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is hours away from UTC, so a result read in local time would miss the five-second
        // window by hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // the time code is UTC whatever the machine's zone
            assertTrue(Math.abs(clock.GetUTCDateTime().getTime() - System.currentTimeMillis()) < 5000, clock.AtomicString());
            assertEquals(LocalDateTime.ofInstant(clock.GetUTCDateTime().toInstant(), ZoneOffset.UTC).format(ofPattern("MM/dd/yyyy HH:mm:ss")),
                    clock.GetUTCDateTimeString());
        } finally {
            TimeZone.setDefault(zone);
        }
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        LocalDateTime read = LocalDateTime.parse(clock.GetUTCDateTimeString(), ofPattern("MM/dd/yyyy HH:mm:ss"));
        assertTrue(Math.abs(Duration.between(read, now).toSeconds()) < 5, clock.AtomicString());
        // Epoch day plus 40587 gives the Modified Julian Day, because epoch day 0 is MJD 40587.
        // For example, epoch day 1 must read "40588".
        assertEquals(String.valueOf(read.toLocalDate().toEpochDay() + 40587), clock.ModifiedJulianDate());
        assertEquals(read.format(ofPattern("yy-MM-dd")), clock.YYMMDD());
        assertEquals(read.format(ofPattern("HH:mm:ss")), clock.HHMMSS());
        assertEquals(ZoneId.of("America/Denver").getRules().isDaylightSavings(Instant.now()), clock.IsDaylightSavingTime());
        assertTrue(clock.IsDaytimeHealth());
        assertTrue(clock.IsOTMOn());
    }

    @Test
    void throwsWhenTheServerRefusesTheConnection() throws Exception {
        int closed;
        // Binding port 0 lets the system pick a free port. Closing the socket at the end of the
        // try block leaves a port that nothing listens on, so connecting to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertThrows(ConnectException.class, () -> new AtomicClock("127.0.0.1", closed));
    }
}
