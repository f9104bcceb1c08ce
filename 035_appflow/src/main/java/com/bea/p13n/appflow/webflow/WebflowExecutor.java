/*
 * Drives requests through webflow definitions. It picks the first node from the origin and the
 * event, then loops over nodes, running each processor and following its event or exception
 * transition until a presentation or handler node yields a URL. Definitions are loaded once per
 * namespace and cached for the executor's lifetime. initializeRequest comes before processing and
 * teardownRequest after it, because processors read the response from a request attribute in
 * between. The response reached is stored on the request, together with the last handled processor
 * exception, for the page to read.
 */
package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.exception.WebflowSecurityException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the webflows of a web application (see {@link Webflow} for the
 * definition files). A request names a namespace, the node it comes from (its
 * origin: the presentation node that showed the page; none for the start) and an
 * event; the executor follows the transitions through the processor nodes until
 * it reaches a presentation node, whose URL and name it answers.
 */
public class WebflowExecutor {

    /** The request attribute holding the HTTP response while a request runs. */
    public static final String HTTP_RESPONSE_ATTRIBUTE = "p13n_http_servlet_response";

    /** The request attribute holding the exception of the last failed step of the request. */
    public static final String EXCEPTION_ATTRIBUTE = "webflowException";

    /** The request attribute holding the {@link WebflowResponse} of the request. */
    public static final String RESPONSE_ATTRIBUTE = "webflowResponse";

    /** Most steps one request may take (a flow that loops is a configuration error). */
    private static final int MAX_STEPS = 64;

    /**
     * Debug output for this class; each message is built only when debug.ON is set.
     */
    private static Debug debug = Debug.getInstance(WebflowExecutor.class);

    private final String webAppName;
    /**
     * Cache from namespace to Webflow, guarded by the synchronized getWebflow.
     */
    private final Map webflows = new HashMap();

    /**
     * Package-private, so instances are created only from within this package.
     */
    WebflowExecutor(String webAppName) {
        this.webAppName = webAppName;
    }

    public String getWebAppName() {
        return webAppName;
    }

    /**
     * Prepares a request for the processors: they find the response under
     * {@link #HTTP_RESPONSE_ATTRIBUTE}.
     */
    public void initializeRequest(ServletContext servletContext, HttpServletRequest request,
                                  HttpServletResponse response) throws ConfigurationException {
        // The response is held only as a request attribute, and teardownRequest removes it again.
        request.setAttribute(HTTP_RESPONSE_ATTRIBUTE, response);
    }

    /**
     * Ends what {@link #initializeRequest} began.
     */
    public void teardownRequest(HttpServletRequest request) {
        request.removeAttribute(HTTP_RESPONSE_ATTRIBUTE);
    }

    /**
     * Runs a request through a webflow.
     * @param request the request
     * @param response the response
     * @param namespace the namespace of the flow
     * @param origin the presentation node the request comes from, or null for the start
     * @param event the event, or null
     * @return the presentation node reached
     * @throws ConfigurationException if the flow is not defined for the way the request takes
     * @throws WebflowSecurityException if a step is refused by the server's security
     */
    public WebflowResponse processWebflowRequest(HttpServletRequest request, HttpServletResponse response,
                                                 String namespace, String origin, String event)
            throws ConfigurationException, WebflowSecurityException {
        Webflow webflow = getWebflow(namespace);
        // An empty origin is treated like no origin, so the flow starts at begin.
        if (origin != null && origin.length() == 0) {
            origin = null;
        }
        String from = origin == null ? Webflow.BEGIN : origin;
        // An unknown origin is rejected before any transition is tried.
        if (!webflow.hasNode(from)) {
            throw new ConfigurationException("Webflow " + namespace + " has no node " + from);
        }
        String node;
        // With a non-processor origin and no event, the origin is shown again. Origin cart, a
        // presentation node, with a null event gives node cart, and the loop answers it at once. A
        // processor origin with no event goes through transition instead and fails there.
        if (origin != null && event == null && !Webflow.PROCESSOR.equals(webflow.kind(origin))) {
            node = origin;
        } else {
            // From begin, a null or unmatched event falls back to the begin key. From any other
            // node the event must match node.event.EVENT exactly.
            node = webflow.transition(from, event);
            if (node == null) {
                throw new ConfigurationException("Webflow " + namespace + ": no transition for event "
                                                 + event + " from " + from);
            }
        }
        // One context carries the namespace, origin, event and request to every processor of this
        // request; the origin stays null for a start.
        WebflowRequestContext context = new WebflowRequestContext(namespace, origin, event, request);
        // Holds the latest ProcessingException that a transition handled, so the page reached can
        // see it. A later successful step does not clear it.
        Exception exception = null;
        // At most MAX_STEPS nodes are visited. A loop such as a.event.ok = b with b.event.ok = a
        // ends in a ConfigurationException after 64 steps instead of running forever.
        for (int step = 0; step < MAX_STEPS; step++) {
            String kind = webflow.kind(node);
            // Transition targets are checked here, so a misspelt target in a definition fails only
            // when a request first reaches it.
            if (kind == null) {
                throw new ConfigurationException("Webflow " + namespace + " has no node " + node);
            }
            // debug.ON is checked first so the message string is built only when debug output is
            // on.
            if (debug.ON) debug.out("Webflow " + namespace + ": node " + node + " (" + kind + ")");
            if (Webflow.PRESENTATION.equals(kind)) {
                return respond(request, new WebflowResponse(namespace, node, webflow.getURL(node), exception));
            }
            if (Webflow.HANDLER.equals(kind)) {
                // The page-name is set before the handler runs so the handler can read it from the
                // request; a node without one sets null.
                request.setAttribute(Webflow.PAGE_NAME, webflow.getPageName(node));
                // The handler instance is cached per node by Webflow. Its answer is turned into a
                // string, and a null answer fails in respond.
                Object url = webflow.getHandler(node).getURL(request);
                return respond(request, new WebflowResponse(namespace, node,
                                                            url == null ? null : url.toString(), exception));
            }
            String next;
            try {
                // A null answer becomes a null outcome, which matches no event key; from any node
                // other than begin this ends in the ConfigurationException below.
                Object result = webflow.getProcessor(node).process(request, context);
                String outcome = result == null ? null : result.toString();
                if (debug.ON) debug.out("Webflow " + namespace + ": node " + node + " answered " + outcome);
                next = webflow.transition(node, outcome);
                // This ConfigurationException is not caught by the handlers below, so it leaves
                // the method.
                if (next == null) {
                    throw new ConfigurationException("Webflow " + namespace + ": no transition for event "
                                                     + outcome + " from " + node);
                }
            } catch (ProcessingException e) {
                if (debug.ON) debug.out("Webflow " + namespace + ": node " + node + " failed: " + e);
                // Chooses the next node by the exception's class and its superclasses. When no key
                // matches, the exception is wrapped in a ConfigurationException and the flow ends.
                next = webflow.exceptionTransition(node, e);
                if (next == null) {
                    throw new ConfigurationException("Webflow " + namespace + ": no transition for "
                                                     + e.getClass().getName() + " from " + node, e);
                }
                // Recorded only after a transition was found, so the exception travels on to the
                // node reached.
                exception = e;
            } catch (SecurityException e) {
                throw new WebflowSecurityException("Webflow " + namespace + ": node " + node
                                                   + " was refused: " + e.getMessage(), e);
            }
            node = next;
        }
        // Reached only when the step limit runs out before a page is found.
        throw new ConfigurationException("Webflow " + namespace + " takes more than " + MAX_STEPS
                                         + " steps from " + from);
    }

    private WebflowResponse respond(HttpServletRequest request, WebflowResponse response)
            throws ConfigurationException {
        // Only a handler's null answer can arrive here without a URL. A presentation node's URL
        // comes from a property that kind() has already found.
        if (response.url() == null) {
            throw new ConfigurationException("Webflow " + response.namespace() + ": node "
                                             + response.origin() + " has no URL");
        }
        // The response is stored for the page. The exception attribute is set only when a failure
        // was handled, and otherwise is not touched.
        request.setAttribute(RESPONSE_ATTRIBUTE, response);
        if (response.exception() != null) {
            request.setAttribute(EXCEPTION_ATTRIBUTE, response.exception());
        }
        return response;
    }

    /**
     * Synchronized so that concurrent first requests for a namespace load it only once. A failed
     * load caches nothing, so the next request tries again.
     */
    private synchronized Webflow getWebflow(String namespace) throws ConfigurationException {
        Webflow webflow = (Webflow) webflows.get(namespace);
        if (webflow == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Finds the definition resource through the thread's context loader, falling back to
            // this class's loader when the thread has none.
            webflow = Webflow.load(namespace, loader != null ? loader : WebflowExecutor.class.getClassLoader());
            webflows.put(namespace, webflow);
        }
        return webflow;
    }

    public String toString() {
        return "WebflowExecutor[webAppName = " + webAppName + "]";
    }
}
