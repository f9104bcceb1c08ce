package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ProcessingException;

import javax.servlet.http.HttpServletRequest;

/**
 * A processor node of a webflow: it does one step of work for a request and
 * answers the event that names the next node. Implementations are made once per
 * node and must be thread-safe.
 */
public interface InputProcessor {

    /**
     * Does the step.
     * @param request the request
     * @param requestContext the {@link WebflowRequestContext} of the request
     * @return the event of the step's outcome (its <code>toString()</code> names
     *         the transition), e.g. "success"
     * @throws ProcessingException if the step fails; the webflow follows the
     *         node's transition for the exception
     */
    public Object process(HttpServletRequest request, Object requestContext)
            throws ProcessingException;
}
