// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.PreferencePersistenceManager).
package com.bea.portlet.prefs;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.portlet.prefs.spi.PortletPreferencesId;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * The manager of the stored preferences of portlets (remote interface of the
 * PreferencePersistenceManager bean, bound at ${app}.BEA_netuix.PreferencePersistenceManager).
 * Preferences are kept per portlet instance, by name.
 */
public interface PreferencePersistenceManager extends EJBObject {

    /**
     * The preferences stored for the portlet instance itself, or null when none were ever stored.
     */
    Map getEntityPreferences(PortletPreferencesId id) throws RemoteException;

    /**
     * The preferences of the portlet instance (name to Preference), in a new map the caller may
     * change; empty when none are stored.
     */
    Map getPreferences(PortletPreferencesId id) throws RemoteException;

    /**
     * Stores the given preferences (name to Preference) as the preferences of the portlet
     * instance, replacing those stored before.
     */
    void storePreferences(CustomizationContext ctx, PortletPreferencesId id, Map preferences, boolean merge,
                          boolean proliferate) throws RemoteException;
}
