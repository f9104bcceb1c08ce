/*
 * Hands out one ValidatedForm shared across its class loader; its validator cache is synchronized,
 * so concurrent requests may use it.
 */
package com.bea.p13n.appflow.webflow.forms;

/**
 * Gives the {@link ValidatedForm}.
 */
public class ValidatedFormFactory {

    private static final ValidatedForm form = new ValidatedForm();

    private ValidatedFormFactory() {
    }

    /** @return the form validator (thread-safe, shared) */
    public static ValidatedForm getValidatedForm() {
        return form;
    }
}
