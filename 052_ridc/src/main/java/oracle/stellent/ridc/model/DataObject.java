package oracle.stellent.ridc.model;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * A set of named string values: the local data of a binder or one row of a result set. Typed
 * values are kept in their encoded string form (see
 * {@link oracle.stellent.ridc.model.impl.DataObjectEncodingUtils}).
 */
public interface DataObject extends Map<String, String> {

    /**
     * The value as a boolean: "1" and "true" (any case) are true, any other value false; a missing
     * or empty value gives the default.
     */
    boolean getBoolean(String name, boolean defaultValue);

    /**
     * The value as an int; a missing or empty value gives 0.
     */
    int getInteger(String name);

    /**
     * The value read as an encoded date, or null when missing, empty or not a date.
     */
    Calendar getCalendar(String name);

    /**
     * Keeps a boolean as "1" or "0".
     */
    void setBoolean(String name, boolean value);

    /**
     * Keeps a date in its encoded form.
     */
    void setDate(String name, Date value);
}
