// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.NotEntitledRuntimeException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * The user may not do this (unchecked form).
 */
@ApplicationException
public class NotEntitledRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotEntitledRuntimeException() {
        super();
    }

    public NotEntitledRuntimeException(String message) {
        super(message);
    }

    public NotEntitledRuntimeException(Throwable cause) {
        super(cause);
    }

    public NotEntitledRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
