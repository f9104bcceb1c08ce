// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.page.ProxyPage.
package com.bea.wsrp.consumer.management.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.wsrp.consumer.management.common.ProxyResource;

/**
 * A library page of the consumer that stands for a page of a remote producer.
 */
public class ProxyPage extends ProxyResource {

    private static final long serialVersionUID = 1L;

    private final PageDefinitionId pageDefinitionId;

    public ProxyPage(PageDefinitionId pageDefinitionId, String producerHandle, String handle, String title,
        String description) {
        super(producerHandle, handle, title, description);
        this.pageDefinitionId = pageDefinitionId;
    }

    /** The library page of the consumer. */
    public PageDefinitionId getPageDefinitionId() {
        return pageDefinitionId;
    }
}
