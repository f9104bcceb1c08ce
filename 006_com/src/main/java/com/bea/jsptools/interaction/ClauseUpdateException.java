/*
 * Checked exception carrying an optional detail message; the no-argument constructor leaves that
 * message null.
 */
package com.bea.jsptools.interaction;

public class ClauseUpdateException extends Exception {
    /**
     * Use serialVersionUID for interoperability.
     */
    private final static long serialVersionUID = 1L;

    public ClauseUpdateException(String message) {
        super(message);
    }
    
    public ClauseUpdateException() {
    }
}
