/*
 * Checked exception that JSONObject.put throws when a name is null.
 */
package com.bea.wlp.rest.format.json;

/**
 * A value cannot be put into or written as JSON.
 */
public class JSONException extends Exception {

    private static final long serialVersionUID = 1L;

    public JSONException(String message) {
        super(message);
    }
}
