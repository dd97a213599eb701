/*
 * Checks two static helpers: loading a named property bundle from the classpath, and formatting
 * dates and times relative to the current day. Expected dates are built with java.time from the
 * same clock, so the checks hold on any day the tests run.
 */
package ValroZa.Util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.MissingResourceException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    @Test
    void loadsParamsFromBundleOnClasspath() throws Exception {
        // The bundle on the test classpath holds exactly two keys. A missing bundle name surfaces
        // as MissingResourceException rather than as an empty Properties.
        Properties p = Utilities.loadParams("valroza-params");
        assertEquals(2, p.size());
        assertEquals("app.log", p.getProperty("log.file"));
        assertThrows(MissingResourceException.class, () -> Utilities.loadParams("no-such-bundle"));
    }

    @Test
    void datesAreMonthDayYearAndRollOverMonthEnd() {
        LocalDate today = LocalDate.now();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        // The days left in the month plus one lands on the first of the next month; on day 28 of a
        // 30-day month this is 30 - 28 + 1 = 3. In MM/dd/yyyy, substring(3, 5) is the day field.
        int toNextMonth = today.lengthOfMonth() - today.getDayOfMonth() + 1;
        assertEquals(today.plusDays(toNextMonth).format(f), Utilities.getDateFromToday(toNextMonth));
        assertTrue(Utilities.getDateFromToday(toNextMonth).substring(3, 5).equals("01"));
        assertEquals(today.minusDays(40).format(f), Utilities.getDateFromToday(-40));
        assertEquals(today.format(f), Utilities.getToday());
        // The hour is on a 12-hour clock with no leading zero, so it runs from 1 to 12.
        assertTrue(Utilities.getNow().matches("\\d\\d/\\d\\d/\\d{4} (1[0-2]|[1-9]):[0-5]\\d:[0-5]\\d [AP]M"));
    }
}
