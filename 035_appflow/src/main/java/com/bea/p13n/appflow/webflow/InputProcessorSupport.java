/*
 * Static helpers that let processors share values for one request. Each value is stored as a
 * request attribute whose key is scope.name, or the bare name when the scope is null. The request
 * is taken from the context object a processor receives, which may be a WebflowRequestContext or
 * the HttpServletRequest itself. Values therefore last only as long as the request and are never
 * written to the session.
 */
package com.bea.p13n.appflow.webflow;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Lets the input processors of one webflow request hand values to each other
 * and to the page the flow ends at. A request attribute lives for the request;
 * it is kept in a scope (usually the namespace of the flow) as the request
 * attribute <code>SCOPE.NAME</code>, so a page reads e.g.
 * <code>${requestScope['security.psk_users_groups']}</code>.
 */
public class InputProcessorSupport {

    /**
     * Private, so the class is never instantiated; all of its members are static.
     */
    private InputProcessorSupport() {
    }

    /**
     * Returns the session of the webflow: the request's HTTP session.
     * @param request the request
     * @return HttpSession
     */
    public static HttpSession getPipelineSession(HttpServletRequest request) {
        // getSession() creates a session when the request has none, so this always answers a
        // session.
        return request.getSession();
    }

    /**
     * Keeps a value for the rest of the request.
     * @param name the name of the value
     * @param value the value (null removes it)
     * @param scope the scope of the name
     * @param requestContext the {@link WebflowRequestContext} the processor was given
     * @param pipelineSession the session of the webflow
     */
    public static void setRequestAttribute(String name, Object value, String scope,
                                           Object requestContext, HttpSession pipelineSession) {
        HttpServletRequest request = requestOf(requestContext);
        // A null value removes the attribute instead of storing null, so a later
        // getRequestAttribute answers null in either case.
        if (value == null) {
            request.removeAttribute(key(name, scope));
        } else {
            request.setAttribute(key(name, scope), value);
        }
    }

    /**
     * Returns a value kept by {@link #setRequestAttribute}.
     * @param name the name of the value
     * @param scope the scope of the name
     * @param requestContext the {@link WebflowRequestContext} the processor was given
     * @param pipelineSession the session of the webflow
     * @return the value, or null
     */
    public static Object getRequestAttribute(String name, String scope,
                                             Object requestContext, HttpSession pipelineSession) {
        return requestOf(requestContext).getAttribute(key(name, scope));
    }

    private static String key(String name, String scope) {
        // A null scope leaves the name bare, so name x set without a scope and name x set with
        // scope s use two different keys, x and s.x.
        return scope == null ? name : scope + "." + name;
    }

    private static HttpServletRequest requestOf(Object requestContext) {
        // Accepts both the context and a bare request, so a processor may pass either one.
        // Anything else, including null, raises IllegalArgumentException, because null fails both
        // instanceof tests.
        if (requestContext instanceof WebflowRequestContext) {
            return ((WebflowRequestContext) requestContext).getRequest();
        }
        if (requestContext instanceof HttpServletRequest) {
            return (HttpServletRequest) requestContext;
        }
        throw new IllegalArgumentException("Not a webflow request context: " + requestContext);
    }
}
