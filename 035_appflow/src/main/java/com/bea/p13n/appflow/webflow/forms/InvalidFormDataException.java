/*
 * A ProcessingException that signals failed form validation; it carries only a message, while the
 * per-field details stay in ValidatedValues.
 */
package com.bea.p13n.appflow.webflow.forms;

import com.bea.p13n.appflow.exception.ProcessingException;

/**
 * Thrown when the fields of a submitted form do not validate. The invalid
 * fields and their messages are in the request's {@link ValidatedValues}.
 */
public class InvalidFormDataException extends ProcessingException {

    private static final long serialVersionUID = 1L;

    public InvalidFormDataException(String message) {
        super(message);
    }
}
