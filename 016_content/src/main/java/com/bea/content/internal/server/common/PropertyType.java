/*
 * Turns a numeric property type into a readable name, falling back to "UNDEFINED" outside the
 * table.
 */
package com.bea.content.internal.server.common;

/**
 * Names of the numeric property types (the constants of com.bea.content.PropertyDefinition).
 */
public class PropertyType {

    /**
     * The array index is the type number: 0 is "BOOLEAN", 3 is "STRING" and 7 is "LINK".
     */
    private static final String[] NAMES = {
        "BOOLEAN", "LONG", "DOUBLE", "STRING", "CALENDAR", "BINARY", "NESTED", "LINK"
    };

    private PropertyType() {
    }

    /**
     * @return the name of the type, "UNDEFINED" for any other number
     */
    public static String getTypeString(int type) {
        // Both negative numbers and 8 or more give "UNDEFINED".
        if (type >= 0 && type < NAMES.length) {
            return NAMES[type];
        }
        return "UNDEFINED";
    }
}
