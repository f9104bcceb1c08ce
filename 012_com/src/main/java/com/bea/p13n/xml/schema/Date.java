/*
 * Holds a calendar date as year, month 1 to 12 and day, taken either from a default-zone calendar
 * for today or from xs:date text parsed by XMLDateTimeUtil.read. It writes that text back with
 * zero padding. Ordering, equality and hashing all go through one packed int key, so two dates
 * with the same fields are equal however they were made.
 */
package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConstants;

/**
 * A calendar date (year, month, day), as the XML Schema date type. Dates
 * compare by day.
 */
public class Date implements Comparable, Serializable
{
    private static final long serialVersionUID = 1L;

    private int year;
    private int month;  // 1-12
    private int day;

    protected Date(int year, int month, int day)
    {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private static Date fromCalendar(Calendar cal)
    {
        // Calendar.MONTH counts from 0, hence the +1 to keep month in 1 to 12.
        return new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                        cal.get(Calendar.DAY_OF_MONTH));
    }

    /** @return today (default time zone). */
    public static Date createDate()
    {
        return fromCalendar(new GregorianCalendar());
    }

    /**
     * @param text an xs:date such as "2003-05-01".
     * @exception ParseException if the text is not one.
     */
    public static Date createDate(String text)
        throws ParseException
    {
        // fromCalendar reads the fields in the parsed calendar's own zone, so the day is the one
        // written even when the text carries a zone, as in "2003-05-01+05:00".
        return fromCalendar(XMLDateTimeUtil.read(text, DatatypeConstants.DATE));
    }

    /**
     * Packs the fields so that integer order is date order, since month below 13 and day below 32
     * never carry into the next field; for example 2003-05-01 gives (2003*13+5)*32+1 = 833409.
     */
    private int key()
    {
        return (year * 13 + month) * 32 + day;
    }

    public int compareTo(Object o)
    {
        int a = key(), b = ((Date) o).key();
        return (a < b ? -1 : (a > b ? 1 : 0));
    }

    public boolean equals(Object o)
    {
        return (o instanceof Date) && ((Date) o).key() == key();
    }

    public int hashCode()
    {
        return key();
    }

    /** @return the xs:date form, e.g. "2003-05-01". */
    public String toString()
    {
        return pad(year, 4) + "-" + pad(month, 2) + "-" + pad(day, 2);
    }

    static String pad(int value, int width)
    {
        String s = String.valueOf(value);
        // Pads only and never truncates: pad(5, 2) is "05", while pad(12345, 4) stays "12345";
        // Time uses it too.
        while (s.length() < width)
            s = "0" + s;
        return s;
    }
}
