/*
 * Holds a time of day as one count of milliseconds since midnight, taken from the default-zone
 * clock or from xs:time text, and orders, compares and hashes by that count alone. Any zone in the
 * text is dropped, because XMLDateTimeUtil.read keeps the clock fields as written, so
 * "13:20:00-05:00" and "13:20:00" are equal.
 */
package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConstants;

/**
 * A time of day, as the XML Schema time type. Times compare by time of day.
 */
public class Time implements Comparable, Serializable
{
    private static final long serialVersionUID = 1L;

    /** milliseconds since midnight */
    private int millisOfDay;

    protected Time(int millisOfDay)
    {
        this.millisOfDay = millisOfDay;
    }

    private static Time fromCalendar(Calendar cal)
    {
        // Example: 13:20:00.250 gives ((13*60+20)*60+0)*1000+250 = 48000250.
        return new Time(((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60
                         + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND));
    }

    /** @return the current time of day (default time zone). */
    public static Time createTime()
    {
        return fromCalendar(new GregorianCalendar());
    }

    /**
     * @param text an xs:time such as "13:20:00".
     * @exception ParseException if the text is not one.
     */
    public static Time createTime(String text)
        throws ParseException
    {
        return fromCalendar(XMLDateTimeUtil.read(text, DatatypeConstants.TIME));
    }

    public int compareTo(Object o)
    {
        int other = ((Time) o).millisOfDay;
        return (millisOfDay < other ? -1 : (millisOfDay > other ? 1 : 0));
    }

    public boolean equals(Object o)
    {
        return (o instanceof Time) && ((Time) o).millisOfDay == millisOfDay;
    }

    public int hashCode()
    {
        return millisOfDay;
    }

    /** @return the xs:time form, e.g. "13:20:00". */
    public String toString()
    {
        int s = millisOfDay / 1000;
        String str = Date.pad(s / 3600, 2) + ":" + Date.pad((s / 60) % 60, 2) + ":" + Date.pad(s % 60, 2);
        // A fraction is written only when it is nonzero: 48000250 prints "13:20:00.250", and
        // 48000000 prints "13:20:00".
        if (millisOfDay % 1000 != 0)
            str += "." + Date.pad(millisOfDay % 1000, 3);
        return str;
    }
}
