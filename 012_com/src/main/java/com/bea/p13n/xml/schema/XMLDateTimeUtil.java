/*
 * Converts between XML Schema date and time text and java.util calendars, using one lazily made
 * javax.xml.datatype.DatatypeFactory. read parses the text and rejects it unless its schema type
 * is exactly the one asked for. It then resolves a missing zone to the JVM default and, for
 * xs:time, strips the result down to the clock fields. Date, Time and TimeInstant build their
 * values from what read returns. writeTimeInstant goes the other way for instants, always in UTC.
 */
package com.bea.p13n.xml.schema;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Reads and writes the XML Schema date and time forms (ISO 8601):
 * dateTime ("2003-05-01T13:20:00Z", "2003-05-01T13:20:00.5-05:00"),
 * date ("2003-05-01") and time ("13:20:00"). A value without a zone is read
 * in the default time zone.
 */
public class XMLDateTimeUtil
{
    private static DatatypeFactory datatypeFactory;

    private XMLDateTimeUtil()
    {
    }

    private static synchronized DatatypeFactory getFactory()
    {
        // The factory is made on first use and then reused; synchronized makes concurrent first
        // calls share one instance. A configuration failure becomes IllegalStateException and
        // leaves the field null, so a later call tries again.
        if (datatypeFactory == null) {
            try {
                datatypeFactory = DatatypeFactory.newInstance();
            }
            catch (DatatypeConfigurationException ex) {
                throw new IllegalStateException(ex.toString());
            }
        }
        return datatypeFactory;
    }

    /**
     * Parses a lexical value of the given schema type.
     */
    static Calendar read(String text, javax.xml.namespace.QName type)
        throws ParseException
    {
        // A null text is rejected as a ParseException at offset 0 rather than failing on trim.
        if (text == null)
            throw new ParseException("null value", 0);
        XMLGregorianCalendar xc;
        try {
            xc = getFactory().newXMLGregorianCalendar(text.trim());
        }
        catch (IllegalArgumentException ex) {
            // Lexical errors from the factory surface as ParseException naming the expected type,
            // with the untrimmed text.
            throw new ParseException("Invalid " + type.getLocalPart() + " '" + text + "'", 0);
        }
        // Parsed fine but of another kind is still an error: "2003-05-01T13:20:00" asked for as a
        // date is a dateTime, and "2003-05" is a gYearMonth, so both are rejected.
        if (!type.equals(xc.getXMLSchemaType()))
            throw new ParseException("Invalid " + type.getLocalPart() + " '" + text + "'", 0);
        TimeZone zone = null;
        // A value without a zone is resolved in the JVM default zone, so "2003-05-01T13:20:00"
        // names different instants on machines with different default zones.
        if (xc.getTimezone() == DatatypeConstants.FIELD_UNDEFINED)
            zone = TimeZone.getDefault();
        GregorianCalendar cal = xc.toGregorianCalendar(zone, null, null);
        if (type.equals(DatatypeConstants.TIME)) {
            // only the time of day counts
            GregorianCalendar c = new GregorianCalendar(cal.getTimeZone());
            // clear drops every field, so the date part the conversion filled in is discarded;
            // only the four clock fields remain, in the parsed or default zone.
            c.clear();
            c.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            c.set(Calendar.SECOND, cal.get(Calendar.SECOND));
            c.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));
            return c;
        }
        return cal;
    }

    /**
     * Parses an ISO 8601 time instant (xs:dateTime).
     *
     * @return the instant as a java.util.Date.
     * @exception ParseException if the text is not an xs:dateTime.
     */
    public static java.util.Date readTimeInstantAsDate(String text)
        throws ParseException
    {
        return read(text, DatatypeConstants.DATETIME).getTime();
    }

    /**
     * Writes an instant as an xs:dateTime in UTC, e.g. "2003-05-01T13:20:00.000Z".
     */
    public static String writeTimeInstant(long millis)
    {
        // The UTC calendar gives a zero offset, which the factory writes as Z.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(millis);
        return getFactory().newXMLGregorianCalendar(cal).toXMLFormat();
    }
}
