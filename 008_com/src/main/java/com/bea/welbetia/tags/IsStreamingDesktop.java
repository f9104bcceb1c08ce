package com.bea.welbetia.tags;

import com.bea.netuix.servlets.manager.AppContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Only render the body if NOT in a .portal desktop
 * @jsp.tag
 * 
 * description="sets the attribute named by id to true when the desktop is not a .portal desktop, 
 * and renders the body only then"
 */
public class IsStreamingDesktop extends TagSupport {

    private static final long serialVersionUID = 1L;

    public int doStartTag() throws JspException {
	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	AppContext ctx = AppContext.getAppContext(request);
	
	// Here any desktop that is not a .portal desktop counts as streaming.
	boolean isStreamingDesktop = !ctx.isDotPortal();
	
	// The attribute is optional; the body is still included or skipped without an id.
	if (getId() != null) {
	    request.setAttribute(getId(), isStreamingDesktop);
	}
	
	return (isStreamingDesktop)? EVAL_BODY_INCLUDE : SKIP_BODY;
    }
}
