// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.ProxyPagePersistenceManagerHome.
package com.bea.wsrp.services.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the ProxyPagePersistenceManager bean, bound at ${app}.BEA_wsrp.ProxyPagePersistenceManager.
 */
public interface ProxyPagePersistenceManagerHome extends EJBHome {

    ProxyPagePersistenceManager create() throws CreateException, RemoteException;
}
