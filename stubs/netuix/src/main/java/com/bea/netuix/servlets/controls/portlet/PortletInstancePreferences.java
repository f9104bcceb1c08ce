// Stand-in for the portal framework's preferences of a portlet instance as its window shows them (a PortletPreferencesImpl kept by the preference store).
package com.bea.netuix.servlets.controls.portlet;

import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.portlet.prefs.spi.PreferencePersistenceDelegate;
import com.bea.portlet.prefs.spi.PreferenceStoreException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.portlet.ValidatorException;
import javax.servlet.http.HttpServletRequest;

/**
 * The preferences of a portlet instance, read through the {@link PreferencePersistenceDelegate}
 * (the instance's own over those of the instances it was made from); {@link #store()} keeps the
 * changed values as the instance's own.
 */
public class PortletInstancePreferences extends PortletPreferencesImpl {

    private final PortletPreferencesId id;
    private final HttpServletRequest request;
    private final Map<String, Preference> read;

    private PortletInstancePreferences(PortletPreferencesId id, HttpServletRequest request,
                                       Map<String, Preference> read) {
        super("portlet instance " + id.getPortletInstanceId(), values(read), readOnly(read));
        this.id = id;
        this.request = request;
        this.read = read;
    }

    /**
     * The preferences of the instance as the store has them now.
     *
     * @throws PreferenceStoreException when the store cannot be reached
     */
    @SuppressWarnings("unchecked")
    public static PortletInstancePreferences read(PortletPreferencesId id, HttpServletRequest request)
        throws PreferenceStoreException {
        Map<String, Preference> read = PreferencePersistenceDelegate.Factory.getInstance(false)
            .getPreferences(id, request, null);
        return new PortletInstancePreferences(id, request, read);
    }

    private static Map<String, String[]> values(Map<String, Preference> read) {
        Map<String, String[]> values = new LinkedHashMap<String, String[]>();
        for (Preference p : read.values()) {
            values.put(p.getName(), p.getArrayValue());
        }
        return values;
    }

    private static Set<String> readOnly(Map<String, Preference> read) {
        Set<String> names = new HashSet<String>();
        for (Preference p : read.values()) {
            if (!p.isModifiable()) {
                names.add(p.getName());
            }
        }
        return names;
    }

    /**
     * Keeps the values that differ from those read as the instance's own preferences.
     */
    public void store() throws IOException, ValidatorException {
        // Unlike store() as the javax.portlet.PortletPreferences contract sets it out, this one
        // runs no preferences validator, so it never throws ValidatorException, and it does not
        // throw IllegalStateException when called during a render.
        Map<String, Preference> changed = new LinkedHashMap<String, Preference>();
        for (Map.Entry<String, String[]> e : getMap().entrySet()) {
            Preference before = read.get(e.getKey());
            String[] value = e.getValue() == null ? new String[0] : e.getValue();
            if (before == null || !Arrays.equals(before.getArrayValue(), value)) {
                changed.put(e.getKey(), Preference.createPreference(e.getKey(),
                    before == null ? null : before.getDescription(), value, before == null || before.isModifiable(),
                    before == null ? value.length > 1 : before.isMultiValued()));
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        try {
            PreferencePersistenceDelegate.Factory.getInstance(false).storePreferences(id, changed, request, true,
                                                                                     false);
        } catch (PreferenceStoreException e) {
            IOException io = new IOException(e.getMessage());
            io.initCause(e);
            throw io;
        }
        read.putAll(changed);
    }
}
