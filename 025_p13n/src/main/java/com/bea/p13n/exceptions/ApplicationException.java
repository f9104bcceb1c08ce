/*
 * Checked base exception of the personalization services. Its four constructors pass the message
 * and cause straight to Exception.
 */
package com.bea.p13n.exceptions;

/**
 * Base of the checked exceptions of the personalization services: an error
 * the caller is expected to handle (bad input, missing data, refused access).
 */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException() {
        super();
    }

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApplicationException(Throwable cause) {
        super(cause);
    }
}
