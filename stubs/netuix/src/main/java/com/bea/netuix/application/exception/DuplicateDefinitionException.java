// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.DuplicateDefinitionException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * A definition with the same label already exists.
 */
@ApplicationException
public class DuplicateDefinitionException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public DuplicateDefinitionException() {
        super();
    }

    public DuplicateDefinitionException(String message) {
        super(message);
    }

    public DuplicateDefinitionException(Throwable cause) {
        super(cause);
    }

    public DuplicateDefinitionException(String message, Throwable cause) {
        super(message, cause);
    }
}
