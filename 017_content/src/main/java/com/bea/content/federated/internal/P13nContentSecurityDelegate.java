/*
 * Implements ContentSecurityDelegate by forwarding each call to the personalization delegation
 * service, delegation policy manager or entitlement helper. Every policy call takes its
 * P13nContextHandler from the given ContentContext, and the calls that accept an entitlement
 * request are given null.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.federated.NodeCapability;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class P13nContentSecurityDelegate extends ContentSecurityDelegate {

	/**
	 * The capability string is passed through unchanged, so the caller must supply the name the
	 * delegation service expects.
	 */
	public boolean isAccessAllowed(String resourceId, String capability, ContentContext context)
		throws EntitlementsException {
		
		return DelegationService.isAccessAllowed(
			null /* entitlementRequest */,
			resourceId,
			capability,
			context.getP13nContextHandler());
	}
	
	/**
	 * Converts the NodeCapability to its delegated capability name before asking whether the
	 * resource root has an admin policy.
	 */
	public boolean isAdminPolicyOnResourceRoot(String resourceId, NodeCapability capability,
		ContentContext context) throws PolicyRefException, EntitlementsException {
		
		return DelegationService.isAdminPolicyOnResourceRoot(
			resourceId,
			context.getP13nContextHandler(),
			capability.getDelegatedCapabilityName());
	}
	
	public void createDelegationPolicy(String resourceId, String capability, List<String> roleList,
		ContentContext context) throws DelegationPolicyManagementException, EntitlementsException {
		
		 DelegationPolicyManager.createDelegationPolicy(
			null /* entitlementRequest */,
			resourceId,
			capability,
			roleList,
			context.getP13nContextHandler());
	}
	
	/**
	 * Removes every policy whose resource id contains the substring, including objects that carry
	 * admin policies.
	 */
	public void removePoliciesOnResourceSubString(String resourceSubString, ContentContext context)
		throws DelegationPolicyManagementException, EntitlementsException {
		
		DelegationPolicyManager.removePoliciesOnResourceSubString(resourceSubString, 
			null /* entitlementRequest */,
			true /* includeObjectsWithAdminPolicies */,
			context.getP13nContextHandler());		
	}
	
	/**
	 * The resource id and capability together identify the single policy to remove.
	 */
	public void removeDelegationPolicy(String resourceRoot, String capability, ContentContext context)
		throws DelegationPolicyManagementException, EntitlementsException {
		
		DelegationPolicyManager.removeDelegationPolicy(
			null /* entitlementRequest */, 
			resourceRoot, 
			capability,
			context.getP13nContextHandler());
	}
	
	public EntitlementRequest createEntitlementRequest(HttpServletRequest request) throws EntitlementsException {
		return EntitlementHelper.createEntitlementRequest(request);
	}
	
	/**
	 * Both factory methods only forward to EntitlementHelper; the handler built here is of the
	 * type that the policy calls above read from ContentContext.
	 */
	public P13nContextHandler createP13nContextHandler(EntitlementRequest entitlementRequest) {
		return EntitlementHelper.createP13nContextHandler(entitlementRequest);
	}
	
	public void setContextAttribute(EntitlementRequest entitlementRequest, int scope, String attrName,
		Object attrValue) {
		
		EntitlementHelper.setContextAttribute(entitlementRequest, scope, attrName, attrValue);
	}
}
