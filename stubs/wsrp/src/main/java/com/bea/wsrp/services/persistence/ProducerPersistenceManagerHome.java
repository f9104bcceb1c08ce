// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.ProducerPersistenceManagerHome.
package com.bea.wsrp.services.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the ProducerPersistenceManager bean, bound at ${app}.BEA_wsrp.ProducerPersistenceManager.
 */
public interface ProducerPersistenceManagerHome extends EJBHome {

    ProducerPersistenceManager create() throws CreateException, RemoteException;
}
