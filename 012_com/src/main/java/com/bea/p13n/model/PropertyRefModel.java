/*
 * Identifies the property a condition tests by its value type, name, property set and kind of set;
 * all four are plain mutable fields.
 */
package com.bea.p13n.model;

import java.io.Serializable;

/**
 * A property a rule condition is about: its type, name, property set and
 * the kind of property set (user profile, request, session...).
 */
public class PropertyRefModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The type of a property's values. */
    public enum DataType {
        BOOLEAN, INTEGER, DOUBLE, STRING, DATETIME, USER_DEFINED
    }

    /** The kind of property set a property belongs to. */
    public enum PropertySetType {
        USER, REQUEST, SESSION, EVENT, APPLICATION_DEFINED
    }

    /**
     * Setters change this object in place, and holders such as PropertyContainer keep the same
     * reference, so a change shows wherever the object is shared.
     */
    private DataType dataType;
    private String name;
    private String propertySetName;
    private PropertySetType propertySetType;

    /**
     * @param dataType the type of the property's values
     * @param name the property
     * @param propertySetName the property set
     * @param propertySetType the kind of property set
     */
    public PropertyRefModel(DataType dataType, String name, String propertySetName,
                            PropertySetType propertySetType) {
        this.dataType = dataType;
        this.name = name;
        this.propertySetName = propertySetName;
        this.propertySetType = propertySetType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertySetName() {
        return propertySetName;
    }

    public void setPropertySetName(String propertySetName) {
        this.propertySetName = propertySetName;
    }

    public PropertySetType getPropertySetType() {
        return propertySetType;
    }

    public void setPropertySetType(PropertySetType propertySetType) {
        this.propertySetType = propertySetType;
    }

    public String toString() {
        // Formats as kind:set/name(type); USER, set "Demographics", name "Age" and INTEGER give
        // "USER:Demographics/Age(INTEGER)". A null part prints as "null".
        return propertySetType + ":" + propertySetName + "/" + name + "(" + dataType + ")";
    }
}
