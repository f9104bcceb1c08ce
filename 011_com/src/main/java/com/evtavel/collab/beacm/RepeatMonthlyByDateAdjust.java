package com.evtavel.collab.beacm;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Keeps the values for Monthly by Date
 */
public class RepeatMonthlyByDateAdjust
extends RepeatAdjust
implements Serializable {
    public RepeatMonthlyByDateAdjust() {
        this(null);
    }

    public RepeatMonthlyByDateAdjust(String[] values) {
        super(values);
    }

    /**
     * @param iDayOfMonth the day of the month as an ordinal number.
     */
    public void addDayOfMonth(
            int iDayOfMonth) {
        // Stored as a decimal string with no range or duplicate check.
        m_values.add(String.valueOf(iDayOfMonth));
    }

    /**
     * Finds the largest day of the month among the current set values.
     */
    private int getMaxDayOfMonth() {
        // -1 when no values are set, so containsDayOfMonth never takes the short-month path for an
        // empty set.
        int iMax= -1;

        for (Iterator it= m_values.iterator(); it.hasNext();) {
            String str= (String)it.next();
            // A non-numeric stored value throws NumberFormatException.
            int iDay= Integer.parseInt(str);

            if (iDay > iMax) {
                iMax= iDay;
            }
        }

        return iMax;
    }

    /**
     * @param iDayOfMonth
     * @return true if the given day of month is in my set of days of monthly
     * repeats elements, or if it is the last day of the given date's month and
     * a larger day is set.
     * For example, if the rule says repeat on the 31st day of the month, then months with only 30
     * days must repeat on the 30th.  In this case, if we get a date that has a max day of 30, then
     * if we find a 31 in our list we must repeat!
     */
    public boolean containsDayOfMonth(
            int iDayOfMonth
            ,Date givenDate) {
        for (Iterator it= m_values.iterator(); it.hasNext();) {
            String str= (String)it.next();
            int iDay= Integer.parseInt(str);

            if (iDay == iDayOfMonth) {
                return true;
            }
        }

        //well, otherwise, we must compare the actual given date
        // with the max day of month, and compare that number with my max day of the month
        Calendar cal= Calendar.getInstance();
        // Reached only when no stored day matches exactly; the calendar uses the default time zone
        // and locale.
        cal.setTime(givenDate);
        int iMaxDay= cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: an April date gives 30; with iDayOfMonth 30 and a stored 31, the 31st falls
        // back to the 30th and true is returned.
        if (iMaxDay == iDayOfMonth) {
            int iMaxValue= getMaxDayOfMonth();
            if (iMaxValue > iDayOfMonth) {
                return true;
            }
        }

        return false;
    }
}
