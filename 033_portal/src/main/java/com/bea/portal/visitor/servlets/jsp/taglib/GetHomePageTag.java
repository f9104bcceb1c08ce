/*
 * Publishes the identifier of the visitor's current page state under the tag's id. When there is
 * no current page state, the attribute is left unset.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalState;

import javax.servlet.jsp.JspException;

public class GetHomePageTag
   extends VisitorBaseTag {
    private static Debug debug =
	Debug.getInstance(GetHomePageTag.class);

    public void release() {
	super.release();
    }

    public int doStartTag()
	throws JspException {
	PageIdentifier homePage = null;
	PortalState portalState;
	PageState pageState;

	portalState = getPortalStateForVisitor(null);
	pageState = portalState.getCurrentPageState();
	// Without a current page the tag sets nothing, so the page must handle an absent attribute.
	if (pageState != null) {
	    homePage = pageState.getPageIdentifier();
	    pageContext.setAttribute(id, homePage);
	}

	return SKIP_BODY;
    }
}
