/*
 * Converts between Date or Calendar values and the fixed text forms used by the REST layer: a full
 * timestamp with a numeric zone offset, a date only, and a time with an offset. All formatting and
 * parsing goes through three shared SimpleDateFormat instances, which hold mutable state, so every
 * method that touches them is synchronized on the class. Methods that only build a Calendar or
 * delegate skip the lock. Parse failures become UnprocessableEntityException, whose message
 * repeats the expected pattern and the rejected text, so bad client input surfaces as a request
 * error instead of a checked ParseException.
 */
package oracle.webcenter.jaxrs.framework.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oracle.webcenter.jaxrs.framework.exception.UnprocessableEntityException;
import oracle.webcenter.jaxrs.framework.model.FaultInfo;

/**
 * Common Utility Methods.
 *
 */

public class Utility {

    /* Default date time format for REST services. */
    private static final SimpleDateFormat DATE_TIME_FORMAT =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    /* Default date format for REST services. */
    private static final SimpleDateFormat DATE_FORMAT =
        new SimpleDateFormat("yyyy-MM-dd");

    /* Default time format for REST services. */
    private static final SimpleDateFormat TIME_FORMAT =
        new SimpleDateFormat("HH:mm:ssZ");

    /**
     * Gets the current date time formatted using DATE_TIME_FORMAT
     *
     * @return The current date time formatted using DATE_TIME_FORMAT
     */
    public static synchronized String getCurrentDateTime() {
        // Formats the current instant in the JVM default time zone, so the offset suffix (for
        // example +0000) follows the server's zone, not any client's.
        return DATE_TIME_FORMAT.format(Calendar.getInstance().getTime());
    }

    /**
     * Converts a date to a Calendar object.
     *
     * @param date The date.
     *
     * @return A Calendar object that represents the date.
     */
    public static Calendar convert(Date date) {
        // Needs no lock because it uses no shared formatter. The Calendar takes the default zone
        // and locale, and a null date fails in setTime with NullPointerException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Formats a Calendar object as a date time.
     *
     * @param calendar The Calendar object.
     *
     * @return The Calendar as a date time.
     */
    public static synchronized String formatDateTime(Calendar calendar) {
        // A null calendar throws NullPointerException here, while the two-argument overload
        // returns null for it.
        return DATE_TIME_FORMAT.format(calendar.getTime());
    }

    /**
     * Formats a Date as a date time.
     *
     * @param date The Date object.
     *
     * @return The Date as a date time.
     */
    public static synchronized String formatDateTime(Date date) {
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * Formats a Date as a date time, time, or date.
     *
     * @param date The Date object.
     * @param format The format ("time", "date", or null).
     *
     * @return The date time, time, or date.
     */
    public static synchronized String formatDateTime(Date date, String format) {
        // Format time..
        if ("time".equals(format))
            return TIME_FORMAT.format(date);

        // Format date..
        if ("date".equals(format))
            return DATE_FORMAT.format(date);

        // Format date/time..
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * Formats a Calendar object as a date time, time, or date.
     *
     * @param calendar The Calendar object.
     * @param format The format ("time", "date", or null).
     *
     * @return The date time, time, or date.
     */
    public static String formatDateTime(Calendar calendar, String format) {
        // Returns null for a null calendar. The Date overload compares format case-sensitively, so
        // only exactly "time" or "date" select the shorter patterns; null, "Time" or any other
        // value gives the full date time.
        if (calendar != null)
            return formatDateTime(calendar.getTime(), format);
        else
            return null;
    }

    /**
     * Parses a date time and returns a Calendar object.
     *
     * @param dateTime The date time string.
     *
     * @return The Calendar object representing the date time string.
     *
     * @throws UnprocessableEntityException if an error occurred parsing the date time string.
     */
    public static synchronized Calendar parseDateTime(String dateTime) {

        // Starts from a Calendar in the default zone and then overwrites its instant. An input
        // offset such as -0700 therefore fixes the instant but does not become the Calendar's
        // zone.
        Calendar createdDate = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, and parse(String) reads from the start of
            // the text. Out-of-range fields roll over, and characters after a valid timestamp are
            // ignored. A null string throws NullPointerException, which this catch does not
            // handle.
            createdDate.setTime(DATE_TIME_FORMAT.parse(dateTime));
        } catch (ParseException e) {
            FaultInfo faultInfo =
                new FaultInfo("Was expecting date time in format " + "["
                              + DATE_TIME_FORMAT.toPattern() + "] Instead date time " + "was "
                              + "[" + dateTime + "]");
            throw new UnprocessableEntityException(faultInfo);
        }

        return createdDate;
    }

    /**
     * Formats a Calendar object as a date.
     *
     * @param calendar The Calendar object.
     *
     * @return The Calendar as a date.
     */
    public static synchronized String formatDate(Calendar calendar) {
        // Only the date part in the default zone is written, so a calendar near midnight in
        // another zone can print a different day.
        return DATE_FORMAT.format(calendar.getTime());
    }

    /**
     * Parses a date and returns a Calendar object.
     *
     * @param date The date string.
     *
     * @return The Calendar object representing the date string.
     *
     * @throws UnprocessableEntityException if an error occurred parsing the calendar date.
     */
    public static synchronized Calendar parseDate(String date) {

        Calendar createdDate = Calendar.getInstance();
        try {
            // The result is midnight of that day in the JVM default zone, because the pattern
            // carries no time or offset.
            createdDate.setTime(DATE_FORMAT.parse(date));
        } catch (ParseException e) {
            // Unlike parseDateTime, the message is passed as a plain string rather than wrapped in
            // a FaultInfo.
            throw new UnprocessableEntityException("Was expecting date in format " + "["
                                                   + DATE_FORMAT.toPattern() + "] Instead date " + "was " +
                                                   "[" + date + "]");
        }

        return createdDate;
    }

    /**
     * Formats a Calendar object as a time.
     *
     * @param calendar The Calendar object.
     *
     * @return The Calendar as a time.
     */
    public static synchronized String formatTime(Calendar calendar) {
        return TIME_FORMAT.format(calendar.getTime());
    }

    /**
     * Parses a time and returns a Calendar object.
     *
     * @param time The time string.
     *
     * @return The Calendar object representing the time string.
     *
     * @throws UnprocessableEntityException if an error occurred parsing the calendar time.
     */
    public static synchronized Calendar parseTime(String time) {

        Calendar createdTime = Calendar.getInstance();
        try {
            // The pattern has no date fields, so the date falls back to the epoch day, not today;
            // only the time of day and the offset come from the input.
            createdTime.setTime(TIME_FORMAT.parse(time));
        } catch (ParseException e) {
            throw new UnprocessableEntityException("Was expecting time in format " + "["
                                                   + TIME_FORMAT.toPattern() + "] Instead time " + "was " + "["
                                                   + time + "]");
        }

        return createdTime;
    }

    /**
     * Round-trip check: parses a timestamp with a -0700 offset and prints it in the default zone,
     * so in a UTC JVM the hour shown is seven later and the suffix is +0000.
     */
    public static void main(String[] argv) {
        Calendar test = Utility.parseDateTime("2009-01-13T10:23:56-0700");
        System.out.println(Utility.formatDateTime(test));
    }

}
