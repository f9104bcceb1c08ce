// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils.
package org.apache.beehive.netui.pageflow.scoping;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Helpers for requests scoped to one portlet. Requests are not scoped in this runtime, so the
 * outer request is the request itself.
 */
public class ScopedServletUtils {

    private ScopedServletUtils() {
    }

    /** The request outside any portlet scoping. */
    public static HttpServletRequest getOuterRequest(HttpServletRequest request) {
        // Returns the request exactly as given, even for a request scoped to a portlet; Beehive's
        // ScopedServletUtils unwraps such a request to its outer one.
        return request;
    }

    /** The request outside any portlet scoping. */
    public static ServletRequest getOuterServletRequest(ServletRequest request) {
        return request;
    }
}
