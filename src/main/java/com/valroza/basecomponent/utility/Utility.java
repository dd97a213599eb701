/*
 * Static helpers for reading a whole file into a string, formatting the current or a given date
 * with SimpleDateFormat patterns, and replacing every occurrence of a substring.
 */
package com.valroza.basecomponent.utility;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility
{
    public static String ReadToEnd(String fileName) throws Exception
    {
        File file = new File(fileName);
        FileReader reader = new FileReader(file);
        // The buffer is sized from the file's length in bytes. FileReader decodes with the
        // platform charset, so multi-byte text yields fewer characters, and count trims the result
        // to what was actually read.
        char[] content = new char[(int)file.length()];
        int count = 0;
        int read;
        try
        {
            // A reader may return fewer characters than asked, so read on until the end
            while(count < content.length && (read = reader.read(content, count, content.length - count)) != -1)
                count += read;
        }
        finally
        {
            reader.close();
        }

        String sReturn = new String(content, 0, count);
        return sReturn;
    }

    public static String GetNow()
    {

        Date today = new Date();
        // Default pattern uses a 12-hour clock with an AM/PM marker.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        return formatter.format(today);
    }

    public static String GetNow(String format)
    {
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(today);
    }

    public static String GetDateTime(Date date, String format)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Returns the input unchanged when it is null or empty, when oldSub is null or empty, or when
     * newSub is null. Example: replace("aaa", "a", "ba") finds idx 0, then 2, then 4, giving
     * "baaa", "babaa" and "bababa".
     */
    public static String replace(String string, String oldSub, String newSub)
    {
        String sResult = string;
        int idx = -1;
        int from = 0;

        if(sResult == null || sResult.length() <= 0 || oldSub == null || oldSub.length() <= 0 || newSub == null)
            return sResult;

        while((idx = sResult.indexOf(oldSub, from)) != -1)
        {
            sResult = sResult.substring(0,idx) + newSub + sResult.substring((idx + oldSub.length()));
            // continue after the inserted text so a newSub containing oldSub is not replaced again
            from = idx + newSub.length();
        }

        return sResult;
    }
}
