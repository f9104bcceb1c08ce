package com.evtavel.collab.beacm;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Keeps the weekly repeat values.
 */
public class RepeatWeeklyAdjust
extends RepeatAdjust
implements Serializable {
    public RepeatWeeklyAdjust() {
        this(null);
    }

    public RepeatWeeklyAdjust(String[] values) {
        super(values);
    }

    /**
     * @param iDayOfWeek The day of the week
     */
    public void addDayOfWeek(
            int iDayOfWeek) {
        // Stored as a decimal string with no range or duplicate check; containsDay expects 0 for
        // Sunday through 6 for Saturday.
        m_values.add(String.valueOf(iDayOfWeek));
    }

    /**
     * @param iDayOfWeek The day of the week, compared directly with the stored values
     *
     * @return true if the values contain the given day, false otherwise.
     */
    public boolean containsDayOfWeek(
            int iDayOfWeek) {
        for (Iterator it= m_values.iterator(); it.hasNext();) {
            String str= (String)it.next();
            // A non-numeric stored value throws NumberFormatException.
            int iAdjustDay= Integer.parseInt(str);

            // Raw comparison, so the argument must use the stored numbering, not Calendar's.
            if (iAdjustDay == iDayOfWeek) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param iDayOfWeek The Calendar day of the week; the stored values count from sunday = 0
     *
     * @return true if the values already contain the parameter value, false otherwise
     */
    public boolean containsDay(
            int iDayOfWeek) {
        for (Iterator it= m_values.iterator(); it.hasNext();) {
            String str= (String)it.next();
            int iAdjustDay= Integer.parseInt(str);

            // Each Calendar constant is the stored value plus one. Example: stored 3 matches
            // Calendar.WEDNESDAY (4); a stored 7 never matches.
            if ((iAdjustDay == 0) && (iDayOfWeek == Calendar.SUNDAY)) {
                return true;
            } else if ((iAdjustDay == 1) && (iDayOfWeek == Calendar.MONDAY)) {
                return true;
            } else if ((iAdjustDay == 2) && (iDayOfWeek == Calendar.TUESDAY)) {
                return true;
            } else if ((iAdjustDay == 3) && (iDayOfWeek == Calendar.WEDNESDAY)) {
                return true;
            } else if ((iAdjustDay == 4) && (iDayOfWeek == Calendar.THURSDAY)) {
                return true;
            } else if ((iAdjustDay == 5) && (iDayOfWeek == Calendar.FRIDAY)) {
                return true;
            } else if ((iAdjustDay == 6) && (iDayOfWeek == Calendar.SATURDAY)) {
                return true;
            }
        }

        return false;
    }
}
