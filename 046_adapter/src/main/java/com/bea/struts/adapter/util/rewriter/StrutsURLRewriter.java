/*
 * Declares what a rewriter provides for one Struts request: each rewrite call gets the servlet or
 * page context of that request and returns the string to use in place of the given name, URL or
 * Struts action, with the anchor passed alongside the URL or action.
 */
package com.bea.struts.adapter.util.rewriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * Rewrites the names, URLs and action URLs of a Struts application that is
 * shown inside a portal, so that they lead back into the portal. One is
 * registered per request with {@link StrutsURLRewriterService#registerURLRewriter}.
 */
public interface StrutsURLRewriter
{
    public String rewriteName(ServletContext ctx, ServletRequest req, String name);

    public String rewriteURL(ServletContext ctx, ServletRequest req, ServletResponse resp, String url, String anchor);

    public String createActionURL(PageContext pageContext, String strutsAction, String anchor);

    /**
     * @return true when the current forward is shown on its own page rather
     *         than inside the portal
     */
    public boolean isStandAloneForward();
}
