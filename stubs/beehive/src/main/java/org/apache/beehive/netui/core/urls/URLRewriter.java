// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.urls.URLRewriter.
package org.apache.beehive.netui.core.urls;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Rewrites the URLs the page flows of a request write (a portal registers one to have a portlet's
 * action URLs lead through the portal page); see {@link URLRewriterService}.
 */
public abstract class URLRewriter {

    /**
     * Rewrites the URL in place.
     */
    public abstract void rewriteURL(ServletContext servletContext, ServletRequest request, ServletResponse response,
                                    MutableURI url, URLType type, boolean needsToBeSecure);
}
