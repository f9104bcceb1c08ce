// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.NotEntitledException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * The user may not do this.
 */
@ApplicationException
public class NotEntitledException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public NotEntitledException() {
        super();
    }

    public NotEntitledException(String message) {
        super(message);
    }

    public NotEntitledException(Throwable cause) {
        super(cause);
    }

    public NotEntitledException(String message, Throwable cause) {
        super(message, cause);
    }
}
