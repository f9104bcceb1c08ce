// Stand-in for the portal framework's API of this name (com.bea.portlet.CommunityAdminURLHelper).
package com.bea.portlet;

import com.bea.netuix.application.identifier.CommunityURI;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * Whether a community is shown to an administrator (admin mode) rather than to a visitor: here when
 * the request carries the parameter {@link #ADMIN_MODE_PARAM} = true.
 */
public class CommunityAdminURLHelper {

    /** The request parameter that opens a community in admin mode. */
    public static final String ADMIN_MODE_PARAM = "communityAdminMode";

    private CommunityAdminURLHelper() {
    }

    /**
     * Whether the request shows the community in admin mode.
     */
    public static boolean isCommunityInAdminMode(HttpServletRequest request, CommunityURI communityUri) {
        if (request == null || communityUri == null) {
            return false;
        }
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        return "true".equals(outer.getParameter(ADMIN_MODE_PARAM));
    }
}
