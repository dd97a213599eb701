/*
 * Reads task configuration elements from one parsed XML document: task fields, active flags,
 * services with their parameters, schedule times, start and end moments, and intervals in
 * milliseconds. Bad or missing values come back as -1, null or a default interval.
 */
package ValroZa.Task;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class TaskConfigTest {

    /**
     * Schedules: a valid one, one with out-of-range time, and two with bad intervals or times.
     */
    private static final Document DOC = parse("<tasks>"
            + "<task name='nightly' status='A' service='export' schedule='s1'/>"
            + "<javaClass uniqueName='j1' class='a.B' status='a'/><javaClass uniqueName='j2'/>"
            + "<schedule uniqueName='s1' type='Seconds' interval='30' time='7:05'"
            + " startDateTime='2024-01-31 9:00:00' endDateTime='2024-02-01 23:59:59'/>"
            + "<schedule type='days' interval='2' time='25:61'/>"
            + "<schedule type='weekly' interval='x' time='7'/>"
            + "<schedule type='seconds' interval='x' time='a:b' startDateTime='soon'/>"
            + "<service name='export' service='Exporter' method='run' type='java'>"
            + "<serviceParm key='k1' name='path' type='string' value='/tmp/x'/>"
            + "<serviceParm key='k2' name='count' type='int' value='2'/>"
            + "<returnParm key='r' name='result' type='boolean'/></service></tasks>");

    private static Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Node node(String tag, int i) {
        return DOC.getElementsByTagName(tag).item(i);
    }

    @Test
    void readsTaskServiceAndScheduleFromConfiguration() throws Exception {
        Xtask task = new Xtask(node("task", 0));
        assertEquals("nightly A export s1",
                task.getName() + " " + task.getStatus() + " " + task.getService() + " " + task.getSchedule());
        // Status "a" counts as active in lower case; a missing status is inactive.
        assertTrue(new XjavaClass(node("javaClass", 0)).isActive());
        assertFalse(new XjavaClass(node("javaClass", 1)).isActive());

        Xservice service = new Xservice(node("service", 0));
        assertEquals("Exporter.run", service.getService() + "." + service.getMethod());
        XserviceParm[] parms = service.getServiceParms();
        assertEquals(2, parms.length);
        assertEquals("k2 count int 2", parms[1].getKey() + " " + parms[1].getName() + " " + parms[1].getType() + " " + parms[1].getValue());
        assertEquals("result boolean", service.getReturnParm().getName() + " " + service.getReturnParm().getType());
        // A node with no parameter children gives null rather than empty arrays.
        assertNull(new Xservice(node("task", 0)).getServiceParms());
        assertNull(new Xservice(node("task", 0)).getReturnParm());

        Xschedule s = new Xschedule(node("schedule", 0));
        // Time "7:05" splits into hour 7 and minute 5.
        assertEquals(7, s.getTimeHour());
        assertEquals(5, s.getTimeMin());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        assertEquals(f.parse("2024-01-31 9:00:00").getTime(), s.getStartDateTimeInMillis());
        assertEquals(f.parse("2024-02-01 23:59:59").getTime(), s.getEndDateTimeInMillis());
        // Type matches regardless of case; 30 seconds gives 30 × 1,000 = 30,000 ms.
        assertEquals(30_000L, s.calculateInterval());
    }

    @Test
    void scheduleRejectsBadTimesAndIntervals() {
        Xschedule days = new Xschedule(node("schedule", 1));
        // Hour 25 and minute 61 are rejected as -1; 2 days gives 2 × 86,400,000 = 172,800,000 ms;
        // a missing start gives -1.
        assertArrayEquals(new long[] { -1, -1, 172_800_000L, -1 }, values(days));
        // A bad weekly interval falls back to 60,000 ms; a time with no minutes gives -1 for both
        // parts.
        assertArrayEquals(new long[] { -1, -1, 60_000L, -1 }, values(new Xschedule(node("schedule", 2))));
        // The same bad interval on a seconds schedule gives -1, and an unparsable start gives -1.
        assertArrayEquals(new long[] { -1, -1, -1, -1 }, values(new Xschedule(node("schedule", 3))));
        // A null node gives the defaults: -1 for times and start, and 60,000 ms for the interval.
        assertArrayEquals(new long[] { -1, -1, 60_000L, -1 }, values(new Xschedule(null)));
    }

    @Test
    void readsElementText() {
        Xbase task = new Xbase(parse("<Task><Step>extract</Step><Step>load</Step></Task>").getDocumentElement());
        // The first matching child's text.
        assertEquals("extract", task.getElementValue("Step"));
        assertArrayEquals(new String[] { "extract", "load" }, task.getElementValues("Step"));
    }

    private static long[] values(Xschedule s) {
        // Order: hour, minute, interval, start.
        return new long[] { s.getTimeHour(), s.getTimeMin(), s.calculateInterval(), s.getStartDateTimeInMillis() };
    }
}
