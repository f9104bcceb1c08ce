// Stand-in for the remote-portlet (WSRP) consumer's bean behind com.bea.wsrp.services.persistence.ProxyPagePersistenceManager.
package com.bea.wsrp.services.persistence.ejb;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.wsrp.consumer.management.page.ProxyPage;
import com.bea.wsrp.consumer.management.common.ProxyResources;
import com.bea.wsrp.services.persistence.internal.ProxyPageInternal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ProxyPagePersistenceManager bean: the proxy pages the proxy page manager made (ProxyResources).
 */
public class ProxyPagePersistenceManagerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<ProxyPageInternal> getProxyPages(CustomizationContext ctx, ProxyResourceSearchCriteria criteria,
        String producerHandle) {
        List<ProxyPageInternal> list = new ArrayList<ProxyPageInternal>();
        for (ProxyPage p : ProxyResources.get(ProxyPage.class, criteria.getWebAppName(), producerHandle)) {
            list.add(new ProxyPageInternal(p.getPageDefinitionId(), p.getProducerHandle(), p.getTitle()));
        }
        return list;
    }
}
