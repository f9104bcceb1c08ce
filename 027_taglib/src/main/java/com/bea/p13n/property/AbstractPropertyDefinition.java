/*
 * Implements PropertyDefinition as a plain bean that stores its constructor arguments and exposes
 * them through getters and setters for subclasses to build on. The restricted values collection is
 * never null, because both the constructor and the setter fall back to an empty list. Collections
 * given to it are stored as they are, not copied, so the caller and the definition hold one and
 * the same object.
 */
package com.bea.p13n.property;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the property definition classes: keeps the values given to its constructor.
 */
public abstract class AbstractPropertyDefinition implements PropertyDefinition {

    private static final long serialVersionUID = 1L;

    private String description;
    /**
     * A definition made with the no-argument constructor is TEXT, single-valued and unrestricted,
     * with no default.
     */
    private int type = TEXT;
    private boolean multiValued;
    private boolean restricted;
    private Collection restrictedValues = new ArrayList();
    private Object defaultValue;

    protected AbstractPropertyDefinition() {
    }

    protected AbstractPropertyDefinition(String description, int type, boolean multiValued,
        boolean restricted, Collection restrictedValues, Object defaultValue)
    {
        this.description = description;
        this.type = type;
        this.multiValued = multiValued;
        this.restricted = restricted;
        // A null argument leaves the initial empty list in place, so getRestrictedValues never
        // returns null.
        if (restrictedValues != null) {
            this.restrictedValues = restrictedValues;
        }
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public void setMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public Collection getRestrictedValues() {
        return restrictedValues;
    }

    public void setRestrictedValues(Collection restrictedValues) {
        // Follows the same rule as the constructor: null becomes a new empty list.
        this.restrictedValues = restrictedValues == null ? new ArrayList() : restrictedValues;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String toString() {
        // Starts from Object.toString (class name and hash code); the description and the
        // restricted values are not printed.
        return super.toString() + "[type=" + type + ", multiValued=" + multiValued
            + ", restricted=" + restricted + ", default=" + defaultValue + "]";
    }
}
