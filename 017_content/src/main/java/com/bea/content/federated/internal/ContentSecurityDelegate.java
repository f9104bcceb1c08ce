/*
 * Declares the security operations the content manager calls on content resources: access checks,
 * checks for delegated administration policies at a taxonomy root, and creating and removing
 * delegation policies. Resources are named by string identifiers and capabilities by strings,
 * except in isAdminPolicyOnResourceRoot, which takes a NodeCapability. The last three methods
 * build the entitlement objects for a servlet request. createEntitlementRequest comes first; its
 * result is then given to createP13nContextHandler and setContextAttribute.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.federated.NodeCapability;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * What the content manager needs of the entitlement and delegated administration services:
 * access checks on content resources (named by their taxonomy) and the policies on them. The
 * implementation is named by the system property
 * <code>com.bea.content.federated.internal.ContentSecurityDelegate</code>, by default
 * {@link P13nContentSecurityDelegate}.
 */
public abstract class ContentSecurityDelegate {

    /**
     * Returns true when the context may use the capability on the identified resource; a failed
     * check throws EntitlementsException rather than returning false.
     */
    public abstract boolean isAccessAllowed(String resourceId, String capability, ContentContext context)
        throws EntitlementsException;

    /**
     * Tells whether a delegated administration policy for the capability is set on the root of
     * the resource's taxonomy.
     */
    public abstract boolean isAdminPolicyOnResourceRoot(String resourceId, NodeCapability capability,
                                                        ContentContext context)
        throws PolicyRefException, EntitlementsException;

    /**
     * Grants the capability on the resource to every role in roleList.
     */
    public abstract void createDelegationPolicy(String resourceId, String capability, List<String> roleList,
                                                ContentContext context)
        throws DelegationPolicyManagementException, EntitlementsException;

    /**
     * Takes a part of a resource identifier rather than a whole one, unlike
     * removeDelegationPolicy.
     */
    public abstract void removePoliciesOnResourceSubString(String resourceSubString, ContentContext context)
        throws DelegationPolicyManagementException, EntitlementsException;

    public abstract void removeDelegationPolicy(String resourceRoot, String capability, ContentContext context)
        throws DelegationPolicyManagementException, EntitlementsException;

    public abstract EntitlementRequest createEntitlementRequest(HttpServletRequest request)
        throws EntitlementsException;

    public abstract P13nContextHandler createP13nContextHandler(EntitlementRequest entitlementRequest);

    /**
     * Stores one attribute on an entitlement request under the given scope value.
     */
    public abstract void setContextAttribute(EntitlementRequest entitlementRequest, int scope, String attrName,
                                             Object attrValue);
}
