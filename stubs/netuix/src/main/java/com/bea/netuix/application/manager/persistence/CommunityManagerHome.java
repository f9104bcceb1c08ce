// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.CommunityManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the CommunityManager bean, bound at ${app}.BEA_netuix.CommunityManager.
 */
public interface CommunityManagerHome extends EJBHome {

    CommunityManager create() throws CreateException, RemoteException;
}
