// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.manager.persistence.LocalizationManagerHome).
package com.bea.netuix.application.localization.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the LocalizationManager bean, bound at ${app}.BEA_netuix.LocalizationManager.
 */
public interface LocalizationManagerHome extends EJBHome {

    LocalizationManager create() throws CreateException, RemoteException;
}
