/*
 * Finds the exception recorded in the webflow response for the portlet currently being rendered,
 * and either writes out its message or exposes the exception to the page. doStartTag gets the
 * portal session from the request. It looks up the content using the current page's identifier and
 * the portlet identifier stored in the request, then acts on that response's exception. The tag
 * body is never evaluated.
 */
package com.bea.portal.appflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 *  This tag is used to retrieve the Exception that was set in the Portlet's 
 *  rendering response. It implements JSP's tag interface.
 *
 */

public class GetExceptionTag extends TagSupport {

    /**
     * Holds the "type" attribute; in this class only release, getType and setType touch it, while
     * GetExceptionTagExtraInfo reads the same attribute to type the scripting variable.
     */
    protected String type = null;

    /**
     * Clears type after the superclass reset, so a reused handler does not carry the previous
     * value.
     */
    public void release() {
        super.release();
        type = null;
    }

    public int doStartTag() throws JspException {
        super.doStartTag();

        HttpServletRequest request = 
            (HttpServletRequest)super.pageContext.getRequest();
        
        // A ClassCastException anywhere in this lookup is caught below and the tag outputs
        // nothing; one example is a "portal_render_portlet" attribute that is not a
        // PortletIdentifier.
        try {
            PortalSession ps = 
                PortalAppflowFactory.getPortalSession(request);
            WebflowResponse wfRes = 
                ps.getContentForPortlet
                (getPageIdentifier(request), getPortletIdentifier(request));
            Exception ex = wfRes.exception();
            // If the response has no exception, nothing is written and no attribute is set.
            if (ex != null) {
                if (super.id == null) {
                    JspWriter out = super.pageContext.getOut();
                    try {
                        // JspWriter prints a null message as the text "null".
                        out.print(ex.getMessage());
                    } catch (IOException ioe) {
                        // Only the IOException's message is kept in the JspException.
                        throw new JspException(ioe.getMessage());
                    }
                } else {
                    // This stores the exception in page scope, which matches the variable that
                    // GetExceptionTagExtraInfo declares AT_END under the same id.
                    super.pageContext.setAttribute(super.id, ex);
                }
            }
        }  catch (ClassCastException cce) {
          // ignore
        }
        return SKIP_BODY;
    }

    public PageIdentifier getPageIdentifier(HttpServletRequest request) {
        return PortalAppflowFactory
            .getPortalRequest(request)
            .getPortalState()
            .getCurrentPageState()
            .getPageIdentifier();
    }

    public PortletIdentifier getPortletIdentifier(HttpServletRequest request) {
        // Returns null when the attribute is absent.
        return (PortletIdentifier)
            request.getAttribute("portal_render_portlet");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
