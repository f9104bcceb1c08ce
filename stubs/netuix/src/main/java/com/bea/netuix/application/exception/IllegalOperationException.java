// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.IllegalOperationException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * The operation is not allowed on this object.
 */
@ApplicationException
public class IllegalOperationException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public IllegalOperationException() {
        super();
    }

    public IllegalOperationException(String message) {
        super(message);
    }

    public IllegalOperationException(Throwable cause) {
        super(cause);
    }

    public IllegalOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
