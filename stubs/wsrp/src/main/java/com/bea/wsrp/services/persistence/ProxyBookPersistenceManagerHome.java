// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.ProxyBookPersistenceManagerHome.
package com.bea.wsrp.services.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the ProxyBookPersistenceManager bean, bound at ${app}.BEA_wsrp.ProxyBookPersistenceManager.
 */
public interface ProxyBookPersistenceManagerHome extends EJBHome {

    ProxyBookPersistenceManager create() throws CreateException, RemoteException;
}
