// Stand-in for the portal framework's API of this name (com.bea.portlet.GenericURL).
package com.bea.portlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import weblogic.servlet.internal.ServerStartListener;

/**
 * A URL of the portal: the program's own {@link com.bea.p13n.url.GenericURL} (scheme, host, port,
 * path and parameters of the current request unless set).
 */
public class GenericURL extends com.bea.p13n.url.GenericURL {

    /** The path of the desktop that shows the portal's pages (here: the console). */
    public static final String DESKTOP_PATH = "/portal.portal";

    /** The request parameter naming the page of the desktop shown. */
    public static final String PAGE_LABEL_PARAM = "_pageLabel";

    /** The setting naming the class of the security token manager (none by default). */
    public static final String SECURITY_TOKEN_MANAGER_SETTING = "portal.securityTokenManager";

    /**
     * Whether the portal's URLs carry a security token: when a security token manager is set.
     */
    public static boolean verifySecurityToken() {
        return getSecurityTokenManagerClass() != null;
    }

    /**
     * The class of the security token manager (a {@link com.bea.netuix.security.ISecurityTokenManager}),
     * the setting {@link #SECURITY_TOKEN_MANAGER_SETTING}, or null.
     */
    public static String getSecurityTokenManagerClass() {
        return ServerStartListener.getSetting(SECURITY_TOKEN_MANAGER_SETTING, null);
    }

    private boolean forcedAmpForm;

    protected GenericURL(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    public static GenericURL createGenericURL(HttpServletRequest request, HttpServletResponse response) {
        return new GenericURL(request, response);
    }

    /**
     * Whether a request runs a page-flow action (.do) or enters a page flow (.jpf) rather than
     * showing a page of the desktop.
     */
    static boolean isPageFlowRequest(HttpServletRequest request) {
        String uri = request.getRequestURI();
        return uri != null && (uri.endsWith(".do") || uri.endsWith(".jpf"));
    }

    /**
     * Points this URL at the desktop, on the page the request names (if any).
     */
    void pointAtDesktop(HttpServletRequest request) {
        setPath(request.getContextPath() + DESKTOP_PATH);
        String pageLabel = request.getParameter(PAGE_LABEL_PARAM);
        if (pageLabel != null) {
            addParameter(PAGE_LABEL_PARAM, pageLabel);
        }
    }

    /**
     * Whether the parameters are separated by "&amp;amp;" (for HTML) rather than "&amp;".
     */
    public void setForcedAmpForm(boolean forcedAmpForm) {
        this.forcedAmpForm = forcedAmpForm;
    }

    public boolean isForcedAmpForm() {
        return forcedAmpForm;
    }

    public String toString() {
        String url = super.toString();
        return forcedAmpForm ? url.replace("&amp;", "&").replace("&", "&amp;") : url;
    }
}
