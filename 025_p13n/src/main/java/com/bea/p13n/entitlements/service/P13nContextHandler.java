/*
 * Wraps named context values for entitlement decisions in an insertion-ordered map. The
 * constructor fills the map once, and afterwards it is only read: by name, as the list of names,
 * or as a count. Nothing changes it after construction.
 */
package com.bea.p13n.entitlements.service;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values an entitlement decision may look at besides the subject and
 * the resource, e.g. the entitlement request of the web request under
 * <code>com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest</code>.
 */
public class P13nContextHandler implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * @param names the value names
     * @param values the values, at the same positions as their names
     */
    public P13nContextHandler(String[] names, Object[] values) {
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                // Names and values are paired by position. A null or short values array gives
                // null, extra values are ignored, and a repeated name keeps its first position but
                // takes its last value. Example: names {a, b, a} with values {1, 2} give a=null
                // (index 2 has no value) and b=2, with names [a, b] and size 2. A null names array
                // gives an empty handler.
                this.values.put(names[i], values != null && i < values.length ? values[i] : null);
            }
        }
    }

    /**
     * Returns the value of a name, or null.
     */
    public Object getValue(String name) {
        return values.get(name);
    }

    /**
     * Returns the names, in the order given.
     */
    public String[] getNames() {
        return values.keySet().toArray(new String[values.size()]);
    }

    /**
     * Returns the number of values.
     */
    public int size() {
        return values.size();
    }

    public String toString() {
        return "P13nContextHandler" + values.keySet();
    }
}
