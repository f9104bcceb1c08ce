/*
 * Collects one publish request's outcome while it is processed and turns it into a JSONObject on
 * demand; the URI field is kept for the caller and never written to the JSON.
 */
package com.bea.wlp.rest.portlet.command;

import com.bea.wlp.rest.format.json.JSONException;
import com.bea.wlp.rest.format.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one publish request: the portlets' results (API mode), the URI to forward to (URL
 * mode), or an error code and message. As JSON:
 * <code>{"portlets":[{"portlet":LABEL,"markup":...}|{"portlet":LABEL,"error":...},...]}</code>,
 * with <code>"errorCode"</code> and <code>"errorMessage"</code> when the request failed.
 */
class ResultData {

    private final List<PortletResultData> portlets = new ArrayList<PortletResultData>();
    private String uri;
    private int errorCode;
    private String errorMessage;

    public void addPortlet(PortletResultData portlet) {
        portlets.add(portlet);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Whether the request failed (an error code is set).
     */
    public boolean isError() {
        // Zero is the unset value, so an error code of 0 cannot mark a failure.
        return errorCode != 0;
    }

    public JSONObject getJSON() throws JSONException {
        JSONObject json = new JSONObject();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (PortletResultData p : portlets) {
            list.add(p.getJSON());
        }
        // The portlets array is always written, empty when no portlet was added.
        json.put("portlets", list);
        if (isError()) {
            json.put("errorCode", Integer.valueOf(errorCode));
        }
        // Written whenever a message is set, even without an error code, because put drops the
        // name only when the message is null.
        json.put("errorMessage", errorMessage);
        return json;
    }
}
