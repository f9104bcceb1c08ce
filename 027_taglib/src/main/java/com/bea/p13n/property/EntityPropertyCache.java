/*
 * Holds one entity's property values in a HashMap keyed by PropertyMapKey. Each value is found by
 * its property set name plus its property name, and either of the two may be null.
 */
package com.bea.p13n.property;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A set of property values of one entity (a profile), keyed by {@link PropertyMapKey}.
 */
public class EntityPropertyCache implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<PropertyMapKey, Object> map = new HashMap<PropertyMapKey, Object>();

    public EntityPropertyCache() {
    }

    /**
     * Returns the backing map of property values.
     */
    public Map<PropertyMapKey, Object> getMap() {
        // Returns the live map, not a copy, so changes made through it change this cache.
        return map;
    }

    /**
     * Returns an Iterator over the Map.Entry objects of the backing map.
     */
    public Iterator getEntries() {
        return map.entrySet().iterator();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public int size() {
        return map.size();
    }

    public Object getProperty(String propertySetName, String propertyName) {
        return map.get(new PropertyMapKey(propertySetName, propertyName));
    }

    public Object setProperty(String propertySetName, String propertyName, Object value) {
        // A new key is built on each call, and PropertyMapKey's value equality finds the same
        // entry. Returns the previous value, or null when there was none or it was null.
        return map.put(new PropertyMapKey(propertySetName, propertyName), value);
    }

    public Object removeProperty(String propertySetName, String propertyName) {
        return map.remove(new PropertyMapKey(propertySetName, propertyName));
    }

    public String toString() {
        return super.toString() + map;
    }
}
