/*
 * Stores one ValidatedValues per request as a request attribute, creating it on the first call.
 * Later calls for the same request, including from the page it is forwarded to, share that set.
 */
package com.bea.p13n.appflow.webflow.forms;

import javax.servlet.http.HttpServletRequest;

/**
 * Gives the {@link ValidatedValues} of a request.
 */
public class ValidatedValuesFactory {

    private ValidatedValuesFactory() {
    }

    /**
     * @param request the request carrying the form
     * @return the values of the request, made on first use
     */
    public static ValidatedValues getValidatedValues(HttpServletRequest request) {
        ValidatedValues values = (ValidatedValues) request.getAttribute(ValidatedValues.REQUEST_ATTRIBUTE);
        // The attribute lives only as long as the request, so each new request starts with empty
        // values.
        if (values == null) {
            values = new ValidatedValues(request);
            request.setAttribute(ValidatedValues.REQUEST_ATTRIBUTE, values);
        }
        return values;
    }
}
