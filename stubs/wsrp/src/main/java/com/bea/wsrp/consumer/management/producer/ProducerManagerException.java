// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.producer.ProducerManagerException.
package com.bea.wsrp.consumer.management.producer;

/**
 * A producer could not be reached or managed.
 */
public class ProducerManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProducerManagerException(String message) {
        super(message);
    }

    public ProducerManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
