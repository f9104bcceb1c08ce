// Stand-in for the portal framework's bean behind com.bea.portlet.prefs.PreferencePersistenceManager.
package com.bea.netuix.application.manager.persistence.ejb;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.spi.PortletPreferencesId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The PreferencePersistenceManager bean: keeps the preferences it is given, JVM-wide and in
 * memory, per portlet instance. Preferences go in and come out as copies.
 */
public class PreferencePersistenceManagerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The map is static and is never written anywhere else, so every stored preference is lost
     * when the JVM stops, whereas the framework's bean keeps preferences in the portal database.
     */
    private static final Map<PortletPreferencesId, Map<String, Preference>> STORE =
        new HashMap<PortletPreferencesId, Map<String, Preference>>();

    private static Preference copy(Preference p) {
        return Preference.createPreference(p.getName(), p.getDescription(), p.getArrayValue(), p.isModifiable(),
                                           p.isMultiValued());
    }

    private static HashMap<String, Preference> copy(Map<String, Preference> stored) {
        HashMap<String, Preference> out = new HashMap<String, Preference>();
        for (Preference p : stored.values()) {
            out.put(p.getName(), copy(p));
        }
        return out;
    }

    public Map getEntityPreferences(PortletPreferencesId id) {
        synchronized (STORE) {
            Map<String, Preference> stored = STORE.get(id);
            return stored == null ? null : copy(stored);
        }
    }

    public Map getPreferences(PortletPreferencesId id) {
        synchronized (STORE) {
            Map<String, Preference> stored = STORE.get(id);
            return stored == null ? new HashMap<String, Preference>() : copy(stored);
        }
    }

    /**
     * @param merge whether the given preferences are added to those stored (else they replace
     *     them)
     * @param proliferate whether to pass the change on to user customizations (there are none
     *     kept apart here)
     */
    public void storePreferences(CustomizationContext ctx, PortletPreferencesId id, Map preferences, boolean merge,
                                 boolean proliferate) {
        // The ctx argument is never read here, so every caller writes to the same entry for a
        // given id, and proliferate has no effect.
        synchronized (STORE) {
            Map<String, Preference> stored = merge && STORE.containsKey(id)
                ? STORE.get(id) : new LinkedHashMap<String, Preference>();
            for (Object o : preferences.values()) {
                Preference p = (Preference) o;
                stored.put(p.getName(), copy(p));
            }
            STORE.put(id, stored);
        }
    }
}
