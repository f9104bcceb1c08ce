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
     * URL-encodes the value in the given character encoding (UTF-8 when null).
     *
     * @throws UnsupportedEncodingException the encoding is not supported
     */
    public static String encode(String value, String encoding) throws UnsupportedEncodingException {
        if (value == null) {
            return null;
        }
        return java.net.URLEncoder.encode(value, encoding == null ? "UTF-8" : encoding);
    }
}
