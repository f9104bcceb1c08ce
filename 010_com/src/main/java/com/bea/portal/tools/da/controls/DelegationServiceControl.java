/*
 * Declares the Beehive control contract for delegation queries: access checks for a web app
 * resource and capability, reading and updating the parent inheritance flag, paged resource ids
 * under a root, and a delegation check for a role taxonomy, each taking a ResourceContext.
 */
package com.bea.portal.tools.da.controls;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface DelegationServiceControl {
	public boolean isAccessAllowed(String webApp, String resourceId,
			String capability, ResourceContext context);

	public boolean getParentInheritanceFlag(ResourceContext context);

	public void setParentInheritanceFlag(boolean flag, ResourceContext context);

	public SortableFilterablePagedResult<String> getResourceIdsOnRoot(
			String root, int pageSize, ResourceContext context)
			throws PolicyRefException;
	
	public boolean canDelegate(String roleTaxonomy, 
	        ResourceContext context);


}
