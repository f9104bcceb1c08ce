/*
 * Unchecked base exception of the personalization services. As a RuntimeException it need not be
 * declared, and its constructors pass the message and cause straight through.
 */
package com.bea.p13n.exceptions;

/**
 * Base of the unchecked exceptions of the personalization services: an
 * unexpected failure of the system (configuration, database, server).
 */
public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SystemException() {
        super();
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public SystemException(Throwable cause) {
        super(cause);
    }
}
