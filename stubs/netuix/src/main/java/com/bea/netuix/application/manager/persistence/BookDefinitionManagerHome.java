// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.BookDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the BookDefinitionManager bean, bound at ${app}.BEA_netuix.BookDefinitionManager.
 */
public interface BookDefinitionManagerHome extends EJBHome {

    BookDefinitionManager create() throws CreateException, RemoteException;
}
