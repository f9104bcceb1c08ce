/*
 * Builds the JSON object for one portlet in an API response from its label and either its markup
 * or an error message.
 */
package com.bea.wlp.rest.portlet.command;

import com.bea.wlp.rest.format.json.JSONException;
import com.bea.wlp.rest.format.json.JSONObject;

/**
 * Represents JSON for an individual Portlet.
 **/
class PortletResultData {

    private String label;
    private String markup;
    private String errorMessage;
    
    public PortletResultData(String label) {
        this.label = label;
    }        
    
    public void setMarkup(final String markup) {
        this.markup = markup;
    }
    
    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    public JSONObject getJSON() throws JSONException {
    
        final JSONObject json = new JSONObject();
        json.put("portlet", label);
        
        // An error message, once set, replaces the markup: label "a" with error "e" gives
        // {"portlet":"a","error":"e"}.
        if (errorMessage == null) {
            json.put("markup", markup);
        } else {
            json.put("error", errorMessage);
        }
    
        return json;
    }
}
