// Stand-in for the portal framework's API of this name (com.bea.netuix.application.search.PortletSearchCriteria).
package com.bea.netuix.application.search;

/**
 * Search of portlet definitions, optionally of one remote producer.
 */
public class PortletSearchCriteria extends WebAppSearchCriteria {

    private static final long serialVersionUID = 1L;

    private String producerHandle;

    public PortletSearchCriteria(String webAppName) {
        super(webAppName);
    }

    public String getProducerHandle() {
        return producerHandle;
    }

    public void setProducerHandle(String producerHandle) {
        this.producerHandle = producerHandle;
    }
}
