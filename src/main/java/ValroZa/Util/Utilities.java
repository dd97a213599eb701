/*
 * Static helpers with no shared state: one copies a resource bundle into Properties, several
 * format the current local date and time as padded text, and one reads a text column from a JDBC
 * result set.
 */
package ValroZa.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

public class Utilities {
	public static Properties loadParams(String file) throws IOException {
		Properties prop = new Properties();
		// The lookup uses the default locale, and the keys returned include those of parent
		// bundles, so inherited values also land in the Properties.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(file);
		Enumeration enumType = bundle.getKeys();
		String key = null;
		while (enumType.hasMoreElements()) {
			key = (String) enumType.nextElement();
			prop.put(key, bundle.getObject(key));
		}
		return prop;
	}
	

	public static String getNow() {
		return getToday() + " " + getCurrentTime();
	}
	
	public static String getToday() {
		String sDate = "";
		Calendar date = Calendar.getInstance();
		// Calendar months count from zero, so index 2 becomes 3 and is padded to 03; days are
		// padded the same way.
		String sMonth = String.valueOf(date.get(Calendar.MONTH) + 1);
		if (sMonth.length() == 1){
			sMonth = "0" + sMonth;
		}
		String sDay = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
		if (sDay.length() == 1){
			sDay = "0" + sDay;
		}
		sDate = sMonth + "/" + sDay + "/" + date.get(Calendar.YEAR);
		return sDate;
	}
	
	public static String getDateFromToday( int days)
	{
		//format the date the given number of days from today as mm/dd/yyyy
		String sDate = "";
		try {
			Calendar date = Calendar.getInstance();
			// Adding to the day field rolls month and year over as needed, and a negative count
			// moves back in time.
			date.add(Calendar.DAY_OF_MONTH, days);
			String sMonth = String.valueOf(date.get(Calendar.MONTH) + 1);
			if (sMonth.length() == 1){
				sMonth = "0" + sMonth;
			}
			String sDay = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
			if (sDay.length() == 1){
				sDay = "0" + sDay;
			}
			sDate = sMonth + "/" + sDay + "/" + date.get(Calendar.YEAR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sDate;
	}
	
	public static String getCurrentTime() {
		String sDate = "";
		Calendar date = Calendar.getInstance();
		String sAPM = (date.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
		int iMin = date.get(Calendar.MINUTE);
		int iSec = date.get(Calendar.SECOND);
		String sMin = (iMin < 10) ? "0" + iMin: String.valueOf(iMin);
		String sSec = (iSec < 10) ? "0" + iSec: String.valueOf(iSec);
		// HOUR runs from 0 to 11, so the first hour of either half shows as 12: seven minutes and
		// nine seconds after midnight gives 12:07:09 AM.
		sDate = (date.get(Calendar.HOUR) == 0 ? 12 : date.get(Calendar.HOUR)) + ":" + sMin + ":" + sSec + " " + sAPM;
		return sDate;
	}
	
	public static String getClobContent(ResultSet rs, String name) {
		String content = "";
		String data = "";
		BufferedReader br = null;

		try {
			// first() moves the cursor to the first row, so only that row is read; a null or empty
			// result set gives an empty string.
			if (rs != null && rs.first()) {
				br = new BufferedReader(rs.getCharacterStream(name));
				while ((data = br.readLine()) != null) {
					// Every line, the last one included, ends with a newline; if an exception is
					// thrown, whatever was read so far is returned.
					content += data + "\n";
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			br = null;
		}
		return content;
	}
}
