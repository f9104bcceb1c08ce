/*
 * A checked exception whose one constructor takes only a message.
 */
package com.bea.propagation.framework.validation;

/**
 * Thrown by a {@link Validator} when the validated properties fail validation.
 */
public class ValidationException extends Exception {

    /**
     * @param message the reason of the failure
     */
    public ValidationException(String message) {
        super(message);
    }
}
