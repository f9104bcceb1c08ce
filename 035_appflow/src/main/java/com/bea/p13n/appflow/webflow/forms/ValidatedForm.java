/*
 * Reads form fields through a request's ValidatedValues and records each value there, optionally
 * running a Validator named by class and recording its message when the field fails. Validators
 * are loaded once per class name and cached in a map shared by every caller of the single instance
 * handed out by ValidatedFormFactory.
 */
package com.bea.p13n.appflow.webflow.forms;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the fields of a submitted form, one at a time, and records the outcome
 * in the request's {@link ValidatedValues}.
 */
public class ValidatedForm {

    /**
     * Cache of validator instances by class name, guarded by the lock of getValidator.
     */
    private final Map validators = new HashMap();

    ValidatedForm() {
    }

    /**
     * Reads a field without checking it.
     * @return the value sent, or null
     */
    public String validate(ValidatedValues values, String fieldName) {
        String value = values.getParameter(fieldName);
        // The value is recorded even when null, so the field appears in getValues whether or not
        // it was sent.
        values.setValue(fieldName, value);
        return value;
    }

    /**
     * Reads a field and checks it with a validator.
     * @param values the values of the request
     * @param validatorClassName the {@link Validator} class
     * @param fieldName the field
     * @param expression what the validator checks against
     * @return the value sent, or null
     * @throws IllegalArgumentException if the validator class cannot be used
     */
    public String validate(ValidatedValues values, String validatorClassName, String fieldName,
                           Object expression) {
        String value = validate(values, fieldName);
        // The validator gets the possibly null value. A null result means valid; any other string
        // becomes the field's message, replacing an earlier one for the same field.
        String message = getValidator(validatorClassName).validate(fieldName, value, expression);
        if (message != null) {
            values.setInvalid(fieldName, message);
        }
        return value;
    }

    private synchronized Validator getValidator(String className) {
        Validator validator = (Validator) validators.get(className);
        if (validator == null) {
            try {
                // The thread's context class loader is tried first so that validator classes of
                // the web application can be found; this class's own loader is used when no
                // context loader is set.
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                validator = (Validator) Class.forName(className, true,
                    loader != null ? loader : ValidatedForm.class.getClassLoader()).newInstance();
            } catch (Exception e) {
                // A failure to load, instantiate or cast the class, including a class that is not
                // a Validator, becomes an IllegalArgumentException. Nothing is cached, so the next
                // call tries again.
                throw new IllegalArgumentException("No validator " + className + ": " + e);
            }
            validators.put(className, validator);
        }
        return validator;
    }
}
