// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortletCategoryManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PortletCategoryManager bean, bound at ${app}.BEA_netuix.PortletCategoryManager.
 */
public interface PortletCategoryManagerHome extends EJBHome {

    PortletCategoryManager create() throws CreateException, RemoteException;
}
