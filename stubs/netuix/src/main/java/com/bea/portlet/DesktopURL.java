// Stand-in for the portal framework's API of this name (com.bea.portlet.DesktopURL).
package com.bea.portlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * The URL of a desktop of a portal. Here the desktops are shown by the portal webflow at
 * {@link #DESKTOP_SERVLET_PATH} of the web application; the portal and desktop path go along as
 * the parameters {@code portalPath} and {@code desktopPath}.
 */
public class DesktopURL extends GenericURL {

    /** Where the web application shows its desktops. */
    public static final String DESKTOP_SERVLET_PATH = "/application";

    protected DesktopURL(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    /**
     * The URL of the desktop of the portal (the portal's default one when the desktop path is null).
     * @param webApp the web application (the current one here)
     */
    public static DesktopURL createDesktopURL(HttpServletRequest request, HttpServletResponse response,
            String webApp, String portalPath, String desktopPath) {
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        DesktopURL url = new DesktopURL(outer, response);
        url.setPath(outer.getContextPath() + DESKTOP_SERVLET_PATH);
        if (portalPath != null) {
            url.addParameter("portalPath", portalPath);
        }
        if (desktopPath != null) {
            url.addParameter("desktopPath", desktopPath);
        }
        return url;
    }
}
