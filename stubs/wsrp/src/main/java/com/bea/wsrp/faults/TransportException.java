// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.faults.TransportException.
package com.bea.wsrp.faults;

/**
 * A producer could not be reached (the cause tells why).
 */
public class TransportException extends Exception {

    private static final long serialVersionUID = 1L;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
