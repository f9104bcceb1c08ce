/*
 * Builds a JSON object in memory and serialises it to text on toString by recursing over nested
 * objects and collections. Values are stored as given and converted only when written, so a later
 * change to a stored collection shows in the output. Types not handled explicitly are written as
 * the quoted result of their toString.
 */
package com.bea.wlp.rest.format.json;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: names and values in the order they were put. A value is a string, a number, a
 * boolean, another JSONObject or a collection of values (written as an array).
 */
public class JSONObject {

    /**
     * A LinkedHashMap keeps first-put order; putting an existing name again replaces its value but
     * keeps its place, so put a, put b, put a still writes a before b.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * Puts a value under a name; a null value removes the name.
     *
     * @throws JSONException when the name is null
     */
    public JSONObject put(String name, Object value) throws JSONException {
        if (name == null) {
            throw new JSONException("A JSON name must not be null");
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
        return this;
    }

    /**
     * The JSON text of the object.
     */
    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out, this);
        return out.toString();
    }

    /**
     * Dispatches on the value's type: a nested object writes each entry as quoted name, colon and
     * value, with commas only between entries; a collection writes its elements the same way
     * inside brackets; numbers and booleans go out unquoted in their string form.
     */
    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof JSONObject) {
            out.append('{');
            Iterator<Map.Entry<String, Object>> i = ((JSONObject) value).values.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> e = i.next();
                quote(out, e.getKey());
                out.append(':');
                write(out, e.getValue());
                if (i.hasNext()) {
                    out.append(',');
                }
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            Iterator<?> i = ((Collection<?>) value).iterator();
            while (i.hasNext()) {
                write(out, i.next());
                if (i.hasNext()) {
                    out.append(',');
                }
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            quote(out, value.toString());
        }
    }

    /**
     * Escapes quote, backslash, newline, return and tab with their short forms, and any other
     * character below 0x20 as a backslash-u escape with four hex digits (char 1 gives digits
     * 0001); all other characters pass through unchanged.
     */
    private static void quote(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }
}
