/*
 * Signals an operation that would break a constraint of the repository, such as ordering nodes in
 * a repository that keeps its own order; every constructor hands its message and cause straight to
 * RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when an operation would break a constraint of the repository (for example an ordering request on a repository that keeps its own order).
 */
public class ConstraintViolationException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public ConstraintViolationException() {
        super();
    }

    public ConstraintViolationException(String message) {
        super(message);
    }

    public ConstraintViolationException(Throwable cause) {
        super(cause);
    }

    public ConstraintViolationException(String message, Throwable cause) {
        super(message, cause);
    }
}
