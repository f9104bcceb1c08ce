// Stand-in for the analytics server's client API com.plumtree.analytics.openusage.ManagedDimension.
package com.plumtree.analytics.openusage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dimension of an analytics event (e.g. PAGE_INFO): its properties (e.g. PAGEID).
 */
public class ManagedDimension {

    private final String name;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    ManagedDimension(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProperty(String property, String value) {
        properties.put(property, value);
    }

    /** The properties set, in the order they were first set. */
    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(properties);
    }
}
