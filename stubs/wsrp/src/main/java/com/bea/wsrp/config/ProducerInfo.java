// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.config.ProducerInfo.
package com.bea.wsrp.config;

import java.io.Serializable;

/**
 * What a consumer knows of a remote (WSRP) producer it is registered with.
 */
public class ProducerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String producerHandle;

    /**
     * @param producerHandle the name the consumer gives the producer
     */
    public ProducerInfo(String producerHandle) {
        this.producerHandle = producerHandle;
    }

    /**
     * The name the consumer gives the producer.
     */
    public String getProducerHandle() {
        return producerHandle;
    }
}
