/*
 * Implements PropertySet as a fixed type, name and description with a growing map of property
 * definitions keyed by property name. Definitions are added through addPropertyDefinition. They
 * are read back by name or through a read-only view of the whole map, and they keep the order in
 * which they were added.
 */
package com.bea.p13n.property;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the property set classes: a type, a name, a description and the definitions added to
 * it, kept in the order they were added.
 */
public abstract class AbstractPropertySet implements PropertySet {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String name;
    private final String description;
    /**
     * LinkedHashMap keeps the order in which definitions were first added, and both the returned
     * view and toString follow it.
     */
    private final Map<String, PropertyDefinition> definitions =
        new LinkedHashMap<String, PropertyDefinition>();

    protected AbstractPropertySet(String type, String name, String description) {
        this.type = type;
        this.name = name;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, PropertyDefinition> getPropertyDefinitions() {
        // Returns a read-only view, not a copy. Later additions show through it, and trying to
        // change it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(definitions);
    }

    public PropertyDefinition getPropertyDefinition(String propertyName) {
        return definitions.get(propertyName);
    }

    /**
     * Adds (or replaces) the definition of the named property.
     */
    public void addPropertyDefinition(String propertyName, PropertyDefinition definition) {
        // Replacing an existing name keeps its original position in the order. A null definition
        // is stored as it is, so getPropertyDefinition then returns null, just as for an unknown
        // name.
        definitions.put(propertyName, definition);
    }

    public String toString() {
        return super.toString() + "[type=" + type + ", name=" + name + ", properties="
            + definitions.keySet() + "]";
    }
}
