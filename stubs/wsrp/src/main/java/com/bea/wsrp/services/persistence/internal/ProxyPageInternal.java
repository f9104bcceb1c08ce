// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.internal.ProxyPageInternal.
package com.bea.wsrp.services.persistence.internal;

import com.bea.netuix.application.identifier.PageDefinitionId;

import java.io.Serializable;

/**
 * A proxy page: the library page of the consumer, the producer it comes from and its title there.
 */
public class ProxyPageInternal implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PageDefinitionId pageDefinitionId;
    private final String providerName;
    private final String title;

    public ProxyPageInternal(PageDefinitionId pageDefinitionId, String providerName, String title) {
        this.pageDefinitionId = pageDefinitionId;
        this.providerName = providerName;
        this.title = title;
    }

    public PageDefinitionId getPageDefinitionId() {
        return pageDefinitionId;
    }

    /**
     * The handle of the producer.
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * The title of the page on its producer.
     */
    public String getTitle() {
        return title;
    }
}
