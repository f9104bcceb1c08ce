// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.PortletPreferencesImpl).
package com.bea.netuix.servlets.controls.portlet;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortletPreferences;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

/**
 * The preferences of one user for one portlet instance: the portlet definition's preferences,
 * overlaid by the values the user stored (kept in memory, JVM-wide, per user and instance).
 * Changes count once {@link #store()} is called.
 */
public class PortletPreferencesImpl implements PortletPreferences {

    private static final Map<String, Map<String, String[]>> STORED = new HashMap<String, Map<String, String[]>>();

    private final String uniqueId;
    private final Map<String, String[]> defaults;
    private final Set<String> readOnly;
    private final Map<String, String[]> values = new LinkedHashMap<String, String[]>();

    /**
     * @param uniqueId the user and portlet instance the preferences are kept for
     * @param defaults the preferences of the portlet definition
     * @param readOnly the names of those the user may not change
     */
    public PortletPreferencesImpl(String uniqueId, Map<String, String[]> defaults, Set<String> readOnly) {
        this.uniqueId = uniqueId;
        this.defaults = defaults;
        this.readOnly = readOnly;
        values.putAll(defaults);
        synchronized (STORED) {
            Map<String, String[]> stored = STORED.get(uniqueId);
            if (stored != null) {
                values.putAll(stored);
            }
        }
    }

    public boolean isReadOnly(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        return readOnly.contains(key);
    }

    public String getValue(String key, String def) {
        String[] v = getValues(key, null);
        return v == null || v.length == 0 || v[0] == null ? def : v[0];
    }

    public String[] getValues(String key, String[] def) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        String[] v = values.get(key);
        return v == null ? def : v.clone();
    }

    public void setValue(String key, String value) throws ReadOnlyException {
        setValues(key, value == null ? null : new String[] {value});
    }

    public void setValues(String key, String[] newValues) throws ReadOnlyException {
        if (isReadOnly(key)) {
            throw new ReadOnlyException("The preference " + key + " is read-only.");
        }
        values.put(key, newValues == null ? null : newValues.clone());
    }

    public Enumeration<String> getNames() {
        return Collections.enumeration(values.keySet());
    }

    public Map<String, String[]> getMap() {
        Map<String, String[]> map = new LinkedHashMap<String, String[]>();
        for (Map.Entry<String, String[]> e : values.entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
        }
        return Collections.unmodifiableMap(map);
    }

    public void reset(String key) throws ReadOnlyException {
        if (isReadOnly(key)) {
            throw new ReadOnlyException("The preference " + key + " is read-only.");
        }
        if (defaults.containsKey(key)) {
            values.put(key, defaults.get(key));
        } else {
            values.remove(key);
        }
    }

    /**
     * Unlike store() as the javax.portlet.PortletPreferences contract sets it out, this stub runs
     * no preferences validator, so it never throws ValidatorException, and it does not throw
     * IllegalStateException when called during a render. It only keeps, in the JVM-wide in-memory
     * map under uniqueId, the entries whose arrays are not the same objects as those of the
     * defaults.
     */
    public void store() throws IOException, ValidatorException {
        Map<String, String[]> changed = new LinkedHashMap<String, String[]>();
        for (Map.Entry<String, String[]> e : values.entrySet()) {
            if (!defaults.containsKey(e.getKey()) || defaults.get(e.getKey()) != e.getValue()) {
                changed.put(e.getKey(), e.getValue());
            }
        }
        synchronized (STORED) {
            STORED.put(uniqueId, changed);
        }
    }

    public String toString() {
        return "PortletPreferencesImpl[" + uniqueId + "]";
    }
}
