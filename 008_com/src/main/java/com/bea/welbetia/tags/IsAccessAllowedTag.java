/*
 * Decides whether access is granted to every control resource in a list and stores the answer as a
 * Boolean page attribute under the tag id. The resources are checked in list order against the
 * p13n context handler for the request. The first denial ends the loop with FALSE, and an empty
 * list leaves TRUE.
 */
package com.bea.welbetia.tags;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.servlets.entitlements.ControlResource;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * @jsp.tag name="isAccessAllowed" tei-class="com.bea.welbetia.tei.IsAccessAllowedTEI" bodycontent="empty"
 * description="Tag that evaluates control resources and stores in a page attribute whether access is allowed to all of them"
 */
public class IsAccessAllowedTag extends EntitlementTag {

	private static final long serialVersionUID = 1L;
	private List controlResources;
	private static final Debug DEBUG = Debug.getInstance(IsAccessAllowedTag.class);

	public IsAccessAllowedTag() {
	}

	public List getControlResources()
	{
		return controlResources;
	}

	public void setControlResources(List controlResources)
	{
		this.controlResources = controlResources;
	}

	public int doStartTag() throws JspException {
		CustomizationContext ctx = null;
		try {
			// A failure to build the customization context becomes a JspException before any
			// resource is checked.
			ctx = new CustomizationContext((HttpServletRequest)pageContext.getRequest());
		} catch (EntitlementsException e) {
			throw new JspException(e);
		}
		
		// Any exception in the loop, such as a list element that is not a ControlResource, is
		// rethrown as JspException, and then no attribute is set.
		try {
			
		Boolean grant = Boolean.TRUE;
		
//		Evaluate each control resource
		ControlResource controlResource;
		int size = controlResources.size();
		for (int i=0; i < size; i++){
			controlResource = (ControlResource) controlResources.get(i);
			boolean can = Authorization.isAccessAllowed(controlResource, 
					getP13nContextHandler(ctx.getRequest()));
			
			if (!can){
				grant = Boolean.FALSE;
				break;
			}
		}
		DEBUG.out("grant: ", grant);
		// Page scope makes the result visible only within the current page.
		pageContext.setAttribute(getId(), grant);
		}
		catch (Exception e){
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public void release() {
		controlResources = null;
	}
}
