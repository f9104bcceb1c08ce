/*
 * Checked exception for a rejected property value, so callers that set values must catch or
 * declare it; it carries a message and optionally the underlying cause.
 */
package com.bea.p13n.property;

/**
 * Thrown when a property value does not fit the definition of its property (wrong type, not one
 * of the restricted values, several values for a single-valued property).
 */
public class PropertyValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public PropertyValidationException(String message) {
        super(message);
    }

    public PropertyValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
