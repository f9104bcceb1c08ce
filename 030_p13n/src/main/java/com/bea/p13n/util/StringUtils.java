/*
 * Holds one static string helper and cannot be instantiated; replaceGlobal copies the source into
 * a buffer piece by piece, swapping each match for the replacement text.
 */
package com.bea.p13n.util;

/**
 * String helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Replaces every occurrence of a text with another, scanning left to right;
     * replaced text is not scanned again.
     * @param source the text to change; null gives null
     * @param find the text to replace; null or empty leaves the source unchanged
     * @param replace the replacement; null counts as empty
     * @return String
     */
    public static String replaceGlobal(String source, String find, String replace) {
        if (source == null || find == null || find.length() == 0) {
            return source;
        }
        if (replace == null) {
            replace = "";
        }
        // When there is no match the original string is returned as is, so no buffer is built.
        int index = source.indexOf(find);
        if (index < 0) {
            return source;
        }
        StringBuilder buf = new StringBuilder(source.length());
        int start = 0;
        while (index >= 0) {
            buf.append(source, start, index).append(replace);
            // Scanning resumes after the whole match, so a matched character is never reused:
            // source "aaa" with find "aa" and replace "b" gives index 0, appends "b", sets start
            // to 2, finds no more matches, and the result is "ba".
            start = index + find.length();
            index = source.indexOf(find, start);
        }
        // Copies the tail after the last match.
        buf.append(source, start, source.length());
        return buf.toString();
    }
}
