/*
 * Wraps java.net.URLEncoder so callers may pass a null value or a null encoding. The one-argument
 * form fixes UTF-8 and turns the checked exception into an unchecked one.
 */
package com.bea.p13n.util;

import java.io.UnsupportedEncodingException;

/**
 * Encodes text for a URL query string in the named character encoding,
 * UTF-8 when none is given.
 */
public class URLEncoder {

    private static final String DEFAULT_ENCODING = "UTF-8";

    private URLEncoder() {
    }

    /**
     * Encodes a value for a URL query string.
     * @param value the text to encode; null gives null
     * @param encoding the character encoding, or null for UTF-8
     * @return String the encoded text
     * @throws UnsupportedEncodingException if the encoding is not supported
     */
    public static String encode(String value, String encoding)
        throws UnsupportedEncodingException
    {
        if (value == null) {
            return null;
        }
        // java.net.URLEncoder writes a space as '+' and percent-encodes the bytes of other
        // reserved characters in the chosen encoding.
        return java.net.URLEncoder.encode(value, encoding == null ? DEFAULT_ENCODING : encoding);
    }

    /**
     * Encodes a value for a URL query string in UTF-8.
     * @param value the text to encode; null gives null
     * @return String the encoded text
     */
    public static String encode(String value) {
        try {
            return encode(value, DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; it
            // exists to satisfy the checked exception.
            throw new IllegalStateException(e.toString());
        }
    }
}
