/*
 * Null-tolerant string tests and trimming, so that callers need not check for null first.
 */
package com.bea.portal.tools.util;

/**
 * Small helpers over strings.
 */
public final class StringUtilities
{
    private StringUtilities()
    {
    }

    /**
     * @param s the string; may be null
     * @return whether the string is null or has no characters
     */
    public static boolean isNullOrEmpty(String s)
    {
        // Only zero length counts, so a string of spaces is not empty here; trim first if blanks
        // should count.
        return (s == null) || (s.length() == 0);
    }

    /**
     * Trims white space from both ends.
     *
     * @param s the string; may be null
     * @return the trimmed string, or null for null
     */
    public static String trim(String s)
    {
        // String.trim removes leading and trailing characters up to the space character, so an
        // all-blank string becomes empty, not null.
        return (s == null) ? null : s.trim();
    }

    /**
     * Trims white space from both ends, giving a default for null.
     *
     * @param s the string; may be null
     * @param defaultValue what a null string gives
     * @return the trimmed string, or the default for null
     */
    public static String trim(String s, String defaultValue)
    {
        // The default is returned untrimmed, and an empty or blank string is trimmed rather than
        // replaced by the default.
        return (s == null) ? defaultValue : s.trim();
    }
}
