// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.BulkPortletManagerException.
package com.bea.wsrp.consumer.management.portlet;

/**
 * A bulk export or import of remote portlets failed.
 */
public class BulkPortletManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public BulkPortletManagerException(String message) {
        super(message);
    }

    public BulkPortletManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
