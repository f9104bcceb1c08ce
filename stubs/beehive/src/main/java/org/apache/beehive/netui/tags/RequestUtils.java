// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.RequestUtils.
package org.apache.beehive.netui.tags;

import javax.servlet.http.HttpServletRequest;

/**
 * Request helpers of the tags.
 */
public class RequestUtils {

    private RequestUtils() {
    }

    /** An attribute of the request outside any portlet scoping (requests are not scoped here). */
    public static Object getOuterAttribute(HttpServletRequest request, String name) {
        return request.getAttribute(name);
    }
}
