/*
 * Base class of the click-through validators. initialize copies the request and its common
 * parameters into protected fields, treating empty or "null" values as absent, and requires a
 * document id. A subclass's validateAndFire calls initialize first, then builds and dispatches its
 * event from those fields. The fields hold one request's values, so an instance belongs to a
 * single request.
 */
package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.management.ApplicationHelper;

import javax.servlet.http.HttpServletRequest;

/**
 * Base of the click-through validators: reads the common parameters of a
 * click-through request; a subclass reads its own, builds its click event and
 * dispatches it.
 */
public abstract class AbstractClickEventValidator implements ClickThroughConstants {

    /** The click-through request. */
    protected HttpServletRequest req;

    /** The type of the document clicked. */
    protected String documentType;

    /** The id of the document clicked. */
    protected String documentId;

    /** The user who clicked, or null if the request did not say. */
    protected String userId;

    /** The application the click happened in. */
    protected String applicationName;

    /**
     * Reads the common parameters of the request. The text "null" (what a click
     * tag writes for an unset attribute) counts as absent.
     * @param request the click-through request
     * @throws InvalidArgumentException if the request names no document id
     */
    protected void initialize(HttpServletRequest request) throws InvalidArgumentException {
        req = request;
        documentType = parameter(request, DOCUMENT_TYPE);
        documentId = parameter(request, DOCUMENT_ID);
        userId = parameter(request, USER_ID);
        applicationName = parameter(request, APPLICATION_NAME);
        // A request without an application name falls back to the running application's name from
        // ApplicationHelper.
        if (applicationName == null) {
            applicationName = ApplicationHelper.getApplicationName();
        }
        // Checked last, so every field is already set when the exception is thrown. Only the
        // document id is required; documentType and userId may stay null.
        if (documentId == null) {
            throw new InvalidArgumentException("Parameter " + DOCUMENT_ID + " is missing");
        }
    }

    private static String parameter(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        // Missing, empty and the literal "null" all map to null; for example,
        // com.bea.event.userid=null in the query leaves userId null.
        if (value == null || value.length() == 0 || "null".equals(value)) {
            return null;
        }
        return value;
    }

    /**
     * Reads the request's parameters and dispatches the click event they describe.
     * @param request the click-through request
     * @throws InvalidArgumentException if the parameters are missing or wrong
     */
    public abstract void validateAndFire(HttpServletRequest request) throws InvalidArgumentException;
}
