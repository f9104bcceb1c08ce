/*
 * Parses content-type text into a ContentType of major type, minor type and parameters, and pulls
 * extensions out of file names and URIs. parseContentType does all the parsing. getMajor keeps
 * only its major part, and ContentType.toString writes a parsed type back as text.
 */
package com.bea.p13n.util;

import java.util.Iterator;
import java.util.Properties;

/**
 * Parses MIME content types such as <code>text/html; charset=UTF-8</code>
 * and file extensions.
 */
public class MimeTypeHelper {

    private MimeTypeHelper() {
    }

    /**
     * A parsed content type: major and minor type, lower case, and its parameters
     * (names lower case, values without quotes).
     */
    public static class ContentType {
        public String major;
        public String minor;
        /**
         * Parameters are kept in a Properties table, so a repeated name keeps only its last value
         * and the parsed order is not kept.
         */
        public Properties properties = new Properties();

        /**
         * Returns the content type in its text form, e.g. <code>text/html; charset=UTF-8</code>.
         */
        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append(major);
            // A type parsed without a '/' has no minor type and is written back without the slash.
            if (minor != null) {
                buf.append('/').append(minor);
            }
            // Parameters come out in the table's iteration order, and their values are written
            // without the quotes that were removed.
            for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
                String name = (String) it.next();
                buf.append("; ").append(name).append('=').append(properties.getProperty(name));
            }
            return buf.toString();
        }
    }

    /**
     * Parses a content type.
     * @param contentType e.g. <code>text/plain; charset="ISO-8859-1"</code>
     * @return ContentType, or null if the text is null or has no type
     */
    public static ContentType parseContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        // Splitting on ';' puts the type first and each parameter in its own part; for example,
        // text/plain; charset="ISO-8859-1" gives major text, minor plain and charset ISO-8859-1.
        String[] parts = contentType.split(";");
        String type = parts[0].trim().toLowerCase();
        // Only the type part is required; text such as "; charset=x" has an empty type and gives
        // null.
        if (type.length() == 0) {
            return null;
        }
        ContentType result = new ContentType();
        int slash = type.indexOf('/');
        if (slash < 0) {
            result.major = type;
        } else {
            result.major = type.substring(0, slash).trim();
            result.minor = type.substring(slash + 1).trim();
        }
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            int eq = param.indexOf('=');
            // Parts without '=' or with nothing before it, such as an empty part after a trailing
            // ';' or "=x", are skipped.
            if (eq <= 0) {
                continue;
            }
            String name = param.substring(0, eq).trim().toLowerCase();
            String value = param.substring(eq + 1).trim();
            // Only a value that both starts and ends with a quote loses its quotes, and the length
            // check keeps a single '"' whole.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Names are lower-cased but values keep their case, and a repeated name overwrites the
            // earlier value.
            result.properties.setProperty(name, value);
        }
        return result;
    }

    /**
     * Returns the major type of a content type, e.g. <code>image</code> for <code>image/gif</code>.
     * @param contentType a content type
     * @return String, or null if there is none
     */
    public static String getMajor(String contentType) {
        ContentType type = parseContentType(contentType);
        return type == null ? null : type.major;
    }

    /**
     * Returns the extension of a file name or URI, without the dot, e.g.
     * <code>jsp</code> for <code>/mail/welcome.jsp</code>.
     * @param uri a file name or URI
     * @return String, or null if the last path segment has no extension
     */
    public static String getFileExtension(String uri) {
        if (uri == null) {
            return null;
        }
        int end = uri.length();
        // The query is dropped first so a dot inside it is not taken for the extension; for
        // example, /a/b.jsp?x=1.5 gives jsp.
        int query = uri.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        String path = uri.substring(0, end);
        // Both '/' and '\' count as separators, so the dot must lie in the last segment of either
        // kind of path.
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        // No dot, a dot only in an earlier segment, or a trailing dot gives null. For example,
        // /a.b/c and /c. give null, while .profile gives profile.
        if (dot <= slash || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1);
    }
}
