/*
 * Identifies an entity for the EntityPropertyManager by its home name and primary key text. It is
 * an immutable value object, and its equals and hashCode let it serve as a map key.
 */
package com.bea.p13n.property;

/**
 * Names an entity whose properties the EntityPropertyManager keeps: the JNDI name of the home
 * of the entity's kind and the entity's primary key in text form.
 */
public class PropertyLocator implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String homeName;
    private final String pkString;

    public PropertyLocator(String homeName, String pkString) {
        this.homeName = homeName;
        this.pkString = pkString;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getPkString() {
        return pkString;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PropertyLocator)) {
            return false;
        }
        PropertyLocator other = (PropertyLocator) o;
        // equals reads both fields through String.valueOf, the same way hashCode does, so equal
        // locators always hash alike.
        return String.valueOf(homeName).equals(String.valueOf(other.homeName))
            && String.valueOf(pkString).equals(String.valueOf(other.pkString));
    }

    public int hashCode() {
        // Example: home a and key b give 97 * 31 + 98 = 3105.
        return String.valueOf(homeName).hashCode() * 31 + String.valueOf(pkString).hashCode();
    }

    public String toString() {
        return homeName + "/" + pkString;
    }
}
