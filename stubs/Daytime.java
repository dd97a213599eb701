// Stand-in for NIST's daytime service (RFC 867, as NIST runs it), which AtomicClock reads: on each
// connection it sends an empty line, then the time-code line computed from this machine's UTC clock,
// and closes. Start: java stubs/Daytime.java PORT
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;

public class Daytime {
    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket client = server.accept()) {
                    client.getOutputStream().write(("\n" + timeCode(Instant.now()) + "\n").getBytes(StandardCharsets.US_ASCII));
                }
            }
        }
    }

    // JJJJJ YR-MO-DA HH:MM:SS TT L H msADV UTC(NIST) OTM: Modified Julian Date, UTC date and time,
    // US daylight saving code (00 standard, 50 daylight), no leap second pending, health 0 (good),
    // no advance over the loopback, and the on-time marker.
    static String timeCode(Instant now) {
        ZonedDateTime utc = now.atZone(ZoneOffset.UTC);
        long mjd = utc.toLocalDate().toEpochDay() + 40587;
        String dst = ZoneId.of("America/Denver").getRules().isDaylightSavings(now) ? "50" : "00";
        return String.format(Locale.ROOT, "%05d %ty-%<tm-%<td %<tH:%<tM:%<tS %s 0 0 %5.1f UTC(NIST) *", mjd, utc, dst, 0.0);
    }
}
