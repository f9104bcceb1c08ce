/*
 * Wraps one property value of any supported kind in a single Object field and exposes it through
 * typed getters that return null on a kind mismatch. Callers either ask for the kind they expect
 * or go through getValueByType with a PropertyDefinition constant. Equality and hashing look only
 * at the wrapped object, comparing nested property arrays element by element, while compareTo
 * gives a total order for sorting. The ordered position travels alongside the value.
 */
package com.bea.content;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

/**
 * One value of a property. A value holds exactly one of: a String, Long, Double, Boolean,
 * Calendar, {@link BinaryValue}, {@link ID} (a link to another node) or an array of
 * {@link Property} (the value of a nested property). Values of a multi-valued property keep
 * their order through the ordered position (1 based; 0 means not yet placed).
 */
public class Value implements Serializable, Comparable<Object>, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Null for an empty value. Only the constructors set it, so its runtime class is always one of
     * the kinds they accept.
     */
    private Object value;
    /**
     * Not read by equals, hashCode or compareTo, so two values that differ only in position are
     * equal.
     */
    private int orderedPosition;

    /**
     * An empty value.
     */
    public Value() {
    }

    public Value(String value) {
        this.value = value;
    }

    public Value(Long value) {
        this.value = value;
    }

    public Value(Double value) {
        this.value = value;
    }

    public Value(Boolean value) {
        this.value = value;
    }

    public Value(Calendar value) {
        this.value = value;
    }

    public Value(BinaryValue value) {
        this.value = value;
    }

    /**
     * A link to the node with the given id.
     */
    public Value(ID value) {
        this.value = value;
    }

    /**
     * The value of a nested property: the properties of one instance of the nested type.
     */
    public Value(Property[] value) {
        this.value = value;
    }

    /**
     * The value as an object of its own type, or null for an empty value.
     */
    public Object getValue() {
        return value;
    }

    public String getStringValue() {
        return value instanceof String ? (String) value : null;
    }

    public Long getLongValue() {
        return value instanceof Long ? (Long) value : null;
    }

    public Double getDoubleValue() {
        return value instanceof Double ? (Double) value : null;
    }

    public Boolean getBooleanValue() {
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Calendar getCalendarValue() {
        return value instanceof Calendar ? (Calendar) value : null;
    }

    public BinaryValue getBinaryValue() {
        return value instanceof BinaryValue ? (BinaryValue) value : null;
    }

    public ID getLinkValue() {
        return value instanceof ID ? (ID) value : null;
    }

    public Property[] getNestedValue() {
        return value instanceof Property[] ? (Property[]) value : null;
    }

    /**
     * The value read as the given property type (the constants of {@link PropertyDefinition});
     * null when the value is not of that type.
     */
    public Object getValueByType(int type) {
        // Each constant picks the matching typed getter, so asking for LONG on a Value holding a
        // String yields null rather than a conversion.
        switch (type) {
            case PropertyDefinition.BOOLEAN:
                return getBooleanValue();
            case PropertyDefinition.LONG:
                return getLongValue();
            case PropertyDefinition.DOUBLE:
                return getDoubleValue();
            case PropertyDefinition.STRING:
                return getStringValue();
            case PropertyDefinition.DATE:
                return getCalendarValue();
            case PropertyDefinition.BINARY:
                return getBinaryValue();
            case PropertyDefinition.NESTED:
                return getNestedValue();
            case PropertyDefinition.LINK:
                return getLinkValue();
            default:
                // An unknown type constant returns the raw object unchecked.
                return value;
        }
    }

    public int getOrderedPosition() {
        return orderedPosition;
    }

    public void setOrderedPosition(int orderedPosition) {
        this.orderedPosition = orderedPosition;
    }

    /**
     * Orders values of the same type by their content; values of different or not comparable
     * types by their string form. An empty value sorts first.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(Object o) {
        // Accepts a raw object as well as a Value, so a value can be compared against a plain Long
        // or String directly.
        Object other = (o instanceof Value) ? ((Value) o).value : o;
        if (value == null) {
            return other == null ? 0 : -1;
        }
        if (other == null) {
            return 1;
        }
        // Calendars get their own branch because two calendars may be of different Calendar
        // subclasses and would fail the same-class test below.
        if (value instanceof Calendar && other instanceof Calendar) {
            return ((Calendar) value).compareTo((Calendar) other);
        }
        // Same-class comparables use their natural order, e.g. 5L against 10L gives a negative
        // result.
        if (value instanceof Comparable && value.getClass() == other.getClass()) {
            return ((Comparable<Object>) value).compareTo(other);
        }
        // Mixed kinds fall back to comparing text. For example, Long 5 against String "10"
        // compares "5" with "10" and is positive, since '5' sorts after '1'.
        return String.valueOf(value).compareTo(String.valueOf(other));
    }

    /**
     * A copy with the same value object and position.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the wrapped object,
            // including a Calendar or a nested Property array.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new Error(e.toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Value)) {
            return false;
        }
        Object other = ((Value) o).value;
        // Arrays inherit identity equality, so nested values are compared element by element with
        // Arrays.equals instead.
        if (value instanceof Property[] && other instanceof Property[]) {
            return Arrays.equals((Property[]) value, (Property[]) other);
        }
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        if (value instanceof Property[]) {
            // Uses Arrays.hashCode to stay consistent with the element-wise equals.
            return Arrays.hashCode((Property[]) value);
        }
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        if (value instanceof Calendar) {
            // Prints the calendar's instant through Date.toString rather than Calendar's field
            // dump.
            return String.valueOf(((Calendar) value).getTime());
        }
        if (value instanceof Property[]) {
            return Arrays.toString((Property[]) value);
        }
        return String.valueOf(value);
    }
}
