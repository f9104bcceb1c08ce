// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.ProducerPersistenceManager.
package com.bea.wsrp.services.persistence;

import com.bea.wsrp.config.ProducerInfo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The stored producers of the consumer web applications (remote interface of the
 * ProducerPersistenceManager bean, bound at ${app}.BEA_wsrp.ProducerPersistenceManager).
 */
public interface ProducerPersistenceManager extends EJBObject {

    /**
     * The producers the web application knows (empty when none).
     */
    ProducerInfo[] getAllProducers(String webApp) throws RemoteException;
}
