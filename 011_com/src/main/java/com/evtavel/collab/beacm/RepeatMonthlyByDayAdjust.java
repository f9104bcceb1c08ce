package com.evtavel.collab.beacm;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Keeps the values for monthly by day
 */
public class RepeatMonthlyByDayAdjust
extends RepeatAdjust
implements Serializable {
    public RepeatMonthlyByDayAdjust() {
        this(null);
    }

    public RepeatMonthlyByDayAdjust(String[] values) {
        super(values);
    }

    /**
     * Splits the week bit from the day and stores the value as "week.day".
     * Week bits:
     *  8 first week
     *  16 second
     *  32 third
     *  64 fourth
     *  128 fifth
     * Without a week bit the first week is assumed.
     *
     * @param iDay
     */
    public void addDay(
            int iDay) {
        // Without any week bit the value is stored under week 1.
        String sPre= "1.";
        int iAdjDay= iDay;
        // Bits are tested from 0x8 upward and only the first one found is removed. Example: 0x20 |
        // 3 = 35 is stored as "3.3".
        if ((iDay & 0x8) == 0x8) {
            iAdjDay= iDay - 0x8;
            sPre= "1.";
        } else if ((iDay & 0x10) == 0x10) {
            iAdjDay= iDay - 0x10;
            sPre= "2.";
        } else if ((iDay & 0x20) == 0x20) {
            iAdjDay= iDay - 0x20;
            sPre= "3.";
        } else if ((iDay & 0x40) == 0x40) {
            iAdjDay= iDay - 0x40;
            sPre= "4.";
        } else if ((iDay & 0x80) == 0x80) {
            iAdjDay= iDay - 0x80;
            sPre= "5.";
        }

        // Each part stays one digit only while the remaining day is below 10, which the
        // fixed-position substring reads below rely on.
        m_values.add(
            sPre + String.valueOf(iAdjDay));
    }

    /**
     * @param iDayOfMonth The combined week and day bit number to compare with
     *
     * @return true if the values already contain the parameter value, false otherwise
     */
    public boolean containsDayOfMonth(
            int iDayOfMonth) {
        for (Iterator it= m_values.iterator(); it.hasNext();) {
            String str= (String)it.next();
            // Character 0 is the week and character 2 the day; a value shorter than three
            // characters throws.
            int iDay= Integer.parseInt(str.substring(2, 3));
            int iWOM= Integer.parseInt(str.substring(0, 1));
            // A week number outside 1 to 5 keeps the week-1 bit.
            int iBy= 0x8;
            switch (iWOM) {
                case 1: iBy= 0x8; break;
                case 2: iBy= 0x10; break;
                case 3: iBy= 0x20; break;
                case 4: iBy= 0x40; break;
                case 5: iBy= 0x80; break;
            }

            // Example: "3.5" rebuilds to 5 | 0x20 = 37.
            if (iDayOfMonth == (iDay | iBy)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param givenDate  The given date
     * @param cal  A temp calendar to avoid recomputing
     *
     * @return true if the given week and day is for the given date!
     */
    public boolean containsDay(
            Date givenDate
            ,Calendar cal) {
        int iDayOfWeek= -1;
        int iWeekOfMonth= -1;
        // The caller's calendar is overwritten with givenDate.
        cal.setTime(givenDate);
        iDayOfWeek= cal.get(Calendar.DAY_OF_WEEK);
        // 1 for days 1 to 7 of the month, 2 for days 8 to 14, and so on.
        iWeekOfMonth= cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        for (Iterator it= m_values.iterator(); it.hasNext();) {
            String str= (String)it.next();
            int iDOW= Integer.parseInt(str.substring(2, 3));
            int iWOM= Integer.parseInt(str.substring(0, 1));
            if (iWOM == iWeekOfMonth) {
                // Stored days count Sunday as 0 while Calendar counts Sunday as 1, so stored 6
                // matches SATURDAY (7).
                if ((iDOW == 0) && (iDayOfWeek == Calendar.SUNDAY)) {
                    return true;
                } else if ((iDOW == 1) && (iDayOfWeek == Calendar.MONDAY)) {
                    return true;
                } else if ((iDOW == 2) && (iDayOfWeek == Calendar.TUESDAY)) {
                    return true;
                } else if ((iDOW == 3) && (iDayOfWeek == Calendar.WEDNESDAY)) {
                    return true;
                } else if ((iDOW == 4) && (iDayOfWeek == Calendar.THURSDAY)) {
                    return true;
                } else if ((iDOW == 5) && (iDayOfWeek == Calendar.FRIDAY)) {
                    return true;
                } else if ((iDOW == 6) && (iDayOfWeek == Calendar.SATURDAY)) {
                    return true;
                }
            }
        }

        return false;
    }
}
