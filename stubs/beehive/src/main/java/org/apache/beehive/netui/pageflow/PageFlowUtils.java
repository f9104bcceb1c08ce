// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.PageFlowUtils.
package org.apache.beehive.netui.pageflow;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.core.urls.MutableURI;
import org.apache.beehive.netui.core.urls.URIContext;
import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.beehive.netui.core.urls.URLType;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Helpers for page flows: the current and nesting flows of a request, action URLs, action errors.
 */
public class PageFlowUtils {

    private PageFlowUtils() {
    }

    /** The page flow that runs (or last ran) an action for the request's session, or null. */
    public static PageFlowController getCurrentPageFlow(HttpServletRequest request, ServletContext servletContext) {
        Object pfc = request.getAttribute(PageFlowRuntime.PAGE_FLOW_ATTR);
        if (pfc instanceof PageFlowController) {
            return (PageFlowController) pfc;
        }
        HttpSession session = request.getSession(false);
        PageFlowController last = session == null ? null : PageFlowRuntime.lastFlow(session);
        if (last != null) {
            // the session's last flow serves this request now, not the one of its last action
            last.reinitialize(request, null, servletContext);
        }
        return last;
    }

    /** The page flow the current nested flow returns to, or null. */
    public static PageFlowController getNestingPageFlow(HttpServletRequest request, ServletContext servletContext) {
        HttpSession session = request.getSession(false);
        return session == null ? null : PageFlowRuntime.nestingFlow(session);
    }

    /**
     * The URL of an action of the current page flow (context path, the flow's folder,
     * action.do, the parameters), as the URL rewriters registered on the request (a portal's)
     * rewrite it, encoded for the session.
     */
    public static String getRewrittenActionURI(ServletContext servletContext, HttpServletRequest request,
        HttpServletResponse response, String actionName, Map params, String fragment, boolean forXML)
        throws URISyntaxException {
        MutableURI uri = new MutableURI(actionPath(request, actionName));
        if (params != null && !params.isEmpty()) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                Object v = e.getValue();
                Object[] values = v instanceof Object[] ? (Object[]) v : new Object[] {v};
                for (Object value : values) {
                    uri.addParameter(String.valueOf(e.getKey()), value == null ? null : String.valueOf(value), false);
                }
            }
        }
        URLRewriterService.rewriteURL(servletContext, request, response, uri, URLType.ACTION, false);
        URIContext context = new URIContext();
        context.setUseAmpEntity(forXML);
        StringBuilder sb = new StringBuilder(uri.getURIString(context));
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return response == null ? sb.toString() : response.encodeURL(sb.toString());
    }

    /** The URL of an action of the current page flow, to add parameters to. */
    public static MutableURI getActionURI(ServletContext servletContext, HttpServletRequest request,
        HttpServletResponse response, String actionName) throws URISyntaxException {
        return new MutableURI(actionPath(request, actionName));
    }

    /** Context path + folder of the current page flow (else of the request) + "/" + action + ".do". */
    static String actionPath(HttpServletRequest request, String actionName) {
        String module;
        Object pfc = request.getAttribute(PageFlowRuntime.PAGE_FLOW_ATTR);
        if (pfc instanceof PageFlowController) {
            module = PageFlowRuntime.modulePath(pfc.getClass());
        } else {
            String sp = request.getServletPath();
            module = sp == null || sp.lastIndexOf('/') < 0 ? "" : sp.substring(0, sp.lastIndexOf('/'));
        }
        String action = actionName.endsWith(".do") ? actionName : actionName + ".do";
        return request.getContextPath() + module + "/" + action;
    }

    /** Adds an error (a bundle key with arguments) for a property; views find it under Globals.ERROR_KEY. */
    public static void addActionError(ServletRequest request, String propertyName, String messageKey,
        Object... messageArgs) {
        errors(request).add(propertyName, new ActionMessage(messageKey, messageArgs));
    }

    /** Adds an error given as an expression (here: its text) for a property. */
    public static void addActionErrorExpression(HttpServletRequest request, String propertyName, String expression,
        Object... messageArgs) {
        errors(request).add(propertyName, new ExpressionMessage(expression, messageArgs));
    }

    private static ActionMessages errors(ServletRequest request) {
        ActionMessages errors = (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
        if (errors == null) {
            errors = new ActionErrors();
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
        return errors;
    }
}
