/*
 * Checked exception for failures of the add-producer control; it carries a message, a cause, or
 * both.
 */
package com.bea.jsptools.portal.helpers.wsrp;

public class AddProducerControlException extends Exception {

    public AddProducerControlException(String reason) {
        super(reason);
    }

    public AddProducerControlException(Throwable t) {
        super(t);
    }

    public AddProducerControlException(String reason, Throwable t) {
        super(reason, t);
    }

    private static final long serialVersionUID = 1L;

}
