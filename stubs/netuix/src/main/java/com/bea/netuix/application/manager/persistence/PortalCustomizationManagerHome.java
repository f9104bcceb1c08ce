// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortalCustomizationManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PortalCustomizationManager bean, bound at ${app}.BEA_netuix.PortalCustomizationManager.
 */
public interface PortalCustomizationManagerHome extends EJBHome {

    PortalCustomizationManager create() throws CreateException, RemoteException;
}
