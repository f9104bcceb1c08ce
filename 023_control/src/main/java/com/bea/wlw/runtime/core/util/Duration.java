/*
 * Parses a duration string or takes a count of seconds, and stores the result split into years,
 * days, hours, minutes, seconds and milliseconds. The string constructor sums everything except
 * years and milliseconds into one seconds total, and setSeconds then breaks that total down, so
 * "90 m" is stored as 1 hour 30 minutes. toString writes the parts back in a compact unit-letter
 * form.
 */
package com.bea.wlw.runtime.core.util;

import java.io.Serializable;

/**
 * A span of time given in seconds or as a duration string of numbers with units, such as
 * "5 s", "10 ms", "1 h 10 m" or "2 days". Units: y/year(s), d/day(s), h/hr/hour(s),
 * m/min/minute(s), s/sec/second(s), ms/msec/millisecond(s). A leading "P" (and "T") as in
 * "P1H10M" is allowed. Seconds carry over into minutes, hours and days; years stay apart.
 */
public class Duration implements Serializable {

    private static final long serialVersionUID = 1L;

    private long _years;
    private long _days;
    private long _hours;
    private long _minutes;
    private long _seconds;
    private long _milliseconds;

    /**
     * @param seconds the duration in seconds.
     */
    public Duration(long seconds) {
        // No years or milliseconds; for example, 3700 becomes 1 hour, 1 minute and 40 seconds.
        setSeconds(0, seconds, 0);
    }

    /**
     * @param duration the duration as a string, e.g. "1 h 10 m".
     * @throws IllegalArgumentException if the string is not a duration.
     */
    public Duration(String duration) {
        if (duration == null) {
            throw new IllegalArgumentException("null duration");
        }
        String text = duration.trim();
        if (text.startsWith("P") || text.startsWith("p")) {
            // Only the first character is dropped; unit letters stay case-insensitive, so "P1M" is
            // one minute here.
            text = text.substring(1);
        }
        long years = 0;
        long seconds = 0;
        long millis = 0;
        int i = 0;
        int n = text.length();
        boolean any = false;
        while (i < n) {
            char c = text.charAt(i);
            // Separators are skipped only where a number may start; a t inside a word such as
            // "minutes" is read by the unit loop below instead.
            if (Character.isWhitespace(c) || c == 'T' || c == 't' || c == ',') {
                i++;
                continue;
            }
            int start = i;
            while (i < n && Character.isDigit(text.charAt(i))) {
                i++;
            }
            // A token must start with digits, and a unit must follow them; "-5 s" fails here and
            // "1.5 s" fails at the unit check.
            if (start == i) {
                throw new IllegalArgumentException("Not a duration: " + duration);
            }
            long value = Long.parseLong(text.substring(start, i));
            // Space between number and unit is optional: "10ms" and "10 ms" parse alike.
            while (i < n && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            start = i;
            while (i < n && Character.isLetter(text.charAt(i))) {
                i++;
            }
            String unit = text.substring(start, i).toLowerCase();
            if (unit.equals("y") || unit.equals("year") || unit.equals("years")) {
                years += value;
            } else if (unit.equals("d") || unit.equals("day") || unit.equals("days")) {
                // Days are counted as exactly 86400 seconds.
                seconds += value * 24 * 60 * 60;
            } else if (unit.equals("h") || unit.equals("hr") || unit.equals("hour") || unit.equals("hours")) {
                seconds += value * 60 * 60;
            } else if (unit.equals("m") || unit.equals("min") || unit.equals("minute") || unit.equals("minutes")) {
                seconds += value * 60;
            } else if (unit.equals("s") || unit.equals("sec") || unit.equals("second") || unit.equals("seconds")) {
                seconds += value;
            } else if (unit.equals("ms") || unit.equals("msec") || unit.equals("millisecond")
                || unit.equals("milliseconds")) {
                millis += value;
            } else {
                throw new IllegalArgumentException("Not a duration: " + duration);
            }
            any = true;
        }
        // An empty or all-separator string, such as "P" or "  ", is rejected.
        if (!any) {
            throw new IllegalArgumentException("Not a duration: " + duration);
        }
        // Whole seconds inside the milliseconds move over: "1500 ms" gives 1 second and 500
        // milliseconds.
        setSeconds(years, seconds + millis / 1000, millis % 1000);
    }

    private void setSeconds(long years, long seconds, long millis) {
        _years = years;
        // Days are the largest unit filled from seconds; for example, 93784 seconds gives 1 day, 2
        // hours, 3 minutes and 4 seconds.
        _days = seconds / (24 * 60 * 60);
        seconds %= 24 * 60 * 60;
        _hours = seconds / (60 * 60);
        seconds %= 60 * 60;
        _minutes = seconds / 60;
        _seconds = seconds % 60;
        _milliseconds = millis;
    }

    /**
     * The getters narrow the stored longs to int; there is no getter for milliseconds.
     */
    public int getYears() {
        return (int) _years;
    }

    public int getDays() {
        return (int) _days;
    }

    public int getHours() {
        return (int) _hours;
    }

    public int getMinutes() {
        return (int) _minutes;
    }

    public int getSeconds() {
        return (int) _seconds;
    }

    /**
     * The non-zero parts with their unit letters, e.g. "1H10M", "45M", "10S"; "0S" when empty.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (_years != 0) {
            sb.append(_years).append('Y');
        }
        if (_days != 0) {
            sb.append(_days).append('D');
        }
        if (_hours != 0) {
            sb.append(_hours).append('H');
        }
        if (_minutes != 0) {
            sb.append(_minutes).append('M');
        }
        if (_seconds != 0 || _milliseconds != 0) {
            sb.append(_seconds);
            if (_milliseconds != 0) {
                // Adding 1000 and dropping the first digit pads to three digits: 5 ms gives
                // "1005", then "005", so 2 s 5 ms prints "2.005S".
                String ms = String.valueOf(1000 + _milliseconds).substring(1);
                sb.append('.').append(ms);
            }
            sb.append('S');
        }
        if (sb.length() == 0) {
            sb.append("0S");
        }
        return sb.toString();
    }
}
