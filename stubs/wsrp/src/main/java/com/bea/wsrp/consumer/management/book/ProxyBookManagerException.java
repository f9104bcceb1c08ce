// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.book.ProxyBookManagerException.
package com.bea.wsrp.consumer.management.book;

/**
 * A proxy book could not be made or read.
 */
public class ProxyBookManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProxyBookManagerException(String message) {
        super(message);
    }

    public ProxyBookManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
