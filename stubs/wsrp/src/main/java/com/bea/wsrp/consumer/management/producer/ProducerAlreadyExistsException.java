// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.producer.ProducerAlreadyExistsException.
package com.bea.wsrp.consumer.management.producer;

/**
 * The web application already has a producer of that handle.
 */
public class ProducerAlreadyExistsException extends ProducerManagerException {

    private static final long serialVersionUID = 1L;

    public ProducerAlreadyExistsException(String message) {
        super(message);
    }
}
