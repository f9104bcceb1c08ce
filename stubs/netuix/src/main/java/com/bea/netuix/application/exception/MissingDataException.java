// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.MissingDataException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * A required value is missing.
 */
@ApplicationException
public class MissingDataException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public MissingDataException() {
        super();
    }

    public MissingDataException(String message) {
        super(message);
    }

    public MissingDataException(Throwable cause) {
        super(cause);
    }

    public MissingDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
