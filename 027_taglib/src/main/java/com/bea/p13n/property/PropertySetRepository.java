/*
 * Holds property sets of one kind by name, with lookup, listing and changes; add, remove and clear
 * declare UnsupportedOperationException, so a repository may refuse changes.
 */
package com.bea.p13n.property;

import java.util.Map;

/**
 * A source of property sets of one kind, keyed by property set name.
 */
public interface PropertySetRepository {

    public PropertySet getPropertySet(String name);

    /**
     * Returns the property sets keyed by name.
     */
    public Map getPropertySets();

    public String[] getPropertySetNames();

    /**
     * Adds a property set; returns false when a set of that name is already there.
     */
    public boolean addPropertySet(String name, PropertySet ps) throws UnsupportedOperationException;

    public void removePropertySet(String name) throws UnsupportedOperationException;

    public void clear() throws UnsupportedOperationException;
}
