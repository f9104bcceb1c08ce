/*
 * Signals a node name that is empty or contains characters the repository does not accept;
 * constructors forward message and cause to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when a node name is empty or contains characters a repository does not accept.
 */
public class InvalidNodeNameException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public InvalidNodeNameException() {
        super();
    }

    public InvalidNodeNameException(String message) {
        super(message);
    }

    public InvalidNodeNameException(Throwable cause) {
        super(cause);
    }

    public InvalidNodeNameException(String message, Throwable cause) {
        super(message, cause);
    }
}
