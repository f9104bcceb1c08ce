/*
 * Describes a serializable group of property definitions identified by a type and a name, with a
 * description; definitions can be read all at once as a map keyed by property name, or one by one.
 */
package com.bea.p13n.property;

import java.util.Map;

/**
 * A named group of property definitions of one type (for example "USER" for profile properties).
 */
public interface PropertySet extends java.io.Serializable {

    public String getType();

    public String getName();

    public String getDescription();

    /**
     * Returns the definitions of this set keyed by property name.
     */
    public Map<String, PropertyDefinition> getPropertyDefinitions();

    /**
     * Returns the definition of the named property, or null when the set has none.
     */
    public PropertyDefinition getPropertyDefinition(String propertyName);
}
