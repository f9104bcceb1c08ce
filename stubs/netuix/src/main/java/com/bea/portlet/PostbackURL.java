// Stand-in for the portal framework's API of this name (com.bea.portlet.PostbackURL).
package com.bea.portlet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * The URL that shows the current page again: for a page-flow action, the desktop page the action
 * belongs to; else the current URL with the parameters of its query string.
 */
public class PostbackURL extends GenericURL {

    private boolean forcedAmpForm;

    protected PostbackURL(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    public static PostbackURL createPostbackURL(HttpServletRequest request, HttpServletResponse response) {
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        PostbackURL url = new PostbackURL(outer, response);
        if (isPageFlowRequest(outer)) {
            url.pointAtDesktop(outer);
        } else {
            url.setPath(outer.getRequestURI());
            String query = outer.getQueryString();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.length() == 0) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    url.addParameter(name, value);
                }
            }
        }
        return url;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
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
