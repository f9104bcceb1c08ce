/*
 * Signals that no property definition exists with the id or name given; every constructor passes
 * message and cause on to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when no property definition exists with the given id or name.
 */
public class NoSuchPropertyDefinitionException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchPropertyDefinitionException() {
        super();
    }

    public NoSuchPropertyDefinitionException(String message) {
        super(message);
    }

    public NoSuchPropertyDefinitionException(Throwable cause) {
        super(cause);
    }

    public NoSuchPropertyDefinitionException(String message, Throwable cause) {
        super(message, cause);
    }
}
