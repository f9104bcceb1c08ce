// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ShellDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the ShellDefinitionManager bean, bound at ${app}.BEA_netuix.ShellDefinitionManager.
 */
public interface ShellDefinitionManagerHome extends EJBHome {

    ShellDefinitionManager create() throws CreateException, RemoteException;
}
