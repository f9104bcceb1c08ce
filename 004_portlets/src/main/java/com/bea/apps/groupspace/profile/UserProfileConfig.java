/*
 * A mutable bean that carries one profile property's settings. Code fills it through setters and
 * other code reads it back through getters; it has no constructor arguments and checks nothing it
 * is given.
 */
package com.bea.apps.groupspace.profile;

/**
 * One configured user profile property: the property set and property that hold it, whether
 * users may change it and its label.
 */
public class UserProfileConfig {
    private String propertySet;
    private String propertyName;
    /**
     * Starts false, so a property counts as read-only until setWritable(true) is called. The three
     * string fields stay null until they are set.
     */
    private boolean writable;
    private String label;

    public String getPropertySet() {
        return propertySet;
    }

    public void setPropertySet(String propertySet) {
        this.propertySet = propertySet;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean getWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Prints all four fields, showing a null one as "null".
     */
    public String toString() {
        return "UserProfileConfig[propertySet=" + propertySet + ", propertyName=" + propertyName +
            ", writable=" + writable + ", label=" + label + "]";
    }
}
