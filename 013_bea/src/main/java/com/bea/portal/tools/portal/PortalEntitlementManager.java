/*
 * Checks, creates and removes "edit" security policies that grant the PortalSystemAdministrator
 * role on placeholder resources, either a placeholder definition inside a page of a web app or a
 * placeholder instance inside a desktop page. Each set or remove method builds an entitlement
 * resource, copies its enterprise app, web app and resource names into a SecurityPolicyItem with a
 * one-role list and the edit capability, then asks SecurityPolicyManager whether that policy
 * exists. Creation happens only when the policy is absent and removal only when it is present. The
 * class holds no instance state, so its methods share nothing between calls.
 */
package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.manager.entitlements.PlaceholderEntitlementResource;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementHelper;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortalEntitlementManager implements Serializable {

	private static final long serialVersionUID = 1L;

	// placeholder definition
	public boolean doesPlaceholderDefinitionPolicyExist(String webApp,
			PageDefinitionId pageDefId,
			PlaceholderDefinitionId placeholderDefId) {
		// The resource is built with the "edit" capability, the same one that
		// setPlaceholderDefinitionPolicy uses, so this check looks at the resource that method
		// protects.
		PortalEntitlementResource resource = PortalEntitlementHelper
				.createPlaceholderDefinitionResource(webApp, pageDefId,
						placeholderDefId, "edit");
		// Reports whether the resource is under any policy, as decided by Authorization.
		boolean returnValue = Authorization.isProtectedResource(resource);
		return returnValue;
	}

	public void setPlaceholderDefinitionPolicy(String webApp,
			PageDefinitionId pageDefId, PlaceholderDefinitionId placeholderDefId)
			throws PolicyCreateException, PolicyExistsException {
		PortalEntitlementResource resource = PortalEntitlementHelper
				.createPlaceholderDefinitionResource(webApp, pageDefId,
						placeholderDefId, "edit");
		List<String> groupList = new ArrayList<String>();
		// removePlaceholderDefinitionPolicy builds the same one-role list and edit capability, so
		// the item it checks and removes describes the policy created here.
		groupList.add("PortalSystemAdministrator");
		SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
		securityPolicyItem.setEntAppName(resource.getEntAppName());
		securityPolicyItem.setWebAppName(resource.getWebAppName());
		securityPolicyItem.setResourceId(resource.getResourceName());
		securityPolicyItem.setRoleList(groupList);
		securityPolicyItem
				.setCapability("edit");
		// Checking first makes a repeated call a no-op for a policy already in place, though the
		// method still declares PolicyExistsException from the create call.
		if (!SecurityPolicyManager.policyExists(securityPolicyItem)) {
			SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);
		}
	}

	public void removePlaceholderDefinitionPolicy(String webApp,
			PageDefinitionId pageDefId, PlaceholderDefinitionId placeholderDefId)
			throws PolicyRemoveException, PolicyNotFoundException {
		PortalEntitlementResource resource = PortalEntitlementHelper
				.createPlaceholderDefinitionResource(webApp, pageDefId,
						placeholderDefId, "edit");
		List<String> groupList = new ArrayList<String>();
		groupList.add("PortalSystemAdministrator");
		SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
		securityPolicyItem.setEntAppName(resource.getEntAppName());
		securityPolicyItem.setWebAppName(resource.getWebAppName());
		securityPolicyItem.setResourceId(resource.getResourceName());
		securityPolicyItem.setRoleList(groupList);
		securityPolicyItem
				.setCapability("edit");
		// Removal is skipped when no matching policy exists, so removing twice, or removing before
		// any set, does nothing.
		if (SecurityPolicyManager.policyExists(securityPolicyItem)) {
			SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
		}
	}

	// placeholder instance
	public boolean doesPlaceholderInstancePolicyExist(
			DesktopDefinitionId desktopDefinitionId,
			PageDefinitionId pageDefinitionId,
			PlaceholderDefinitionId placeholderDefinitionId) {
		// Instance-level existence is delegated wholly to PortalEntitlementHelper, unlike the
		// definition-level check, which builds its resource here.
		return PortalEntitlementHelper.doesPlaceholderInstancePolicyExist(
				desktopDefinitionId, pageDefinitionId, placeholderDefinitionId);
	}

	public void setPlaceholderInstancePolicy(
			DesktopDefinitionId desktopDefinitionId,
			PageDefinitionId pageDefinitionId,
			PlaceholderDefinitionId placeholderDefinitionId)
			throws PolicyCreateException, PolicyExistsException {

		// The instance resource is keyed by desktop, page and placeholder ids, and the enterprise
		// and web app names come from the resource itself because no webApp argument is passed.
		PlaceholderEntitlementResource resource = PlaceholderEntitlementResource
				.createPlaceholderUpdateEntitlementResource(desktopDefinitionId,
						pageDefinitionId, placeholderDefinitionId);
		List<String> roleList = new ArrayList<String>();
		roleList.add("PortalSystemAdministrator");
		SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
		securityPolicyItem.setEntAppName(resource.getEntAppName());
		securityPolicyItem.setWebAppName(resource.getWebAppName());
		securityPolicyItem.setResourceId(resource.getResourceName());
		securityPolicyItem.setRoleList(roleList);
		securityPolicyItem
				.setCapability("edit");
		if (!SecurityPolicyManager.policyExists(securityPolicyItem)) {
			SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);
		}
	}

	/**
	 * Declared static, so callers can invoke it without an instance. It builds the same resource
	 * and item as setPlaceholderInstancePolicy, so it checks for and removes exactly the policy
	 * that method creates.
	 */
	public static void removePlaceholderInstancePolicy(
			DesktopDefinitionId desktopDefinitionId,
			PageDefinitionId pageDefinitionId,
			PlaceholderDefinitionId placeholderDefinitionId)
			throws PolicyRemoveException, PolicyNotFoundException {
		PlaceholderEntitlementResource resource = PlaceholderEntitlementResource
				.createPlaceholderUpdateEntitlementResource(desktopDefinitionId,
						pageDefinitionId, placeholderDefinitionId);
		List<String> groupList = new ArrayList<String>();
		groupList.add("PortalSystemAdministrator");
		SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
		securityPolicyItem.setEntAppName(resource.getEntAppName());
		securityPolicyItem.setWebAppName(resource.getWebAppName());
		securityPolicyItem.setResourceId(resource.getResourceName());
		securityPolicyItem.setRoleList(groupList);
		securityPolicyItem
				.setCapability("edit");
		if (SecurityPolicyManager.policyExists(securityPolicyItem)) {
			SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
		}
	}

}
