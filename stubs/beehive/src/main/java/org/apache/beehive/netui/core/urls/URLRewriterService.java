// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.urls.URLRewriterService.
package org.apache.beehive.netui.core.urls;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Rewrites names and URLs for the portlet scope of a request. Requests are not scoped in this
 * runtime, so names are not prefixed.
 */
public class URLRewriterService {

    private URLRewriterService() {
    }

    /** The prefix a form field name gets in the current scope: none. */
    public static String getNamePrefix(ServletContext servletContext, ServletRequest request, String name) {
        return "";
    }
}
