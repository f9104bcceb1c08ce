// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.ObjectNotFoundException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * No stored object has the given key.
 */
@ApplicationException
public class ObjectNotFoundException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException() {
        super();
    }

    public ObjectNotFoundException(String message) {
        super(message);
    }

    public ObjectNotFoundException(Throwable cause) {
        super(cause);
    }

    public ObjectNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
