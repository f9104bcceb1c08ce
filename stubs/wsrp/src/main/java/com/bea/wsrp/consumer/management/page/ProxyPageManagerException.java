// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.page.ProxyPageManagerException.
package com.bea.wsrp.consumer.management.page;

/**
 * A proxy page could not be made or read.
 */
public class ProxyPageManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProxyPageManagerException(String message) {
        super(message);
    }

    public ProxyPageManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
