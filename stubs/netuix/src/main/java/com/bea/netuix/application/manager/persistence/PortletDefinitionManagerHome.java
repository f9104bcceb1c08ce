// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortletDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PortletDefinitionManager bean, bound at ${app}.BEA_netuix.PortletDefinitionManager.
 */
public interface PortletDefinitionManagerHome extends EJBHome {

    PortletDefinitionManager create() throws CreateException, RemoteException;
}
