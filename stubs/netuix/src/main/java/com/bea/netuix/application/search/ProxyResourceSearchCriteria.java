// Stand-in for the portal framework's API of this name (com.bea.netuix.application.search.ProxyResourceSearchCriteria).
package com.bea.netuix.application.search;

/**
 * Search of resources offered by a remote producer.
 */
public class ProxyResourceSearchCriteria extends WebAppSearchCriteria {

    private static final long serialVersionUID = 1L;

    private String producerHandle;

    public ProxyResourceSearchCriteria(String webAppName) {
        super(webAppName);
    }

    public String getProducerHandle() {
        return producerHandle;
    }

    public void setProducerHandle(String producerHandle) {
        this.producerHandle = producerHandle;
    }
}
