/*
 * Builds a URL to the webflow servlet path of the current context, with the namespace, origin and
 * event URL-encoded and the extra parameters appended as given, then passes it through the
 * response's encodeURL. doStartTag either prints the URL or stores it in the page attribute named
 * by id, and the tag never evaluates its body. The query is joined with WebflowFormTag.join, which
 * drops null and empty parts.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the URL of a webflow request: the webflow servlet of the web
 * application ({@link #WEBFLOW_PATH}) with the namespace, origin and event, and
 * the extra parameters (<code>a=1&amp;b=2</code>). With <code>id</code> the URL is
 * kept in that page attribute instead.
 */
public class CreateWebflowURLTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /** The path (in the web application) the webflow servlet is mapped to. */
    public static final String WEBFLOW_PATH = "/application";

    /**
     * Tag attributes set through the setters; release clears them so a reused handler starts
     * empty.
     */
    protected String namespace = null;
    protected String origin = null;
    protected String event = null;
    protected String extraParams = null;

    public void release() {
        namespace = null;
        origin = null;
        event = null;
        extraParams = null;
        super.release();
    }

    public int doStartTag() throws JspException {
        // createURL runs outside the try, so an IllegalStateException from it is not wrapped in a
        // JspException.
        String url = createURL();
        try {
            if (id == null) {
                pageContext.getOut().print(url);
            } else {
                // The URL is stored in page scope, so it is visible only to the rest of this page.
                pageContext.setAttribute(id, url);
            }
        } catch (IOException e) {
            throw new JspException(e.getMessage(), e);
        }
        return SKIP_BODY;
    }

    /**
     * @return the URL, encoded for the session
     */
    protected String createURL() {
        // Starting with the context path makes the URL independent of where the web application is
        // mapped.
        StringBuffer url = new StringBuffer(getHttpServletRequest().getContextPath()).append(WEBFLOW_PATH);
        // Example: namespace "shop", no origin, event "buy now" and extras "a=1" give
        // namespace=shop&event=buy+now&a=1; extra parameters are not encoded here.
        String query = WebflowFormTag.join(new String[] {
            param("namespace", getNamespace()), param("origin", getOrigin()), param("event", getEvent()),
            getExtraParams()});
        if (query.length() > 0) {
            url.append('?').append(query);
        }
        // encodeURL may add the session ID when cookies are not in use.
        return ((HttpServletResponse) pageContext.getResponse()).encodeURL(url.toString());
    }

    private static String param(String name, String value) {
        if (value == null) {
            return null;
        }
        try {
            // The Java platform always supports UTF-8, so the catch is not expected to run.
            return name + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public HttpServletRequest getHttpServletRequest() {
        return (HttpServletRequest) pageContext.getRequest();
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
