/*
 * Holds an instant as milliseconds since the epoch, the one field that ordering, equality and
 * hashing use. The factories take the clock, xs:dateTime text (unzoned text is read in the default
 * zone), a java.util.Date, a Calendar or a raw count. toString writes UTC xs:dateTime text through
 * XMLDateTimeUtil, which createTimeInstant(String) reads back to the same count.
 */
package com.bea.p13n.xml.schema;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;

/**
 * A point in time, as the XML Schema dateTime type. Time instants compare
 * by time.
 */
public class TimeInstant implements Comparable, Serializable
{
    private static final long serialVersionUID = 1L;

    private long millis;

    protected TimeInstant(long millis)
    {
        this.millis = millis;
    }

    /** @return the current time. */
    public static TimeInstant createTimeInstant()
    {
        return new TimeInstant(System.currentTimeMillis());
    }

    /**
     * @param text an xs:dateTime such as "2003-05-01T13:20:00Z".
     * @exception ParseException if the text is not one.
     */
    public static TimeInstant createTimeInstant(String text)
        throws ParseException
    {
        return new TimeInstant(XMLDateTimeUtil.readTimeInstantAsDate(text).getTime());
    }

    public static TimeInstant createTimeInstant(java.util.Date date)
    {
        return new TimeInstant(date.getTime());
    }

    public static TimeInstant createTimeInstant(Calendar calendar)
    {
        return new TimeInstant(calendar.getTimeInMillis());
    }

    public static TimeInstant createTimeInstant(long millis)
    {
        return new TimeInstant(millis);
    }

    public Timestamp toTimestamp()
    {
        // A new Timestamp is made on each call, so changing it leaves this instant as it was.
        return new Timestamp(millis);
    }

    public int compareTo(Object o)
    {
        long other = ((TimeInstant) o).millis;
        return (millis < other ? -1 : (millis > other ? 1 : 0));
    }

    public boolean equals(Object o)
    {
        return (o instanceof TimeInstant) && ((TimeInstant) o).millis == millis;
    }

    public int hashCode()
    {
        // Folds the high 32 bits into the low ones, as Long.hashCode does, so instants far apart
        // in time still mix their upper bits into the hash.
        return (int) (millis ^ (millis >>> 32));
    }

    /** @return the xs:dateTime form (UTC). */
    public String toString()
    {
        return XMLDateTimeUtil.writeTimeInstant(millis);
    }
}
