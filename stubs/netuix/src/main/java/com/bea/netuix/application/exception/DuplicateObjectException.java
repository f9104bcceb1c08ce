// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.DuplicateObjectException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * An object with the same key already exists.
 */
@ApplicationException
public class DuplicateObjectException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public DuplicateObjectException() {
        super();
    }

    public DuplicateObjectException(String message) {
        super(message);
    }

    public DuplicateObjectException(Throwable cause) {
        super(cause);
    }

    public DuplicateObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
