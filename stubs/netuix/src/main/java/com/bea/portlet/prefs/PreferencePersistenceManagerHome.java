// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.PreferencePersistenceManagerHome).
package com.bea.portlet.prefs;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PreferencePersistenceManager bean, bound at ${app}.BEA_netuix.PreferencePersistenceManager.
 */
public interface PreferencePersistenceManagerHome extends EJBHome {

    PreferencePersistenceManager create() throws CreateException, RemoteException;
}
