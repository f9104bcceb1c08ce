/*
 * Unchecked exception for failures of the property machinery; as a RuntimeException it passes
 * through methods that do not declare it, and it carries a message, an underlying cause, or both.
 */
package com.bea.p13n.property;

/**
 * A failure of the property system itself (a service that cannot be reached, a definition that
 * cannot be read), as opposed to a value that is not valid.
 */
public class PropertySystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PropertySystemException(String message) {
        super(message);
    }

    public PropertySystemException(Throwable cause) {
        super(cause);
    }

    public PropertySystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
