// Stand-in for the portal framework's API of this name (com.bea.portlet.PageURL).
package com.bea.portlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * The URL of a page of the desktop, named by its label.
 */
public class PageURL extends GenericURL {

    private boolean forcedAmpForm;

    protected PageURL(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    /**
     * The URL of the desktop's current page (the one the request names, if any).
     */
    public static PageURL createPageURL(HttpServletRequest request, HttpServletResponse response) {
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        PageURL url = new PageURL(outer, response);
        url.setPath(outer.getContextPath() + DESKTOP_PATH);
        String pageLabel = outer.getParameter(PAGE_LABEL_PARAM);
        if (pageLabel != null) {
            url.setPageLabel(pageLabel);
        }
        return url;
    }

    /**
     * The URL of the desktop's page of the given label.
     */
    public static PageURL createPageURL(HttpServletRequest request, HttpServletResponse response, String pageLabel) {
        PageURL url = createPageURL(request, response);
        url.setPageLabel(pageLabel);
        return url;
    }

    /**
     * Sets the page shown.
     */
    public void setPageLabel(String pageLabel) {
        removeParameter(PAGE_LABEL_PARAM);
        if (pageLabel != null) {
            addParameter(PAGE_LABEL_PARAM, pageLabel);
        }
    }

    public String getPageLabel() {
        return getParameter(PAGE_LABEL_PARAM);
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
