/*
 * One selectable value of a property definition, stored in whichever of six typed fields is set.
 * getValue returns the first non-null field in a fixed order. getValueByType reads the field that
 * matches a PropertyDefinition type code and falls back to getValue for the other codes.
 * isDefault(boolean) and setDefault write the same flag, and getDefaultPropertyChoices on the
 * definition collects the choices so marked.
 */
package com.bea.content;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One of the values a property definition offers (for a restricted definition, one of the only
 * values allowed); a choice may be marked as the default value. A choice holds a value of the
 * type of its definition. Choices keep their order through the ordered position (1 based; 0
 * means not yet placed).
 */
public class PropertyChoice implements Serializable {

    private static final long serialVersionUID = 1L;

    private ID id;
    private BinaryValue binaryValue;
    private Boolean booleanValue;
    private Calendar calendarValue;
    private Double doubleValue;
    private Long longValue;
    private String stringValue;
    private boolean isDefault;
    /**
     * Stays 0 until set; no constructor sets it.
     */
    private int orderedPosition;

    public PropertyChoice() {
    }

    /**
     * Each single-value constructor sets one field and leaves the default flag false.
     */
    public PropertyChoice(ID id, String value) {
        this.id = id;
        this.stringValue = value;
    }

    public PropertyChoice(ID id, Boolean value) {
        this.id = id;
        this.booleanValue = value;
    }

    public PropertyChoice(ID id, Long value) {
        this.id = id;
        this.longValue = value;
    }

    public PropertyChoice(ID id, Double value) {
        this.id = id;
        this.doubleValue = value;
    }

    public PropertyChoice(ID id, Calendar value) {
        this.id = id;
        this.calendarValue = value;
    }

    public PropertyChoice(ID id, BinaryValue value) {
        this.id = id;
        this.binaryValue = value;
    }

    /**
     * Several value fields may be set at once; getValue then prefers string, long, double,
     * boolean, calendar and binary, in that order.
     */
    public PropertyChoice(ID id, BinaryValue binaryValue, Boolean booleanValue, Calendar calendarValue,
                          Double doubleValue, boolean isDefault, Long longValue, String stringValue) {
        this.id = id;
        this.binaryValue = binaryValue;
        this.booleanValue = booleanValue;
        this.calendarValue = calendarValue;
        this.doubleValue = doubleValue;
        this.isDefault = isDefault;
        this.longValue = longValue;
        this.stringValue = stringValue;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public BinaryValue getBinaryValue() {
        return binaryValue;
    }

    public void setBinaryValue(BinaryValue binaryValue) {
        this.binaryValue = binaryValue;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public Calendar getCalendarValue() {
        return calendarValue;
    }

    public void setCalendarValue(Calendar calendarValue) {
        this.calendarValue = calendarValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public Long getLongValue() {
        return longValue;
    }

    public void setLongValue(Long longValue) {
        this.longValue = longValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * The value of whichever type the choice holds (the first set of string, long, double,
     * boolean, calendar, binary), or null.
     */
    public Object getValue() {
        // The order matters when more than one field is set: a string "x" with a long 5 gives "x".
        if (stringValue != null) {
            return stringValue;
        }
        if (longValue != null) {
            return longValue;
        }
        if (doubleValue != null) {
            return doubleValue;
        }
        if (booleanValue != null) {
            return booleanValue;
        }
        if (calendarValue != null) {
            return calendarValue;
        }
        return binaryValue;
    }

    /**
     * The value of the given property type (the constants of {@link PropertyDefinition}).
     */
    public Object getValueByType(int type) {
        // UNDEFINED, NESTED and LINK have no field of their own and take the default branch, so
        // they return getValue.
        switch (type) {
            case PropertyDefinition.BOOLEAN:
                return booleanValue;
            case PropertyDefinition.LONG:
                return longValue;
            case PropertyDefinition.DOUBLE:
                return doubleValue;
            case PropertyDefinition.STRING:
                return stringValue;
            case PropertyDefinition.DATE:
                return calendarValue;
            case PropertyDefinition.BINARY:
                return binaryValue;
            default:
                return getValue();
        }
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Marks this choice as the default value, or not.
     */
    public void isDefault(boolean isDefault) {
        // Same effect as setDefault; both write the one flag.
        this.isDefault = isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getOrderedPosition() {
        return orderedPosition;
    }

    public void setOrderedPosition(int orderedPosition) {
        this.orderedPosition = orderedPosition;
    }

    @Override
    public String toString() {
        // Reports the value that getValue picks, not every field that is set.
        return "PropertyChoice[id=" + id + ",value=" + getValue() + (isDefault ? ",default" : "")
            + ",position=" + orderedPosition + "]";
    }
}
