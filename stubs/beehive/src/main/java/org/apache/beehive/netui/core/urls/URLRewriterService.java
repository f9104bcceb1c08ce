// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.urls.URLRewriterService.
package org.apache.beehive.netui.core.urls;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Rewrites names and URLs for the portlet scope of a request. Requests are not scoped in this
 * runtime, so names are not prefixed. URLs are rewritten by the rewriters registered on the
 * request (request attribute of this class's name), the last registered first.
 */
public class URLRewriterService {

    private static final String REWRITERS_ATTR = URLRewriterService.class.getName();

    private URLRewriterService() {
    }

    /** The prefix a form field name gets in the current scope: none. */
    public static String getNamePrefix(ServletContext servletContext, ServletRequest request, String name) {
        return "";
    }

    /** Registers a rewriter for the URLs of the request. */
    public static void registerURLRewriter(ServletRequest request, URLRewriter rewriter) {
        rewriters(request).add(rewriter);
    }

    /** Removes a rewriter registered on the request. */
    public static void unregisterURLRewriter(ServletRequest request, URLRewriter rewriter) {
        rewriters(request).remove(rewriter);
    }

    /** Has the rewriters registered on the request rewrite the URL (the last registered first). */
    public static void rewriteURL(ServletContext servletContext, ServletRequest request, ServletResponse response,
                                  MutableURI url, URLType type, boolean needsToBeSecure) {
        List<URLRewriter> list = rewriters(request);
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).rewriteURL(servletContext, request, response, url, type, needsToBeSecure);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<URLRewriter> rewriters(ServletRequest request) {
        List<URLRewriter> list = (List<URLRewriter>) request.getAttribute(REWRITERS_ATTR);
        if (list == null) {
            list = new ArrayList<URLRewriter>();
            request.setAttribute(REWRITERS_ATTR, list);
        }
        return list;
    }
}
