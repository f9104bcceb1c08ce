// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.MarkupDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the MarkupDefinitionManager bean, bound at ${app}.BEA_netuix.MarkupDefinitionManager.
 */
public interface MarkupDefinitionManagerHome extends EJBHome {

    MarkupDefinitionManager create() throws CreateException, RemoteException;
}
