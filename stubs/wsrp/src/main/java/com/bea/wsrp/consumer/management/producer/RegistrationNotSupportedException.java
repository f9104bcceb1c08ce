// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.producer.RegistrationNotSupportedException.
package com.bea.wsrp.consumer.management.producer;

/**
 * The producer takes no registration.
 */
public class RegistrationNotSupportedException extends ProducerManagerException {

    private static final long serialVersionUID = 1L;

    public RegistrationNotSupportedException(String message) {
        super(message);
    }
}
