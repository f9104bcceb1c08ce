/*
 * Declares, as a Beehive control interface, the delegated-administration policy operations a
 * control must supply, each carrying a ResourceContext. Most calls address a policy by group name,
 * resource id and capability; the child-role pair uses only group name and resource id. Mutating
 * calls declare DelegationPolicyManagementException, while the read calls declare no checked
 * exceptions.
 */
package com.bea.portal.tools.da.controls;

import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.portal.tools.common.ResourceContext;

import java.util.Hashtable;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface DelegationPolicyManagerControl {

	public  void createPolicy(String groupName, String resourceId,
			String capability, List<String> role, ResourceContext rc) throws DelegationPolicyManagementException;  

	public  void removePolicy(String groupName, String resourceId,
			String capability, ResourceContext rc) throws DelegationPolicyManagementException; 

	public  SecurityPolicyItem getPolicy(String groupName, String resourceId,
			String capability, ResourceContext rc); 

	public  Hashtable<String, CapabilityView> getPolicies(
			String groupName, String resourceId, String capability,
			ResourceContext rc);  

	public  void addRoleToPolicy(String groupName, String resourceId,
			String capability, String role, ResourceContext rc) throws DelegationPolicyManagementException; 

	/**
	 * Besides management failures, this may report PolicyNotFoundException, unlike
	 * addRoleToPolicy.
	 */
	public  void removeRoleFromPolicy(String groupName,
		String resourceId, String capability, String role,
		ResourceContext rc) throws DelegationPolicyManagementException, PolicyNotFoundException;

	public  boolean canManageChildRoles(String groupName,
		String resourceId, ResourceContext rc);

	public  void setCanManageChildRoles(boolean manageChild,
		String groupName, String resourceId, ResourceContext rc) throws DelegationPolicyManagementException;
	
}
