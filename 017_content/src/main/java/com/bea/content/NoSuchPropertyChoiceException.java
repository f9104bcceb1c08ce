/*
 * Signals that no property choice exists with the id asked for; every constructor hands message
 * and cause to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when no property choice exists with the given id.
 */
public class NoSuchPropertyChoiceException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchPropertyChoiceException() {
        super();
    }

    public NoSuchPropertyChoiceException(String message) {
        super(message);
    }

    public NoSuchPropertyChoiceException(Throwable cause) {
        super(cause);
    }

    public NoSuchPropertyChoiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
