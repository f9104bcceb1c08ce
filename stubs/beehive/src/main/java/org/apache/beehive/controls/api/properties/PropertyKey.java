// Stand-in for the controls framework API class org.apache.beehive.controls.api.properties.PropertyKey.
package org.apache.beehive.controls.api.properties;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Names one member of a property set annotation.
 */
public class PropertyKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Class propertySet;
    private final String propertyName;

    public PropertyKey(Class propertySet, String propertyName) {
        this.propertySet = propertySet;
        this.propertyName = propertyName;
    }

    public Class getPropertySet() {
        return propertySet;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** The annotation member this key names, or null. */
    public Method getAnnotationMember() {
        try {
            return propertySet.getMethod(propertyName);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The default value the property set declares for this member, or null. */
    public Object getDefaultValue() {
        Method m = getAnnotationMember();
        return m == null ? null : m.getDefaultValue();
    }

    public boolean equals(Object o) {
        if (!(o instanceof PropertyKey)) {
            return false;
        }
        PropertyKey k = (PropertyKey) o;
        return propertySet.equals(k.propertySet) && propertyName.equals(k.propertyName);
    }

    public int hashCode() {
        return propertySet.hashCode() * 31 + propertyName.hashCode();
    }

    public String toString() {
        return propertySet.getName() + "." + propertyName;
    }
}
