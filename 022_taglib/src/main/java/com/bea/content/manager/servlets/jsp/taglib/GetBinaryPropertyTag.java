/*
 * JSP body tag that builds a ShowPropertyURL from the current request and response and lets tag
 * attributes adjust its parts. At the end of the tag it either stores the URL text in a scoped
 * attribute or prints it to the page. setPageContext creates the URL object, so every setter that
 * touches the URL needs it to have run first. release resets var, scope and the URL but keeps the
 * servlet mapping. The buffered body is never read.
 */
package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.url.ShowPropertyURL;
import com.bea.p13n.url.GenericURL;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class GetBinaryPropertyTag extends BodyTagSupport {
    private static final String DEFAULT_MAPPING = "ShowPropertyServlet";

    /**
     * init does not reset this, so a mapping set on one use survives release.
     */
    private String servletMapping = DEFAULT_MAPPING;
    private ShowPropertyURL res_url;

    private String var;
    /**
     * Holds a PageContext scope constant and starts as page scope.
     */
    private int scope;

    public GetBinaryPropertyTag() {
        super();
        init();
    }

    protected void init() {
        scope = PageContext.PAGE_SCOPE;
        res_url = null;
        var = null;
    }

    /**
     * Accepts the attribute and ignores it.
     */
    public void setForcedAmpForm(String useAmpEntity) {

    }

    public void setVar(String var) {
        this.var = var;
    }

    /**
     * A null or unrecognised value, such as "page", leaves the current scope unchanged.
     */
    public void setScope(String scope) {

        if ("REQUEST".equalsIgnoreCase(scope)) {
            this.scope = PageContext.REQUEST_SCOPE;
        } else if ("SESSION".equalsIgnoreCase(scope)) {
            this.scope = PageContext.SESSION_SCOPE;
        } else if ("APPLICATION".equalsIgnoreCase(scope)) {
            this.scope = PageContext.APPLICATION_SCOPE;
        }
    }

    protected void addParameter(String name, String value) {
        getUrl().addParameter(name, value);
    }

    public void setTemplate(String template) {

        getUrl().setTemplate(template);

    }

    public void setScheme(String scheme) {
        assert (scheme.equals("http") || scheme.equals("https") );
        getUrl().setScheme(scheme);
    }

    public void setPort(int port) {
        getUrl().setPort(port);
    }

    public void setDomain(String domain) {
        getUrl().setDomain(domain);
    }

    public void setPath(String path) {
        getUrl().setPath(path);
    }

    public void setPathPrefix(String pathPrefix) {
        getUrl().setPathPrefix(pathPrefix);
    }

    public void setContextualPath(String contextualPath) {
        getUrl().setContextualPath(contextualPath);
    }

    public void setEncodeSession(String encodeSession) {
        // The assertion only runs when assertions are enabled; otherwise any value but a
        // case-insensitive "TRUE", null included, turns session encoding off.
        assert !(encodeSession == null ||
            !"TRUE".equalsIgnoreCase(encodeSession) &&
            !"FALSE".equalsIgnoreCase(encodeSession));

        if ("TRUE".equalsIgnoreCase(encodeSession)) {
            getUrl().setEncodeSession(true);
        } else {
            getUrl().setEncodeSession(false);
        }
    }

    public void release() {
        init();
    }

    public int doStartTag()
        throws JspException {
        return EVAL_BODY_BUFFERED;
    }

    public int doEndTag()
        throws JspException {
        // With var set, nothing is written to the page.
        if (var != null) {
            pageContext.setAttribute(var, getUrl().toString(), scope);

        } else {
            try {
                pageContext.getOut().print(getUrl().toString());
            } catch (IOException ioe) {
                // Only the message of the I/O error is carried over.
                throw new JspTagException(ioe.getMessage());
            }
        }

        return EVAL_PAGE;
    }

    public String getServletMapping() {
        return servletMapping;
    }

    public void setServletMapping(String servletMapping) {
        this.servletMapping = servletMapping;
        // For "ShowPropertyServlet" this sets "/ShowPropertyServlet".
        res_url.setContextualPath("/" + servletMapping);
    }

    public String getNodePath() {
        return res_url.getNodePath();
    }

    public void setNodePath(String nodePath) {
        res_url.setNodePath(nodePath);
    }

    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);

        res_url =ShowPropertyURL.createShowPropertyURL(
        (javax.servlet.http.HttpServletRequest)pageContext.getRequest(),
        (javax.servlet.http.HttpServletResponse)pageContext.getResponse());

        // point the URL at the servlet mapping, if one is set
        String contextPath = getServletMapping();
        // A null or blank mapping leaves the contextual path as the factory created it.
        if((null!=contextPath)&&(contextPath.trim().length()!=0)) {
            res_url.setContextualPath("/"+getServletMapping());
        }
    }

    protected GenericURL getUrl() {
        return res_url;
    }
}
