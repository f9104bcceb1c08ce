/*
 * Defines the unchecked base exception of the content API. Besides the usual message and cause
 * constructors, it has one that can log the exception as it is made.
 */
package com.bea.content;

/**
 * An unchecked failure of the content API, used where a checked exception cannot be thrown.
 */
public class RepositoryRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RepositoryRuntimeException() {
        super();
    }

    public RepositoryRuntimeException(String message) {
        super(message);
    }

    public RepositoryRuntimeException(Throwable cause) {
        super(cause);
    }

    public RepositoryRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param log whether to write the exception to the log when it is made
     */
    public RepositoryRuntimeException(String message, Throwable cause, boolean log) {
        super(message, cause);
        if (log) {
            // Logs at WARNING under a logger named after the runtime class, with this exception as
            // the thrown value so the record carries its stack trace.
            java.util.logging.Logger.getLogger(getClass().getName()).log(java.util.logging.Level.WARNING, message, this);
        }
    }
}
