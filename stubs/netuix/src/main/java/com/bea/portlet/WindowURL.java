// Stand-in for the portal framework's API of this name (com.bea.portlet.WindowURL).
package com.bea.portlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import com.bea.netuix.servlets.controls.portlet.PortletWindowFilter;

/**
 * The URL of the window of the portlet that serves the request (its .portlet file, which shows
 * the portlet in the mode the parameter "_mode" names); outside a portlet, the URL of the current
 * page as {@link PostbackURL} makes it.
 */
public class WindowURL extends GenericURL {

    private boolean forcedAmpForm;

    protected WindowURL(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    public static WindowURL createWindowURL(HttpServletRequest request, HttpServletResponse response) {
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        String window = PortletWindowFilter.getWindowPath(outer);
        if (window == null) {
            WindowURL url = new WindowURL(outer, response);
            url.setPath(PostbackURL.createPostbackURL(request, response).getPath());
            return url;
        }
        WindowURL url = new WindowURL(outer, response);
        url.setPath(outer.getContextPath() + window);
        return url;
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
