// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PageDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PageDefinitionManager bean, bound at ${app}.BEA_netuix.PageDefinitionManager.
 */
public interface PageDefinitionManagerHome extends EJBHome {

    PageDefinitionManager create() throws CreateException, RemoteException;
}
