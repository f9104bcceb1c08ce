// Stand-in for the portal framework's API of this name (com.bea.netuix.application.exception.IllegalDependencyException).
package com.bea.netuix.application.exception;

import javax.ejb.ApplicationException;

/**
 * An object refers to one it may not depend on.
 */
@ApplicationException
public class IllegalDependencyException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public IllegalDependencyException() {
        super();
    }

    public IllegalDependencyException(String message) {
        super(message);
    }

    public IllegalDependencyException(Throwable cause) {
        super(cause);
    }

    public IllegalDependencyException(String message, Throwable cause) {
        super(message, cause);
    }
}
