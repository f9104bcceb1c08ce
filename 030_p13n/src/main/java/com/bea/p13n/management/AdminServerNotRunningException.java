/*
 * An unchecked exception for operations that need an administration server they cannot reach; each
 * constructor passes its message and cause to RuntimeException unchanged.
 */
package com.bea.p13n.management;

/**
 * Thrown when an operation needs the administration server and it cannot be reached (unchecked:
 * callers catch it around calls that do not declare it).
 */
public class AdminServerNotRunningException extends RuntimeException {

    public AdminServerNotRunningException() {
        super();
    }

    public AdminServerNotRunningException(String message) {
        super(message);
    }

    public AdminServerNotRunningException(String message, Throwable cause) {
        super(message, cause);
    }
}
