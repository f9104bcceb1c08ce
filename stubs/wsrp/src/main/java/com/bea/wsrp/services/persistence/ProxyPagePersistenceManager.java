// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.ProxyPagePersistenceManager.
package com.bea.wsrp.services.persistence;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.wsrp.services.persistence.internal.ProxyPageInternal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * The stored proxy pages: library pages of a consumer that stand for a page of a remote producer
 * (remote interface of the ProxyPagePersistenceManager bean, bound at
 * ${app}.BEA_wsrp.ProxyPagePersistenceManager).
 */
public interface ProxyPagePersistenceManager extends EJBObject {

    /**
     * The proxy pages of the producer in the web application the criteria name.
     */
    List<ProxyPageInternal> getProxyPages(CustomizationContext ctx, ProxyResourceSearchCriteria criteria,
        String producerHandle) throws RemoteException;
}
