package com.bea.portal.tools.entitlements.controls;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.portal.tools.common.ResourceContext;

import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Provides control for SecurityPolicyManager.
 */
@ControlInterface ()
public interface SecurityPolicyManagerControl {

    /**
     * Return a List of all PolicyItems for the specified P13nResource
     * @param item The SecurityPolicyItem for which to retrieve the policies
     * optionally identifying the P13nResourceScope and other attributes to use as a filter
     * @param context the ResourceContext for this delegated control.
     */
    List<ResourcePolicyBean> listPoliciesForResource(SecurityPolicyItem item, 
            ResourceContext context);
    
    /**
     * Returns whether or not a policy exists.
     * 
     * @param item The SecurityPolicyItem for which to check for existing policies
     * optionally identifying the P13nResourceScope and other attributes to use as a filter
     * @param context the ResourceContext for this delegated control.
     */
    boolean policyExists(SecurityPolicyItem item, 
            ResourceContext context);
    
    /**
     * Removes a SecurityPolicyItem from the PolicyStore.
     * @param item The SecurityPolicyItem to remove from the store.
     * @param context the ResourceContext for this delegated control.
     * @throws com.bea.p13n.entitlements.common.PolicyNotFoundException
     * @throws com.bea.p13n.entitlements.common.PolicyRemoveException
     */
    void removeSecurityPolicy(SecurityPolicyItem item, 
            ResourceContext context)
        throws PolicyNotFoundException, PolicyRemoveException;
    
    /**
     * Creates a new SecurityPolicyItem in the PolicyStore.
     * @param item The SecurityPolicyItem to be created.
     * @param context the ResourceContext for this delegated control.
     * @throws com.bea.p13n.entitlements.common.PolicyExistsException
     * @throws com.bea.p13n.entitlements.common.PolicyCreateException
     */
    void createSecurityPolicy(SecurityPolicyItem item, 
            ResourceContext context)
        throws PolicyExistsException, PolicyCreateException;
    
    /**
     * Updates a SecurityPolicyItem in the PolicyStore.
     * @param item The SecurityPolicyItem to be updated.
     * @param context the ResourceContext for this delegated control.
     * @throws com.bea.p13n.entitlements.common.PolicyNotFoundException
     * @throws com.bea.p13n.entitlements.common.PolicyCreateException
     */
    void updateSecurityPolicy(SecurityPolicyItem item, 
            ResourceContext context)
        throws PolicyNotFoundException, PolicyCreateException;
    
    /**
     * Gets a SecurityPolicyItem from the PolicyStore.
     * @param item The SecurityPolicyItem to retrieve from the store.
     * @param context the ResourceContext for this delegated control.
     * @throws com.bea.p13n.entitlements.common.PolicyNotFoundException
     */
    SecurityPolicyItem getSecurityPolicyItem(SecurityPolicyItem item, 
            ResourceContext context)
        throws PolicyNotFoundException;
    
}
