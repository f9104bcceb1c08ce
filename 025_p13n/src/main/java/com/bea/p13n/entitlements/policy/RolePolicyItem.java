/*
 * Models a role policy on top of PolicyItem's shared fields and adds no state of its own. The
 * policy name is the role, and the role segment name falls back to that name when none is set.
 * Copies are made through copyFrom, so a copy's lists and date are its own.
 */
package com.bea.p13n.entitlements.policy;

import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

/**
 * A role policy: who is in a role (the policy name) on a resource of an
 * application. A user is in the role when the policy names the user or one of
 * the user's groups.
 */
public class RolePolicyItem extends PolicyItem {

    private static final long serialVersionUID = 1L;

    public RolePolicyItem() {
    }

    /**
     * @param entAppName the enterprise application, or null for a global role
     * @param webAppName the web application, or null for a role of the whole application
     * @param policyName the role
     * @param resourceScope the role scope of the resource, see P13nResource
     * @param userList the users in the role, or null
     * @param groupList the groups in the role, or null
     * @param roleSegmentDoc the condition of the role, or null
     * @param contextHandler the context of the caller, or null
     */
    public RolePolicyItem(String entAppName, String webAppName, String policyName,
                          int resourceScope, List<String> userList, List<String> groupList,
                          String roleSegmentDoc, P13nContextHandler contextHandler) {
        // Only the parameters are set here. resourceId, policyUser, description and the other
        // fields keep their defaults (null, 0, false) until they are set separately.
        setEntAppName(entAppName);
        setWebAppName(webAppName);
        setPolicyName(policyName);
        setResourceScope(resourceScope);
        setUserList(userList);
        setGroupList(groupList);
        setRoleSegmentDoc(roleSegmentDoc);
        setContextHandler(contextHandler);
    }

    /** Makes a copy of a role policy. */
    public RolePolicyItem(RolePolicyItem other) {
        // copyFrom copies the raw segment name field, so a copy of a policy with no segment name
        // still falls back to its own policy name.
        copyFrom(other);
    }

    /** The role's segment: the role itself (the policy name) unless another is set. */
    public String getRoleSegmentName() {
        // Example: with no segment name set and the policy name Admin, this returns Admin. Once
        // the segment name Editors is set, it returns Editors whatever the policy name is.
        String name = super.getRoleSegmentName();
        return name != null ? name : getPolicyName();
    }

    public String toString() {
        return "RolePolicyItem[" + getPolicyName() + " on " + getEntAppName() + "/"
            + getWebAppName() + "/" + getResourceId() + " users=" + getUserList() + " groups="
            + getGroupList() + "]";
    }
}
