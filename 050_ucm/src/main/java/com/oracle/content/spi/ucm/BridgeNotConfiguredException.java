/*
 * Signals that a UCM bridge is not configured; each constructor passes its arguments unchanged to
 * the matching RepositoryRuntimeException constructor.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryRuntimeException;

/**
 * Thrown when the UCM Bridge is not configured
 */
public class BridgeNotConfiguredException extends RepositoryRuntimeException {

    public BridgeNotConfiguredException(String message) {
        super(message);
    }

    public BridgeNotConfiguredException(String message, Throwable cause, boolean log) {
        super(message, cause, log);
    }

    public BridgeNotConfiguredException(String message, Throwable cause) {
        super(message, cause);
    }

    public BridgeNotConfiguredException(Throwable cause) {
        super(cause);
    }
}
