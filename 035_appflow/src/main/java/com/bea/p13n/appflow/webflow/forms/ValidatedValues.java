/*
 * Collects, for one request, the value read for each field and the message for each invalid field,
 * in the order the fields were checked. ValidatedForm writes through the package-private setters,
 * while pages and tags read the unmodifiable views.
 */
package com.bea.p13n.appflow.webflow.forms;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The fields of a submitted form as a {@link ValidatedForm} checked them: the
 * values and, for each invalid field, the message saying why. One set per
 * request (see {@link ValidatedValuesFactory}); the page the form is shown on
 * again reads it as the request attribute {@link #REQUEST_ATTRIBUTE}.
 */
public class ValidatedValues {

    /** The request attribute holding the values of the request. */
    public static final String REQUEST_ATTRIBUTE = "validatedValues";

    /**
     * Parameters are read from this request on every call.
     */
    private final HttpServletRequest request;
    private final Map values = new LinkedHashMap();
    /**
     * Only invalid fields have an entry here, so the size of this map is the invalid-field count.
     */
    private final Map messages = new LinkedHashMap();

    ValidatedValues(HttpServletRequest request) {
        this.request = request;
    }

    /** @return the value sent for a field, or null */
    public String getParameter(String fieldName) {
        return request.getParameter(fieldName);
    }

    /** @return how many fields were found invalid */
    public int getInvalidFieldCount() {
        // Zero means either every checked field passed or no field was checked.
        return messages.size();
    }

    /** @return the values of the validated fields, by field name */
    public Map getValues() {
        // The view reflects later changes made by ValidatedForm but cannot be modified through it.
        return Collections.unmodifiableMap(values);
    }

    /** @return the messages of the invalid fields, by field name */
    public Map getMessages() {
        return Collections.unmodifiableMap(messages);
    }

    void setValue(String fieldName, String value) {
        values.put(fieldName, value);
    }

    void setInvalid(String fieldName, String message) {
        messages.put(fieldName, message);
    }
}
