/*
 * Extends PolicyItem with a capability and a list of allowed roles to model a security policy. The
 * role list follows the same copy-in, copy-out rule as the inherited user and group lists, so a
 * null list reads back empty. Copies come from the copy constructor, which reuses copyFrom, or
 * from clone. Clone keeps the runtime class and then gives the copy lists of its own.
 */
package com.bea.p13n.entitlements.policy;

import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A security policy: who may use a capability of a resource. A user may when
 * the policy names the user, one of the user's groups, or one of the roles the
 * user is in.
 */
public class SecurityPolicyItem extends PolicyItem implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String capability;
    /**
     * Null until it is set; getRoleList turns null into an empty list.
     */
    private List<String> roleList;

    public SecurityPolicyItem() {
    }

    /**
     * @param entAppName the enterprise application
     * @param webAppName the web application, or null for the whole application
     * @param resourceId the resource
     * @param userList the users allowed, or null
     * @param groupList the groups allowed, or null
     * @param roleList the roles allowed, or null
     * @param capability the capability the policy is about
     * @param contextHandler the context of the caller, or null
     */
    public SecurityPolicyItem(String entAppName, String webAppName, String resourceId,
                              List<String> userList, List<String> groupList, List<String> roleList,
                              String capability, P13nContextHandler contextHandler) {
        setEntAppName(entAppName);
        setWebAppName(webAppName);
        setResourceId(resourceId);
        setUserList(userList);
        setGroupList(groupList);
        setRoleList(roleList);
        setCapability(capability);
        setContextHandler(contextHandler);
    }

    /** Makes a copy of a security policy. */
    public SecurityPolicyItem(SecurityPolicyItem other) {
        // copyFrom only knows the common fields, so the capability and the role list are copied
        // here afterwards. setRoleList gives the copy a list of its own.
        copyFrom(other);
        capability = other.capability;
        setRoleList(other.roleList);
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    /** Returns the roles the policy allows (a copy), never null. */
    public List<String> getRoleList() {
        return roleList == null ? new ArrayList<String>() : new ArrayList<String>(roleList);
    }

    public void setRoleList(List<String> roleList) {
        this.roleList = roleList == null ? null : new ArrayList<String>(roleList);
    }

    /** A copy of this policy (of its class), with lists of its own. */
    public Object clone() {
        try {
            // Object.clone copies fields by reference, so the copy shares the list objects until
            // the next three lines replace them with fresh copies.
            SecurityPolicyItem copy = (SecurityPolicyItem) super.clone();
            copy.setUserList(getUserList());
            copy.setGroupList(getGroupList());
            // The field is passed straight in because setRoleList copies it and keeps null as
            // null.
            copy.setRoleList(roleList);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not reached while this class implements Cloneable. Wrapping the exception keeps
            // clone free of the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return "SecurityPolicyItem[" + getEntAppName() + "/" + getWebAppName() + "/"
            + getResourceId() + ":" + capability + " roles=" + getRoleList() + " users="
            + getUserList() + " groups=" + getGroupList() + "]";
    }
}
