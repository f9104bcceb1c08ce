/*
 * Pairs a property set name with a property name as an immutable map key that accepts null parts.
 * EntityPropertyCache files each value under one of these keys.
 */
package com.bea.p13n.property;

/**
 * Key of a property value in an {@link EntityPropertyCache}: the property set name and the
 * property name.
 */
public class PropertyMapKey implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String propertySetName;
    private final String propertyName;

    public PropertyMapKey(String propertySetName, String propertyName) {
        this.propertySetName = propertySetName;
        this.propertyName = propertyName;
    }

    public String getPropertySetName() {
        return propertySetName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PropertyMapKey)) {
            return false;
        }
        PropertyMapKey other = (PropertyMapKey) o;
        return same(propertySetName, other.propertySetName)
            && same(propertyName, other.propertyName);
    }

    public int hashCode() {
        // A null part counts as 0, matching same, which treats two nulls as equal. Example: set
        // null and name x give 0 * 31 + 120 = 120.
        return (propertySetName == null ? 0 : propertySetName.hashCode()) * 31
            + (propertyName == null ? 0 : propertyName.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        // Prints a null part as the text null, for example null:x.
        return propertySetName + ":" + propertyName;
    }
}
