/*
 * Checked exception that the action update form throws, with a localized message, when a rule's
 * action models cannot be updated from the request.
 */
package com.bea.jsptools.interaction;

public class ActionUpdateException extends Exception {
    /**
     * Use serialVersionUID for interoperability.
     */
    private final static long serialVersionUID = 1L;

    public ActionUpdateException(String message) {
        super(message);
    }
    
    /**
     * Leaves the detail message null.
     */
    public ActionUpdateException() {
    }
}
