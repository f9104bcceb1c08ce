// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the LookAndFeelDefinitionManager bean, bound at ${app}.BEA_netuix.LookAndFeelDefinitionManager.
 */
public interface LookAndFeelDefinitionManagerHome extends EJBHome {

    LookAndFeelDefinitionManager create() throws CreateException, RemoteException;
}
