// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.config.ProducerUnavailableException.
package com.bea.wsrp.config;

import com.bea.wsrp.consumer.management.producer.ProducerManagerException;

/**
 * The producer could not be reached.
 */
public class ProducerUnavailableException extends ProducerManagerException {

    private static final long serialVersionUID = 1L;

    public ProducerUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
