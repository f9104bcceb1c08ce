/*
 * Turns dates and booleans into the strings that binders carry, and back again. Decoding never
 * throws; it answers null or false for anything it cannot read.
 */
package oracle.stellent.ridc.model.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The string forms of typed values in binders. Dates are written "yyyy-MM-dd HH:mm:ss" in GMT,
 * the form the content server reads and writes; booleans as "1" / "0".
 */
public final class DataObjectEncodingUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DataObjectEncodingUtils() {
    }

    /**
     * A new instance is built on every call because SimpleDateFormat holds mutable parse state and
     * may not be shared across threads. Strict parsing rejects a value such as month 13 instead of
     * rolling it over into the next year.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        f.setLenient(false);
        return f;
    }

    /**
     * The encoded form of a date, or null for null.
     */
    public static String encodeDate(Date date) {
        return date == null ? null : format().format(date);
    }

    /**
     * The date of an encoded string, or null when it is null, empty or not a date.
     */
    public static Date decodeDate(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        try {
            return format().parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The calendar (GMT) of an encoded string, or null when it is null, empty or not a date.
     */
    public static Calendar decodeCalendar(String value) {
        Date d = decodeDate(value);
        if (d == null) {
            return null;
        }
        // The calendar is set to GMT so that its fields read back the same hours that were
        // encoded.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTime(d);
        return c;
    }

    public static String encodeBoolean(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * "1" and "true" (any case) are true; anything else is false.
     */
    public static boolean decodeBoolean(String value) {
        // Only the exact forms 1 and true count, after trimming: " TRUE " is true, while "yes" or
        // "2" is false.
        return value != null && (value.trim().equals("1") || value.trim().equalsIgnoreCase("true"));
    }
}
