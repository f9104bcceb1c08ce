/*
 * Defines the checked exception at the root of the content API's failures. Its constructors pass
 * message and cause on to Exception, and two of them can also write the exception to
 * java.util.logging as it is made.
 */
package com.bea.content;

/**
 * The base checked exception of the content API. Every failure a repository or the content
 * manager reports is a RepositoryException or one of its subclasses.
 */
public class RepositoryException extends Exception {

    private static final long serialVersionUID = 1L;

    public RepositoryException() {
        super();
    }

    public RepositoryException(String message) {
        super(message);
    }

    public RepositoryException(Throwable cause) {
        super(cause);
    }

    public RepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param log whether to write the exception to the log when it is made
     */
    public RepositoryException(String message, boolean log) {
        super(message);
        if (log) {
            // Logs at WARNING under a logger named after the runtime class, so a subclass built
            // through this constructor logs under its own name. Passing this as the thrown value
            // puts the stack trace in the record.
            java.util.logging.Logger.getLogger(getClass().getName()).log(java.util.logging.Level.WARNING, message, this);
        }
    }

    /**
     * @param log whether to write the exception to the log when it is made
     */
    public RepositoryException(String message, Throwable cause, boolean log) {
        super(message, cause);
        if (log) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(java.util.logging.Level.WARNING, message, this);
        }
    }

    /**
     * Returns the exception this one wraps, or null.
     */
    public Throwable getNestedException() {
        return getCause();
    }
}
