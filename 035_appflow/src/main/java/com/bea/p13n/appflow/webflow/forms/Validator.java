package com.bea.p13n.appflow.webflow.forms;

/**
 * Checks the value of one form field; implementations are named by class in
 * {@link ValidatedForm#validate(ValidatedValues, String, String, Object)} and
 * must be thread-safe.
 */
public interface Validator {

    /**
     * @param fieldName the field
     * @param value the value sent, or null
     * @param expression what the value is checked against (the validator says which type)
     * @return null when the value is valid, else the message saying why not
     */
    public String validate(String fieldName, String value, Object expression);
}
