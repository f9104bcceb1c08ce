/*
 * Serves GET and POST alike: finds the executor of its web application, passes it the namespace,
 * origin and event parameters, and forwards the request to the URL of the response it returns. The
 * executor is called in a fixed order: initializeRequest, then processWebflowRequest, and
 * teardownRequest always last, even on failure. Configuration and security exceptions become error
 * responses; any other exception propagates after teardown.
 */
package com.bea.p13n.appflow.webflow.servlets.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.WebflowSecurityException;
import com.bea.p13n.appflow.webflow.WebflowExecutor;
import com.bea.p13n.appflow.webflow.WebflowExecutorFactory;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs a request through the webflow its parameters name (<code>namespace</code>,
 * <code>origin</code>, <code>event</code>) and forwards it to the URL of the
 * presentation node reached. A flow that is not defined for the request's way
 * answers 500, a step the server's security refuses 403.
 */
public class WebflowServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_PARAMETER = "namespace";
    public static final String ORIGIN_PARAMETER = "origin";
    public static final String EVENT_PARAMETER = "event";

    /**
     * Debug output is written only when debug.ON is set.
     */
    private static Debug debug = Debug.getInstance(WebflowServlet.class);

    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // The executor is looked up on every request; the factory returns the same instance for
        // each web application name.
        WebflowExecutor executor =
            WebflowExecutorFactory.getWebflowExecutor(ApplicationHelper.getWebAppName(getServletContext()));
        // Parameters that are absent arrive as null and are passed to the executor unchanged.
        String namespace = request.getParameter(NAMESPACE_PARAMETER);
        String origin = request.getParameter(ORIGIN_PARAMETER);
        String event = request.getParameter(EVENT_PARAMETER);
        try {
            executor.initializeRequest(getServletContext(), request, response);
            WebflowResponse webflowResponse =
                executor.processWebflowRequest(request, response, namespace, origin, event);
            if (debug.ON) debug.out("Forwarding to " + webflowResponse.url());
            // A forward keeps the same request, so attributes that processors set, such as
            // ValidatedValues, are visible to the target page.
            request.getRequestDispatcher(webflowResponse.url()).forward(request, response);
        } catch (ConfigurationException e) {
            WebflowLogger.invalidConfiguration(request.getRequestURI(), request.getPathTranslated(),
                                               request.getQueryString(), e);
            // The request URI, translated path and query string are logged with the cause before
            // the 500 is sent.
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
        } catch (WebflowSecurityException e) {
            // A refused step writes no log entry; the client only gets 403 with the message.
            response.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
        } finally {
            // Runs after a forward, an error response or a propagating exception alike.
            executor.teardownRequest(request);
        }
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // POST is handled exactly as GET.
        doGet(request, response);
    }
}
