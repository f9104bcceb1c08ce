/*
 * Signals that delegated administration refused an operation or failed. It is a SystemException
 * whose four constructors only hand a message, a cause, both or neither to the superclass.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * Thrown when delegated administration refuses an operation or fails unexpectedly.
 */
public class DelegationSystemException extends SystemException {

    private static final long serialVersionUID = 1L;

    public DelegationSystemException() {
        super();
    }

    public DelegationSystemException(String message) {
        super(message);
    }

    public DelegationSystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public DelegationSystemException(Throwable cause) {
        super(cause);
    }
}
