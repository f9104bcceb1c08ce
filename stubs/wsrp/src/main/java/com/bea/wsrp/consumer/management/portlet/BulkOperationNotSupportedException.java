// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.BulkOperationNotSupportedException.
package com.bea.wsrp.consumer.management.portlet;

/**
 * The producer does not offer bulk export or import of its portlets.
 */
public class BulkOperationNotSupportedException extends BulkPortletManagerException {

    private static final long serialVersionUID = 1L;

    public BulkOperationNotSupportedException(String message) {
        super(message);
    }
}
