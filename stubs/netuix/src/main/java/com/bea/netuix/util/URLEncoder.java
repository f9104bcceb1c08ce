// Stand-in for the portal framework's API of this name (com.bea.netuix.util.URLEncoder).
package com.bea.netuix.util;

import java.io.UnsupportedEncodingException;

/**
 * URL encoding.
 */
public final class URLEncoder {

    private URLEncoder() {
    }

    /**
     * URL-encodes the value in the given character encoding (UTF-8 when null or unknown).
     */
    public static String encode(String value, String encoding) {
        if (value == null) {
            return null;
        }
        try {
            return java.net.URLEncoder.encode(value, encoding == null ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException e) {
            try {
                return java.net.URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }
}
