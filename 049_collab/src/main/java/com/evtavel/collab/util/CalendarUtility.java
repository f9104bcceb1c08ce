package com.evtavel.collab.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Class containing static calendar utility methods.
 */
public class CalendarUtility
{
    /**
     * Captured once when the class loads, so later changes to the JVM default locale do not affect
     * the two-argument truncateDate.
     */
    private static Locale m_defaultLocale = Locale.getDefault();

    /**
     * Default Constructor.
     */
    public CalendarUtility()
    {
    }

    /**
     * Truncate the given date to the given level of resolution (see
     * java.util.Calendar for field information).
     * 
     * @param date the date to truncate, if null then current date is used
     * @param iField the calendar field to truncate to (all following
     *            fields are set to their lowest legal value)
     * @return truncated date
     */
    public static Date truncateDate(
        Date date, int iField
    )
    {
        // Uses the locale captured at class load, not the locale current at call time.
        return truncateDate(date, iField, m_defaultLocale);
    }

    /**
     * Truncate the given date to the given level of resolution (see
     * java.util.Calendar for field information).
     * 
     * @param date the date to truncate, if null then current date is used
     * @param iField the calendar field to truncate to (all following
     *            fields are set to their lowest legal value)
     * @param locale the locale used for the calendar
     * @return truncated date
     */
    public static Date truncateDate(
        Date date, int iField, Locale locale
    )
    {
        // A fresh calendar starts at the current time, so a null date truncates "now".
        return truncateDate(date, iField, Calendar.getInstance(locale));
    }

    /**
     * Truncate the given date to the given level of resolution (see
     * java.util.Calendar for field information).
     * 
     * @param date the date to truncate, if null then the calendar's
     *            current time is used
     * @param iField the calendar field to truncate to (all following
     *            fields are set to their lowest legal value)
     * @param cal the calendar used for truncation
     * @return truncated date
     */
    public static Date truncateDate(
        Date date, int iField, Calendar cal
    )
    {
        // A null date leaves the calendar at whatever time it already holds, so a reused calendar
        // truncates its own current time.
        if (null != date)
            cal.setTime(date);
        // Fields run from coarsest to finest, and every field after the one equal to iField is
        // reset. For example, MINUTE turns 14:37:52.915 into 14:37:00.000.
        int[] truncateFields = {
            Calendar.YEAR,
            Calendar.MONTH,
            Calendar.DATE,
            Calendar.HOUR_OF_DAY,
            Calendar.MINUTE,
            Calendar.SECOND,
            Calendar.MILLISECOND
        };
        boolean bTruncate = false;
        for (int i = 0; i < truncateFields.length; i++)
        {
            // If iField is not in this list (for example Calendar.HOUR), no field is reset and the
            // date comes back unchanged.
            if (bTruncate)
                cal.set(truncateFields[i],
                    cal.getActualMinimum(truncateFields[i]));
            else if (truncateFields[i] == iField)
                bTruncate = true;
        }
        // The calendar passed in is left holding the truncated time.
        return cal.getTime();
    }

    /**
     * Round a date to the nearest calendar day.
     * 
     * @param date the date to round
     * @return the rounded date
     */
    public static Date roundDate(
        Date date
    )
    {
        Date truncatedDate = truncateDate(date, Calendar.DATE);
        // Unlike truncateDate, a null date is not accepted here; date.getTime() throws
        // NullPointerException.
        long lDifference = date.getTime() - truncatedDate.getTime();

        // more than half a day (12 hours) past midnight rounds up
        if (lDifference > 43200000L)
        {
            // Adding one calendar day, rather than a fixed number of milliseconds, keeps the
            // result at midnight across daylight-saving changes. Exactly 12 hours past midnight
            // still rounds down.
            Calendar cal = Calendar.getInstance();
            cal.setTime(truncatedDate);
            cal.add(Calendar.DATE, 1);
            truncatedDate = cal.getTime();
        }

        return truncatedDate;
    }

    /**
     * Main method, used for testing.
     * 
     * @param args not used
     */
    public static void main(
        String[] args
    )
    {
        System.out.println("Truncate date:");
        Date current = new Date();
        System.out.println(truncateDate(current, Calendar.YEAR));
        System.out.println(truncateDate(current, Calendar.MONTH));
        System.out.println(truncateDate(current, Calendar.DATE));
        System.out.println(truncateDate(current, Calendar.HOUR));
        System.out.println(truncateDate(current, Calendar.MINUTE));
        System.out.println(truncateDate(current, Calendar.SECOND));
        System.out.println(truncateDate(current, Calendar.MILLISECOND));
    }
}
