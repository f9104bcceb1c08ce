/*
 * A string map whose typed getters and setters convert through DataObjectEncodingUtils, so typed
 * values are stored as the same strings that binders send.
 */
package oracle.stellent.ridc.model.impl;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.stellent.ridc.model.DataObject;

/**
 * A data object keeping its values in insertion order.
 */
public class DataObjectImpl extends LinkedHashMap<String, String> implements DataObject {

    private static final long serialVersionUID = 1L;

    public DataObjectImpl() {
    }

    public DataObjectImpl(Map<String, String> values) {
        super(values);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String v = get(name);
        // Only a blank or missing value gives the default; any other unreadable text, such as
        // "yes", decodes to false.
        if (v == null || v.trim().length() == 0) {
            return defaultValue;
        }
        return DataObjectEncodingUtils.decodeBoolean(v);
    }

    public int getInteger(String name) {
        String v = get(name);
        // A blank or missing value reads as 0, but text that is not an integer throws
        // NumberFormatException.
        if (v == null || v.trim().length() == 0) {
            return 0;
        }
        return Integer.parseInt(v.trim());
    }

    public Calendar getCalendar(String name) {
        return DataObjectEncodingUtils.decodeCalendar(get(name));
    }

    public void setBoolean(String name, boolean value) {
        put(name, DataObjectEncodingUtils.encodeBoolean(value));
    }

    public void setDate(String name, Date value) {
        // A null date removes the name rather than storing a null value.
        if (value == null) {
            remove(name);
        } else {
            put(name, DataObjectEncodingUtils.encodeDate(value));
        }
    }
}
