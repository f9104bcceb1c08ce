// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.DesktopDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the DesktopDefinitionManager bean, bound at ${app}.BEA_netuix.DesktopDefinitionManager.
 */
public interface DesktopDefinitionManagerHome extends EJBHome {

    DesktopDefinitionManager create() throws CreateException, RemoteException;
}
