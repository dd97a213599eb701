/*
 * Reads a schedule definition from its XML node and turns selected attributes into numbers a
 * scheduler can use. The time of day, the start and end timestamps and the repeat interval are
 * each derived from raw attribute strings. A result of -1 signals a missing or unparseable value.
 * calculateInterval compares the type attribute with the seconds and days constants without regard
 * to case.
 */
package ValroZa.Task;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;

public class Xschedule extends Xbase {

	/**
	 * Values expected in the type attribute. Only seconds and days change the result of
	 * calculateInterval; every other value falls to its one-minute default.
	 */
	public static final String SECONDS_INTERVAL = "seconds";
	public static final String DAYS_INTERVAL = "days";
	public static final String WEEKLY_INTERVAL = "weekly";
	public static final String MONTHLY_INTERVAL = "monthly";
	public static final String YEARLY_INTERVAL = "yearly";

	public static final String FIRST_DAY_OF_MONTH = "first";
	public static final String LAST_DAY_OF_MONTH = "last";

	public static final String DaysOfWeek_MONDAY = "monday";
	public static final String DaysOfWeek_TUESDAY = "tuesday";
	public static final String DaysOfWeek_WEDNESDAY = "wednesday";
	public static final String DaysOfWeek_THURSDAY = "thursday";
	public static final String DaysOfWeek_FRIDAY = "friday";
	public static final String DaysOfWeek_SATURDAY = "saturday";
	public static final String DaysOfWeek_SUNDAY = "sunday";
	
	

    public Xschedule (Node scheduleNode) {
        super(scheduleNode);
    }


    public String getUniqueName() {
        return getAttributeValue("uniqueName");
    }

    public String getInterval() {
        return getAttributeValue("interval");
    }

    public String getTime() {
        return getAttributeValue("time");
    }

    /**
     * Takes the part before the first colon of the time attribute, so "08:30" gives 8. An empty
     * value, a missing colon, a non-number or an hour outside 0 to 24 gives -1; 24 itself passes
     * the check.
     */
    public int getTimeHour() {
        int hour = -1;

        try {
            String time = getTime();
            if (!time.trim().equalsIgnoreCase("")) {
                String[] temp = time.split(":");
                if (temp.length >= 2) {
                    hour = Integer.parseInt(temp[0]);
                    if(hour < 0 || hour > 24){
                        hour = -1;
                    }
                } else {
                    hour = -1;
                }
            } else {
                hour = -1;
            }
        } catch (Exception e) {
            hour = -1;
        }

        return hour;
    }

    /**
     * Takes the part after the first colon, so "08:30" gives 30 and "8:05:00" gives 5. The same -1
     * rules as getTimeHour apply, and 60 still passes the range check.
     */
    public int getTimeMin() {
        int min = -1;

        try {
            String time = getTime();
            if (!time.trim().equalsIgnoreCase("")) {
                String[] temp = time.split(":");
                if (temp.length >= 2) {
                    min = Integer.parseInt(temp[1]);
                    if(min < 0 || min > 60){
                        min = -1;
                    }
                } else {
                    min = -1;
                }
            } else {
                min = -1;
            }
        } catch (Exception e) {
            min = -1;
        }

        return min;
    }

    public String getStartDateTime() {
        return getAttributeValue("startDateTime");
    }

    public String getEndDateTime() {
        return getAttributeValue("endDateTime");
    }

    /**
     * Parses startDateTime in the JVM default time zone with the pattern yyyy-MM-dd H:mm:ss, where
     * H accepts one or two hour digits. A missing attribute or any parse failure returns -1.
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
     */
    public long getStartDateTimeInMillis() {
        long   millis          = -1;
        String xmlFormatString = "yyyy-MM-dd H:mm:ss";

        try {
            SimpleDateFormat xmlFormat  = new SimpleDateFormat(xmlFormatString);
            Date             startDate  = xmlFormat.parse(getStartDateTime());
            millis = startDate.getTime();
        } catch (Exception e) {
            return -1;
        }

        return millis;
    }

    /**
     * Same pattern, time zone and -1 rule as getStartDateTimeInMillis, applied to endDateTime.
     */
    public long getEndDateTimeInMillis() {
        long   millis          = -1;
        String xmlFormatString = "yyyy-MM-dd H:mm:ss";

        try {
            SimpleDateFormat xmlFormat = new SimpleDateFormat(xmlFormatString);
            Date             endDate   = xmlFormat.parse(getEndDateTime());
            millis = endDate.getTime();
        } catch (Exception e) {
            return -1;
        }

        return millis;
    }

    public String getType() {
        return getAttributeValue("type");
    }

    public String getDaysOfWeek() {
        return getAttributeValue("dayOfWeek");
    }

    public String getDaysOfMonth() {
        return getAttributeValue("dayOfMonth");
    }

    public String getMonthsOfYear() {
        return getAttributeValue("monthOfYear");
    }
    
    /**
     * Converts the interval attribute to milliseconds according to type. Seconds multiplies by
     * 1000, so 30 gives 30000. Days multiplies by 86400000, so 2 gives 172800000.
     */
    public long calculateInterval() {
        long interval = -1;
        try {
            if (getType().equalsIgnoreCase(SECONDS_INTERVAL)){
                interval = Long.parseLong(getInterval()) * 1000;
            }
            else if (getType().equalsIgnoreCase(DAYS_INTERVAL)){
                long days = Long.parseLong(getInterval());
                interval = days * 24 * 60 * 60 * 1000;
            }
            else {
                // Any other type, including an empty one, falls back to one minute without reading
                // the interval attribute.
                interval = 60000;
            }
        } catch (Exception e) {
            // A non-numeric interval under the seconds or days type ends up here, so the result
            // stays -1 after the trace is printed to standard output.
            e.printStackTrace(System.out);
        }
        return interval;
    }    

	
}
