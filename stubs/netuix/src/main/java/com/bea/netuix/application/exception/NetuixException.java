// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.NetuixException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * Base of the portal framework's failures.
 * Unchecked in this stand-in, so callers may catch it around any framework call.
 */
@ApplicationException
public class NetuixException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NetuixException() {
        super();
    }

    public NetuixException(String message) {
        super(message);
    }

    public NetuixException(Throwable cause) {
        super(cause);
    }

    public NetuixException(String message, Throwable cause) {
        super(message, cause);
    }
}
