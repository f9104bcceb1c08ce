/*
 * Checked exception that AtnManagerProxy raises from its capability checks before it touches the
 * realm, so callers must catch or declare it.
 */
package com.bea.p13n.security.management;

/**
 * Thrown when a security provider does not support the management operation asked of it (for
 * example a provider that can only read users asked to create one).
 */
public class OperationNotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public OperationNotSupportedException(String message) {
        super(message);
    }

    public OperationNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
