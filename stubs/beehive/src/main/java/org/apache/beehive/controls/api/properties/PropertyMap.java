// Stand-in for the controls framework API interface org.apache.beehive.controls.api.properties.PropertyMap.
package org.apache.beehive.controls.api.properties;

import java.util.Set;

/**
 * Values of control properties, keyed by PropertyKey.
 */
public interface PropertyMap {

    /** The value of the property, falling back to the declared default. */
    Object getProperty(PropertyKey key);

    void setProperty(PropertyKey key, Object value);

    /** True when a value was given for any member of the property set. */
    boolean containsPropertySet(Class propertySet);

    /** The keys given a value in this map. */
    Set<PropertyKey> getPropertyKeys();
}
