/*
 * Defines an unchecked exception for unsupported operations. Because it extends
 * RepositoryRuntimeException it needs no throws clause, and handlers of the checked
 * RepositoryException do not catch it; only handlers of RepositoryRuntimeException or
 * RuntimeException do. Its constructors just forward to the super ones.
 */
package com.bea.content;

/**
 * Thrown when a repository does not support the requested operation. Unchecked: repository
 * implementations throw it from methods that declare no exception (050's search helpers), while
 * callers catch it where they expect it.
 */
public class UnsupportedRepositoryOperationException extends RepositoryRuntimeException {

    private static final long serialVersionUID = 1L;

    public UnsupportedRepositoryOperationException() {
        super();
    }

    public UnsupportedRepositoryOperationException(String message) {
        super(message);
    }

    public UnsupportedRepositoryOperationException(Throwable cause) {
        super(cause);
    }

    public UnsupportedRepositoryOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
