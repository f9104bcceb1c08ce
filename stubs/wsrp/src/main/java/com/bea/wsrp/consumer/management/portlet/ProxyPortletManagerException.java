// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException.
package com.bea.wsrp.consumer.management.portlet;

/**
 * A proxy portlet could not be made or read.
 */
public class ProxyPortletManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProxyPortletManagerException(String message) {
        super(message);
    }

    public ProxyPortletManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
