// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.spi.PreferencePersistenceDelegate).
package com.bea.portlet.prefs.spi;

import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.PreferencePersistenceManagerHome;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

import weblogic.application.ApplicationAccess;

/**
 * Reads and stores the preferences of portlet instances for the portal (through the
 * PreferencePersistenceManager bean, ${app}.BEA_netuix.PreferencePersistenceManager). The
 * preferences of an instance are those stored for it over those of the instances it was made
 * from (its predecessors, down to the primary instance of its definition, which holds the
 * definition's preferences).
 */
public interface PreferencePersistenceDelegate {

    /**
     * The preferences of the instance (name to {@link Preference}, copies the caller may change):
     * the given defaults, overlaid by the preferences of its predecessors and then by its own.
     *
     * @throws PreferenceStoreException when the store cannot be reached
     */
    Map getPreferences(PortletPreferencesId id, HttpServletRequest request, Map defaults)
        throws PreferenceStoreException;

    /**
     * Stores preferences (name to {@link Preference}) as the instance's own.
     *
     * @param merge whether they are added to the instance's own preferences (else they replace
     *     them)
     * @param proliferate whether the change is passed on to customizations of the instance (there
     *     are none kept apart here)
     * @throws PreferenceStoreException when the store cannot be reached
     */
    void storePreferences(PortletPreferencesId id, Map preferences, HttpServletRequest request, boolean merge,
                          boolean proliferate) throws PreferenceStoreException;

    /**
     * Stores preferences (name to {@link Preference}) as the instance's own, replacing them.
     *
     * @param createSuccessor whether a customization of the instance is asked for (the stand-in
     *     keeps no customizations apart: the instance itself takes them)
     * @param proliferate whether the change is passed on to customizations of the instance
     * @param merge whether they are added to the instance's own preferences
     * @return the id of the instance the preferences were stored for
     * @throws PreferenceStoreException when the store cannot be reached
     */
    Object storePreferences(HttpServletRequest request, PortletPreferencesId id, Map preferences,
                            boolean createSuccessor, boolean proliferate, boolean merge)
        throws PreferenceStoreException;

    /**
     * Whether preferences can be kept for the instance (every instance of the portal here).
     */
    boolean supportsPreferences(PortletPreferencesId id, HttpServletRequest request) throws PreferenceStoreException;

    /**
     * Whether preference changes of the instance can be passed on to its customizations.
     */
    boolean canPropagatePreferences(PortletPreferencesId id, HttpServletRequest request)
        throws PreferenceStoreException;

    /**
     * Gives the delegate.
     */
    final class Factory {

        private static final PreferencePersistenceDelegate INSTANCE = new ManagerDelegate();

        private Factory() {
        }

        /**
         * @param remote whether the caller is a remote (consumer-side) portlet; the stand-in keeps
         *     one store, so this changes nothing
         */
        public static PreferencePersistenceDelegate getInstance(boolean remote) {
            return INSTANCE;
        }

        /**
         * The delegate of local portlets.
         */
        public static PreferencePersistenceDelegate getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The delegate over the PreferencePersistenceManager bean.
     */
    final class ManagerDelegate implements PreferencePersistenceDelegate {

        private static PreferencePersistenceManager manager() throws PreferenceStoreException {
            String name = ApplicationAccess.getApplicationAccess().getCurrentApplicationName()
                + ".BEA_netuix.PreferencePersistenceManager";
            try {
                return ((PreferencePersistenceManagerHome) new InitialContext().lookup(name)).create();
            } catch (Exception e) {
                throw new PreferenceStoreException("The preference store " + name + " cannot be reached: " + e, e);
            }
        }

        public Map getPreferences(PortletPreferencesId id, HttpServletRequest request, Map defaults)
            throws PreferenceStoreException {
            Map<Object, Object> out = new LinkedHashMap<Object, Object>();
            if (defaults != null) {
                out.putAll(defaults);
            }
            List<PortletPreferencesId> chain = new ArrayList<PortletPreferencesId>();
            PortalStore store = PortalStore.getInstance();
            PortletInstanceId current = new PortletInstanceId(id.getPortletInstanceId());
            for (int depth = 0; current != null && depth < 32; depth++) {
                chain.add(0, new PortletPreferencesId(current.getId()));
                try {
                    current = store.getPredecessor(current);
                } catch (RuntimeException e) {
                    current = null; // an instance the portal does not know has no predecessors
                }
            }
            PreferencePersistenceManager manager = manager();
            try {
                for (PortletPreferencesId link : chain) {
                    Map own = manager.getEntityPreferences(link);
                    if (own != null) {
                        out.putAll(own);
                    }
                }
            } catch (java.rmi.RemoteException e) {
                throw new PreferenceStoreException("The preferences of " + id + " cannot be read: " + e, e);
            }
            return out;
        }

        public void storePreferences(PortletPreferencesId id, Map preferences, HttpServletRequest request,
                                     boolean merge, boolean proliferate) throws PreferenceStoreException {
            try {
                manager().storePreferences(request == null ? null : new CustomizationContext(request), id,
                                           preferences, merge, proliferate);
            } catch (java.rmi.RemoteException e) {
                throw new PreferenceStoreException("The preferences of " + id + " cannot be stored: " + e, e);
            }
        }

        public Object storePreferences(HttpServletRequest request, PortletPreferencesId id, Map preferences,
                                       boolean createSuccessor, boolean proliferate, boolean merge)
            throws PreferenceStoreException {
            storePreferences(id, preferences, request, merge, proliferate);
            return id;
        }

        public boolean supportsPreferences(PortletPreferencesId id, HttpServletRequest request) {
            return true;
        }

        public boolean canPropagatePreferences(PortletPreferencesId id, HttpServletRequest request) {
            return true;
        }
    }
}
