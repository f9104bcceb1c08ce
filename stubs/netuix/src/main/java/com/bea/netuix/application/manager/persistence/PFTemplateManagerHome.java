// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PFTemplateManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PFTemplateManager bean, bound at ${app}.BEA_netuix.PFTemplateManager.
 */
public interface PFTemplateManagerHome extends EJBHome {

    PFTemplateManager create() throws CreateException, RemoteException;
}
