// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.common.ProxyResource.
package com.bea.wsrp.consumer.management.common;

import java.io.Serializable;

/**
 * A library book or page of the consumer that stands for a book or page of a remote producer.
 */
public abstract class ProxyResource implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String producerHandle;
    private final String handle;
    private final String title;
    private final String description;

    protected ProxyResource(String producerHandle, String handle, String title, String description) {
        this.producerHandle = producerHandle;
        this.handle = handle;
        this.title = title;
        this.description = description;
    }

    /** The handle of the producer. */
    public String getProducerHandle() {
        return producerHandle;
    }

    /** The handle of the book or page on its producer. */
    public String getHandle() {
        return handle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
