// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.ObjectInUseException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * The object is still used by others and cannot be removed.
 */
@ApplicationException
public class ObjectInUseException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public ObjectInUseException() {
        super();
    }

    public ObjectInUseException(String message) {
        super(message);
    }

    public ObjectInUseException(Throwable cause) {
        super(cause);
    }

    public ObjectInUseException(String message, Throwable cause) {
        super(message, cause);
    }
}
