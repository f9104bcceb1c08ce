/*
 * Captures the identifying fields of a SecurityPolicyItem into an immutable serializable object:
 * enterprise application, web application, resource, capability and policy user kind. Nothing but
 * the constructor assigns the fields, and only getters and toString follow, so the values never
 * change once built.
 */
package com.bea.p13n.entitlements.management.internal.policyref;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

import java.io.Serializable;

/**
 * The key of a stored security policy: application, web application,
 * resource and capability, with the kind of user the policy is for.
 */
public class PolicyElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entAppName;
    private final String webAppName;
    private final String resourceId;
    private final String capability;
    private final int policyUser;

    /**
     * @param item the policy whose key this is
     */
    public PolicyElement(SecurityPolicyItem item) {
        // Each field is read once here, so later changes to the item do not reach this object. A
        // null item throws NullPointerException at this first call.
        this.entAppName = item.getEntAppName();
        this.webAppName = item.getWebAppName();
        this.resourceId = item.getResourceId();
        this.capability = item.getCapability();
        this.policyUser = item.getPolicyUser();
    }

    public String getEntAppName() {
        return entAppName;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getCapability() {
        return capability;
    }

    public int getPolicyUser() {
        return policyUser;
    }

    public String toString() {
        return "PolicyElement[" + entAppName + "/" + webAppName + "/" + resourceId + ":" + capability + "]";
    }
}
