// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortalDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PortalDefinitionManager bean, bound at ${app}.BEA_netuix.PortalDefinitionManager.
 */
public interface PortalDefinitionManagerHome extends EJBHome {

    PortalDefinitionManager create() throws CreateException, RemoteException;
}
