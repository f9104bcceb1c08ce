/*
 * Converts property values between text and typed Java objects, and checks them against a
 * PropertyDefinition. Text always goes through convert. Other objects go through normalize, which
 * widens accepted Java types to the canonical one and rejects the rest. validate does this per
 * element, builds a fresh list for multi-valued properties, then checks restricted values. parse
 * reports failures as a PropertySystemException, validate as a PropertyValidationException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySystemException;
import com.bea.p13n.property.PropertyValidationException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Converts property values between their text form and their Java form, and checks a value
 * against a property definition.
 * <p>
 * Java forms by type: Boolean, Long (Integer), Double (Float), String (Text),
 * java.sql.Timestamp (DateTime) and any object (User-Defined).
 */
public final class PropertyValues {

    private PropertyValues() {
    }

    /**
     * Returns the Java form of a text value of the given type.
     *
     * @throws PropertySystemException when the text is not a value of the type
     */
    public static Object parse(int type, String text) {
        // A null text gives null; for TEXT, USER_DEFINED or an unknown type the text comes back
        // untrimmed.
        try {
            return convert(type, text);
        }
        catch (PropertyValidationException e) {
            // The checked exception is rewrapped as the system exception, keeping its message and
            // cause.
            throw new PropertySystemException(e.getMessage(), e);
        }
    }

    /**
     * Returns the text form of a value (a Timestamp as yyyy-mm-dd hh:mm:ss.f).
     */
    public static String format(Object value) {
        // Long, Double and Boolean use their own toString, so Double 5 prints as 5.0, which parse
        // reads back as the same Double.
        return value == null ? null : value.toString();
    }

    /**
     * Checks a value against a definition and returns it in its Java form: a String is converted
     * to the defined type, a single value given to a multi-valued property becomes a one-element
     * list, and each value of a restricted property must be one of the restricted values.
     * A null value is returned as it is.
     */
    public static Object validate(String propertyName, PropertyDefinition pd, Object value)
        throws PropertyValidationException
    {
        if (value == null || pd == null) {
            return value;
        }
        if (pd.isMultiValued()) {
            // A lone value is wrapped so the loop treats it as one element; the result is always a
            // new ArrayList, not the caller's collection.
            Collection values = value instanceof Collection
                ? (Collection) value : java.util.Collections.singletonList(value);
            List<Object> result = new ArrayList<Object>();
            for (Iterator it = values.iterator(); it.hasNext();) {
                result.add(validateOne(propertyName, pd, it.next()));
            }
            return result;
        }
        // Only a Collection is refused here; arrays and other objects are passed on to
        // validateOne.
        if (value instanceof Collection) {
            throw new PropertyValidationException("Property " + propertyName
                + " is single-valued; it cannot take the values " + value);
        }
        return validateOne(propertyName, pd, value);
    }

    private static Object validateOne(String propertyName, PropertyDefinition pd, Object value)
        throws PropertyValidationException
    {
        Object v = value;
        int type = pd.getType();
        // Strings are parsed for typed properties, so "42" for an INTEGER property becomes Long
        // 42; for TEXT and USER_DEFINED a String is kept as it is.
        if (v instanceof String && type != PropertyDefinition.TEXT
            && type != PropertyDefinition.USER_DEFINED)
        {
            v = convert(type, (String) v);
        }
        else {
            v = normalize(propertyName, type, v);
        }
        // The check uses the converted value, so restricted values must be held in the same Java
        // form: Long 42 matches "42" after conversion, but an Integer 42 in the list would not.
        if (pd.isRestricted() && !pd.getRestrictedValues().contains(v)) {
            throw new PropertyValidationException("The value '" + value + "' of property "
                + propertyName + " is not one of " + pd.getRestrictedValues());
        }
        return v;
    }

    private static Object normalize(String propertyName, int type, Object v)
        throws PropertyValidationException
    {
        switch (type) {
            case PropertyDefinition.BOOLEAN:
                if (v instanceof Boolean) return v;
                break;
            case PropertyDefinition.INTEGER:
                if (v instanceof Long) return v;
                // Integer, Short and Byte are widened to Long; BigInteger, Double and other
                // Numbers fall through to the error.
                if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    return Long.valueOf(((Number) v).longValue());
                }
                break;
            case PropertyDefinition.FLOAT:
                // Any Number, Long included, becomes a Double, so Long 3 is returned as 3.0.
                if (v instanceof Number) return Double.valueOf(((Number) v).doubleValue());
                break;
            case PropertyDefinition.TEXT:
                if (v instanceof String) return v;
                break;
            case PropertyDefinition.DATE_TIME:
                if (v instanceof Timestamp) return v;
                // A plain Date is copied into a Timestamp with the same milliseconds.
                if (v instanceof Date) return new Timestamp(((Date) v).getTime());
                break;
            default:
                // USER_DEFINED and unknown type codes accept any object unchanged.
                return v;
        }
        throw new PropertyValidationException("The value '" + v + "' ("
            + v.getClass().getName() + ") of property " + propertyName + " is not of type "
            + PropertySetDefinitions.typeName(type));
    }

    private static Object convert(int type, String text) throws PropertyValidationException {
        if (text == null) {
            return null;
        }
        // Surrounding blanks are ignored, so " 12 " parses as Long 12.
        String t = text.trim();
        try {
            switch (type) {
                case PropertyDefinition.BOOLEAN:
                    // Case is ignored, so "TRUE" passes, while "1" or "yes" is refused.
                    if ("true".equalsIgnoreCase(t)) return Boolean.TRUE;
                    if ("false".equalsIgnoreCase(t)) return Boolean.FALSE;
                    throw new IllegalArgumentException("not true or false");
                case PropertyDefinition.INTEGER:
                    return Long.valueOf(t);
                case PropertyDefinition.FLOAT:
                    return Double.valueOf(t);
                case PropertyDefinition.DATE_TIME:
                    // A 10-character text is taken as a date alone and gets midnight appended;
                    // anything else must be a full JDBC timestamp text.
                    return t.length() == 10 ? Timestamp.valueOf(t + " 00:00:00")
                        : Timestamp.valueOf(t);
                default:
                    return text;
            }
        }
        catch (IllegalArgumentException e) {
            // NumberFormatException from the Long and Double parsing is an
            // IllegalArgumentException, so every parse failure is reported here with the untrimmed
            // text.
            throw new PropertyValidationException("'" + text + "' is not a value of type "
                + PropertySetDefinitions.typeName(type), e);
        }
    }
}
