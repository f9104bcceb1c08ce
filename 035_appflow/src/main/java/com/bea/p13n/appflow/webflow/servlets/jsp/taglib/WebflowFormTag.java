/*
 * Prints an opening form element aimed at the webflow servlet path, followed by hidden inputs for
 * the namespace, origin, event and each name=value pair of the extra parameters. The container
 * then includes the body, and doEndTag closes the form. Names and values are HTML-escaped with
 * escape, and join also serves CreateWebflowURLTag for its query.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes an HTML form that sends a webflow request: it posts to the webflow
 * servlet of the web application, the namespace, origin, event and extra
 * parameters (<code>a=1&amp;b=2</code>) going as hidden fields. The body of the tag
 * is the form's content.
 */
public class WebflowFormTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    protected String namespace = null;
    protected String origin = null;
    protected String event = null;
    protected String extraParams = null;
    /**
     * Defaults to post; release resets it so a reused handler does not keep the method of an
     * earlier use.
     */
    protected String method = "post";

    public void release() {
        namespace = null;
        origin = null;
        event = null;
        extraParams = null;
        method = "post";
        super.release();
    }

    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            // Uses the same servlet path as CreateWebflowURLTag, so links and forms reach the same
            // servlet.
            String action = getHttpServletRequest().getContextPath() + CreateWebflowURLTag.WEBFLOW_PATH;
            // method and id go through escape, which reads their length, so they must not be null.
            out.print("<form method=\"" + escape(method) + "\" action=\""
                      + escape(((HttpServletResponse) pageContext.getResponse()).encodeURL(action)) + "\""
                      + (id == null ? "" : " id=\"" + escape(id) + "\"") + ">");
            // A field whose value is null is left out, so the servlet then reads that parameter as
            // null.
            hidden(out, "namespace", getNamespace());
            hidden(out, "origin", getOrigin());
            hidden(out, "event", getEvent());
            String extra = getExtraParams();
            if (extra != null) {
                // Example: extras "a=1&b=x&=2&c" give hidden inputs a=1 and b=x; "=2" has its '='
                // at index 0 and "c" has none, so both are skipped. Values are not URL-decoded.
                for (StringTokenizer st = new StringTokenizer(extra, "&"); st.hasMoreTokens();) {
                    String pair = st.nextToken();
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        hidden(out, pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        } catch (IOException e) {
            throw new JspException(e.getMessage(), e);
        }
        // EVAL_BODY_INCLUDE writes the body straight into the page, between the hidden inputs and
        // the closing tag.
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        try {
            pageContext.getOut().print("</form>");
        } catch (IOException e) {
            throw new JspException(e.getMessage(), e);
        }
        return EVAL_PAGE;
    }

    /**
     * A null value drops the whole input element.
     */
    private static void hidden(JspWriter out, String name, String value) throws IOException {
        if (value != null) {
            out.print("<input type=\"hidden\" name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>");
        }
    }

    /** @return the parts that are not null or empty, joined with '&amp;' */
    static String join(String[] parts) {
        // Example: {"namespace=x", null, "", "a=1"} gives "namespace=x&a=1"; an '&' goes only
        // between kept parts, so the result never starts or ends with one.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null && parts[i].length() > 0) {
                if (buf.length() > 0) buf.append('&');
                buf.append(parts[i]);
            }
        }
        return buf.toString();
    }

    /** @return the text with the HTML special characters escaped */
    static String escape(String text) {
        // Only <, >, & and the double quote are replaced; a single quote passes through unchanged.
        // Example: a"b<c becomes a&quot;b&lt;c.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '&': buf.append("&amp;"); break;
                case '"': buf.append("&quot;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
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

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
