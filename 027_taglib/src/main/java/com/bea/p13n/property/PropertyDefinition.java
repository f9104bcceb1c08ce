/*
 * Declares the read side of a property definition. The int codes 0 to 5 name the value type that
 * getType returns, and AbstractPropertyDefinition implements the interface.
 */
package com.bea.p13n.property;

import java.util.Collection;

/**
 * Describes one property of a property set: its type, whether it holds several values, whether
 * its values are restricted to a list, and its default value.
 */
public interface PropertyDefinition extends java.io.Serializable {

    /** Values are Boolean. */
    public static final int BOOLEAN = 0;
    /** Values are whole numbers (Long). */
    public static final int INTEGER = 1;
    /** Values are floating point numbers (Double). */
    public static final int FLOAT = 2;
    /** Values are Strings. */
    public static final int TEXT = 3;
    /** Values are java.sql.Timestamp. */
    public static final int DATE_TIME = 4;
    /** Values are any serializable object. */
    public static final int USER_DEFINED = 5;

    public String getDescription();

    /**
     * Returns one of the type codes of this interface.
     */
    public int getType();

    /**
     * When true, the values are held together in a Collection, as getDefaultValue shows.
     */
    public boolean isMultiValued();

    /**
     * When true, the values must come from getRestrictedValues.
     */
    public boolean isRestricted();

    /**
     * Returns the allowed values; empty when the property is not restricted.
     */
    public Collection getRestrictedValues();

    /**
     * Returns the default value: a Collection for a multi-valued property, else a single value
     * or null.
     */
    public Object getDefaultValue();
}
