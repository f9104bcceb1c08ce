package com.bea.struts.adapter.util.rewriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.struts.util.RequestUtils;

public class StrutsURLRewriterService
{
    /**
     * The rewriter is a request attribute, so registering one affects only the current request.
     */
    static private String URL_REWRITER_KEY = "portal_struts_url_rewriter";

    /**
     * @deprecated Instead register your rewriters with {@link #registerURLRewriter}.
     */
    @Deprecated
    static public StrutsURLRewriter getDefaultRewriter()
    {
        // This always returns null.
        return null;
    }

    /**
     * Rewrite a name. e.g. FormBean Name, ActionForward name
     */
    static public String rewriteName(ServletContext ctx, ServletRequest req, String name)
    {
        StrutsURLRewriter rewriter = getRewriter(req);
        String rewrittenName = name;
        // With no rewriter, the name is returned unchanged.
        if (rewriter != null)
            rewrittenName = rewriter.rewriteName(ctx, req, name);

        return rewrittenName;
    }

    /**
     * Rewrite an action mapping and action parameters to a URL.
     */
    static public String rewriteURL(ServletContext ctx, ServletRequest req, ServletResponse resp, String url, String anchor)
    {
        return rewriteURL(ctx, req, resp, url, anchor, true);
    }

    /**
     * Rewrite an action mapping and action parameters to a URL.
     */
    static public String rewriteURL(ServletContext ctx, ServletRequest req, ServletResponse resp, String url, String anchor, boolean encodeURL)
    {
        StrutsURLRewriter rewriter = getRewriter(req);
        String rewrittenURL = url;
        // Only the rewriter receives the anchor. Without a rewriter, the URL is returned without
        // it.
        if (rewriter != null)
            rewrittenURL = rewriter.rewriteURL(ctx, req, resp, url, anchor);

        if (encodeURL)
        {
            // When encodeURL is true, resp must be an HttpServletResponse. With no rewriter, a
            // null url throws a NullPointerException here.
            HttpServletResponse httpResp = (HttpServletResponse)resp;
            rewrittenURL = httpResp.encodeRedirectURL(rewrittenURL.toString());
        }

        return rewrittenURL;
    }

    /**
     * Register a URL rewriter.
     */
    static public void registerURLRewriter(ServletRequest req, StrutsURLRewriter rewriter)
    {
        // This replaces any rewriter already registered, since a request holds at most one.
        req.setAttribute(URL_REWRITER_KEY, rewriter);
    }

    static public StrutsURLRewriter unregisterURLRewriter(ServletRequest req)
    {
        // The previous rewriter is returned so a caller can restore it after its own work.
        StrutsURLRewriter rewriter = (StrutsURLRewriter)req.getAttribute(URL_REWRITER_KEY);
        req.removeAttribute(URL_REWRITER_KEY);
        return rewriter;
    }

    /**
     * Create an action URL, using the registered rewriter if there is one.
     */
    static public String createActionURL(PageContext pageContext, String strutsAction, String anchor)
    {
        StrutsURLRewriter rewriter = getRewriter(pageContext.getRequest());
        if (rewriter != null)
            return rewriter.createActionURL(pageContext, strutsAction, anchor);
        else
            return RequestUtils.getActionMappingURL(strutsAction, pageContext);
    }

    /**
     * Returns true if no rewriter is registered, otherwise whatever the registered rewriter reports.
     */
    static public boolean isStandAloneForward(ServletRequest req)
    {
        StrutsURLRewriter rewriter = getRewriter(req);
        if (rewriter != null)
            return rewriter.isStandAloneForward();

        // When no rewriter is registered, every forward counts as stand-alone.
        return true;
    }

    /**
     * Extract a Struts action mapping from an action.
     */
    static public String getActionMappingName(String action)
    {
        // For example, "/admin/list.do?x=1" gives "/admin/list" and "list.do" gives "/list".
        // "/a.b/c" is unchanged, because its period comes before the last slash.
        String value = action;

        // Strip query string so we can check file extension.
        int question = action.indexOf("?");
        if (question >= 0)
        {
            value = value.substring(0, question);
        }

        // Strip the file extension from the last path segment
        int slash = value.lastIndexOf("/");
        int period = value.lastIndexOf(".");
        if ((period >= 0) && (period > slash))
        {
            value = value.substring(0, period);
        }

        // Force a "/" character into this action name if it is not there
        if (!value.startsWith("/"))
        {
            return "/" + value;
        }
        return value;
    }

    /**
     * Returns null when no rewriter is registered for this request.
     */
    static protected StrutsURLRewriter getRewriter(ServletRequest req)
    {
        return (StrutsURLRewriter)req.getAttribute(URL_REWRITER_KEY);
    }
}
