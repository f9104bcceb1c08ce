/*
 * Signals a full text query that cannot be built; the four constructors only pass message and
 * cause on to RepositoryException, so handlers of that type catch it too.
 */
package com.bea.content.expression;

import com.bea.content.RepositoryException;

/**
 * Thrown when a full text query cannot be built from the values given.
 */
public class InvalidQueryException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public InvalidQueryException() {
        super();
    }

    public InvalidQueryException(String message) {
        super(message);
    }

    public InvalidQueryException(Throwable cause) {
        super(cause);
    }

    public InvalidQueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
