// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.ProxyBookPersistenceManager.
package com.bea.wsrp.services.persistence;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.wsrp.services.persistence.internal.ProxyBookInternal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * The stored proxy books: library books of a consumer that stand for a book of a remote producer
 * (remote interface of the ProxyBookPersistenceManager bean, bound at
 * ${app}.BEA_wsrp.ProxyBookPersistenceManager).
 */
public interface ProxyBookPersistenceManager extends EJBObject {

    /**
     * The proxy books of the producer in the web application the criteria name.
     */
    List<ProxyBookInternal> getProxyBooks(CustomizationContext ctx, ProxyResourceSearchCriteria criteria,
        String producerHandle) throws RemoteException;
}
