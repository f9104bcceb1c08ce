// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.CommunityMemberManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the CommunityMemberManager bean, bound at ${app}.BEA_netuix.CommunityMemberManager.
 */
public interface CommunityMemberManagerHome extends EJBHome {

    CommunityMemberManager create() throws CreateException, RemoteException;
}
