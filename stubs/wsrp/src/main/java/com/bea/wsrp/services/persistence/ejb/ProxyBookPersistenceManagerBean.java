// Stand-in for the remote-portlet (WSRP) consumer's bean behind com.bea.wsrp.services.persistence.ProxyBookPersistenceManager.
package com.bea.wsrp.services.persistence.ejb;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.wsrp.consumer.management.book.ProxyBook;
import com.bea.wsrp.consumer.management.common.ProxyResources;
import com.bea.wsrp.services.persistence.internal.ProxyBookInternal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ProxyBookPersistenceManager bean: the proxy books the proxy book manager made (ProxyResources).
 */
public class ProxyBookPersistenceManagerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<ProxyBookInternal> getProxyBooks(CustomizationContext ctx, ProxyResourceSearchCriteria criteria,
        String producerHandle) {
        List<ProxyBookInternal> list = new ArrayList<ProxyBookInternal>();
        for (ProxyBook p : ProxyResources.get(ProxyBook.class, criteria.getWebAppName(), producerHandle)) {
            list.add(new ProxyBookInternal(p.getBookDefinitionId(), p.getProducerHandle(), p.getTitle()));
        }
        return list;
    }
}
