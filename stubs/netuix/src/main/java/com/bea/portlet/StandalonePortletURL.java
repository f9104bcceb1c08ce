// Stand-in for the portal framework's API of this name (com.bea.portlet.StandalonePortletURL).
package com.bea.portlet;

import com.bea.netuix.application.manager.persistence.memory.WebAppFiles;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * A URL that shows one portlet on its own: the content of the portlet file named by
 * {@link #setPortletUri(String)} (the {@code contentUri} of its {@code <portlet>} element, e.g. a
 * page flow), with the parameters added. When the web application has no such portlet file, the
 * desktop with the parameters {@code _portlet.uri}, {@code _portlet.contentOnly} and
 * {@code _portlet.contentMode}.
 */
public class StandalonePortletURL extends GenericURL {

    /** What of the portlet such a URL shows. */
    public enum ContentMode {
        /** The portlet's whole content. */
        FULL
    }

    private String contextPath = "";
    private String portletUri;
    private boolean contentOnly;
    private ContentMode contentMode;

    protected StandalonePortletURL(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    public static StandalonePortletURL createStandalonePortletURL(HttpServletRequest request,
                                                                  HttpServletResponse response) {
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        StandalonePortletURL url = new StandalonePortletURL(outer, response);
        url.contextPath = outer.getContextPath();
        url.setPath(url.contextPath + DESKTOP_PATH);
        return url;
    }

    /**
     * The portlet file shown (its path in the web application).
     */
    public void setPortletUri(String portletUri) {
        this.portletUri = portletUri;
        String contentUri = contentUri(portletUri);
        removeParameter("_portlet.uri");
        if (contentUri != null) {
            setPath(contextPath + contentUri);
        } else {
            setPath(contextPath + DESKTOP_PATH);
            if (portletUri != null) {
                addParameter("_portlet.uri", portletUri);
            }
        }
    }

    public String getPortletUri() {
        return portletUri;
    }

    /**
     * Whether only the portlet's content is shown (no title bar).
     */
    public void setContentOnly(boolean contentOnly) {
        this.contentOnly = contentOnly;
        if (getParameter("_portlet.uri") != null) {
            removeParameter("_portlet.contentOnly");
            addParameter("_portlet.contentOnly", String.valueOf(contentOnly));
        }
    }

    public boolean isContentOnly() {
        return contentOnly;
    }

    public void setContentMode(ContentMode contentMode) {
        this.contentMode = contentMode;
        if (getParameter("_portlet.uri") != null) {
            removeParameter("_portlet.contentMode");
            if (contentMode != null) {
                addParameter("_portlet.contentMode", contentMode.name());
            }
        }
    }

    public ContentMode getContentMode() {
        return contentMode;
    }

    /**
     * The contentUri of a portlet file of the web application, or null when there is no such
     * file or it names no content.
     */
    private static String contentUri(String portletUri) {
        if (portletUri == null) {
            return null;
        }
        try {
            InputStream in = WebAppFiles.open(portletUri);
            if (in == null) {
                return null;
            }
            try {
                Document doc = new SAXBuilder().build(in);
                String uri = doc.getRootElement().getAttributeValue("contentUri");
                return uri == null || uri.length() == 0 ? null : uri;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
