// Stand-in for the controls framework API class org.apache.beehive.controls.api.properties.BeanPropertyMap.
package org.apache.beehive.controls.api.properties;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A property map held by a control bean; values not given here come from the delegate map (if
 * any) and then from the property set's declared defaults.
 */
public class BeanPropertyMap extends HashMap<Object, Object> implements PropertyMap {
    private static final long serialVersionUID = 1L;

    private final Class mapClass;
    private PropertyMap delegate;

    public BeanPropertyMap(Class mapClass) {
        this.mapClass = mapClass;
    }

    public BeanPropertyMap(PropertyMap initial) {
        this.mapClass = null;
        if (initial != null) {
            for (PropertyKey k : initial.getPropertyKeys()) {
                put(k, initial.getProperty(k));
            }
        }
    }

    public Class getMapClass() {
        return mapClass;
    }

    /** Sets the map asked for values not held here. */
    public void setDelegateMap(PropertyMap delegate) {
        this.delegate = delegate;
    }

    public PropertyMap getDelegateMap() {
        return delegate;
    }

    public Object getProperty(PropertyKey key) {
        if (containsKey(key)) {
            return get(key);
        }
        if (delegate != null && delegate.containsPropertySet(key.getPropertySet())) {
            return delegate.getProperty(key);
        }
        return key.getDefaultValue();
    }

    public void setProperty(PropertyKey key, Object value) {
        put(key, value);
    }

    public boolean containsPropertySet(Class propertySet) {
        for (Object k : keySet()) {
            if (k instanceof PropertyKey && ((PropertyKey) k).getPropertySet().equals(propertySet)) {
                return true;
            }
        }
        return delegate != null && delegate.containsPropertySet(propertySet);
    }

    public Set<PropertyKey> getPropertyKeys() {
        Set<PropertyKey> keys = new HashSet<PropertyKey>();
        for (Object k : keySet()) {
            if (k instanceof PropertyKey) {
                keys.add((PropertyKey) k);
            }
        }
        return keys;
    }

    /**
     * An instance of the property set annotation whose members read this map.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPropertySet(final Class<T> propertySet) {
        return (T) Proxy.newProxyInstance(propertySet.getClassLoader(), new Class[] {propertySet},
            new java.lang.reflect.InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    String n = m.getName();
                    if (args == null || args.length == 0) {
                        if (n.equals("annotationType")) {
                            return propertySet;
                        }
                        // Equality here is identity (this hash and the equals branch below),
                        // unlike the java.lang.annotation.Annotation contract, under which two
                        // annotations of one type with equal member values are equal and hashCode
                        // is computed from those values.
                        if (n.equals("hashCode")) {
                            return Integer.valueOf(System.identityHashCode(proxy));
                        }
                        if (n.equals("toString")) {
                            return "@" + propertySet.getName();
                        }
                        return getProperty(new PropertyKey(propertySet, n));
                    }
                    if (n.equals("equals")) {
                        return Boolean.valueOf(proxy == args[0]);
                    }
                    throw new UnsupportedOperationException(n);
                }
            });
    }
}
