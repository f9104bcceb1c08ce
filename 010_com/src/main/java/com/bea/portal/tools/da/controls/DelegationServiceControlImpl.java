/*
 * Implements the delegation control by forwarding to the static DelegationService API. Each method
 * first checks its ResourceContext, takes the HTTP request from it and turns that into a
 * P13nContextHandler through DelegationUtility, which is the handler every service call receives.
 * The paged lookup wraps a plain list in ListPagedResult.
 */
package com.bea.portal.tools.da.controls;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * A control to retrieve the information from Config/Entitlements DelegationService 
 **/
@ControlImplementation(isTransient = true)
public class DelegationServiceControlImpl extends ArgumentChecker implements
		DelegationServiceControl {
	/**
	 * Besides the context, this method alone also checks webApp, resourceId and capability through
	 * the inherited ArgumentChecker helpers before reaching the service.
	 */
	public boolean isAccessAllowed(String webApp, String resourceId,
			String capability, ResourceContext context) {
		checkResourceContext(context);
		checkWebApp(context, webApp);
		checkStringNotEmpty(context, resourceId, "resourceId");
		checkStringNotEmpty(context, capability, "capability");

		HttpServletRequest request = context.getRequest();
		P13nContextHandler ctxHandler = DelegationUtility
				.getP13nContextHandler(request);
		boolean allowed = DelegationService.isAccessAllowed(webApp, resourceId,
				capability, ctxHandler);
		return allowed;
	}

	public boolean getParentInheritanceFlag(ResourceContext context) {
		checkResourceContext(context);
		HttpServletRequest request = context.getRequest();
		P13nContextHandler ctxHandler = DelegationUtility
				.getP13nContextHandler(request);
		return DelegationService.getParentInheritanceFlag(ctxHandler);
	}

	public void setParentInheritanceFlag(boolean flag, ResourceContext context) {
		checkResourceContext(context);
		HttpServletRequest request = context.getRequest();
		P13nContextHandler ctxHandler = DelegationUtility
				.getP13nContextHandler(request);
		// The service call is updateParentInheritanceFlag, with the handler first and the flag
		// second.
		DelegationService.updateParentInheritanceFlag(ctxHandler, flag);
	}

	public SortableFilterablePagedResult<String> getResourceIdsOnRoot(
			String root, int pageSize, ResourceContext context)
			throws PolicyRefException {
		checkResourceContext(context);
		HttpServletRequest request = context.getRequest();
		P13nContextHandler ctxHandler = DelegationUtility
				.getP13nContextHandler(request);
		List<String> policies = null;
		// Admin policies under root are looked up against the policy reference list derived from
		// the same context handler.
		policies = DelegationService.getAdminPoliciesOnResourceRoot(root, DelegationService.getPolicyRefList(ctxHandler),
                    ctxHandler);
		// A null answer becomes an empty list so ListPagedResult is always built from a non-null
		// list.
		if (policies == null) {
			policies = ObjectUtilities.implicitCast(Collections.EMPTY_LIST);
		}		
		return new ListPagedResult<String>(String.class, policies, pageSize);
	}
	
	/**
	 * Only the context is checked; roleTaxonomy is passed to the service as given.
	 */
	public boolean canDelegate(String roleTaxonomy, ResourceContext context) {
	       checkResourceContext(context);
	       HttpServletRequest request = context.getRequest();
	       P13nContextHandler ctxHandler = DelegationUtility
	               .getP13nContextHandler(request);
	       
	       return DelegationService.canDelegate(roleTaxonomy, ctxHandler);
	}
}
