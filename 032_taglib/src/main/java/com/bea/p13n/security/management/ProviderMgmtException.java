/*
 * Unchecked exception, so code that cannot find or manage a provider can raise it without a throws
 * clause.
 */
package com.bea.p13n.security.management;

/**
 * Thrown when a security provider cannot be found or managed.
 */
public class ProviderMgmtException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ProviderMgmtException(String message) {
        super(message);
    }

    public ProviderMgmtException(String message, Throwable cause) {
        super(message, cause);
    }
}
