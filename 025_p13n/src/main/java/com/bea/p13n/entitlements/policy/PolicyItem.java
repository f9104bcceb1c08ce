/*
 * Holds the fields that role and security policies share, as a serializable bean that
 * RolePolicyItem and SecurityPolicyItem extend. Mutable values are guarded: the user and group
 * lists and the modified date are copied both on the way in and on the way out, so no caller ever
 * holds the item's own objects. A list that is null reads back as an empty list. Subclasses build
 * copies through copyFrom, which sends those same fields through the copying setters. The context
 * handler is transient, so it is not serialized.
 */
package com.bea.p13n.entitlements.policy;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What role and security policies have in common: the resource they are set
 * on (enterprise application, web application, resource id), the users and
 * groups they name, and descriptive data.
 */
public class PolicyItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entAppName;
    private String webAppName;
    private String resourceId;
    private String policyName;
    private String description;
    /**
     * Null means no list was set. Inside the item this differs from an empty list, but both read
     * back as an empty list.
     */
    private List<String> userList;
    private List<String> groupList;
    private String roleSegmentName;
    private String roleSegmentDoc;
    private boolean roleSegmentLogicalAnd;
    /**
     * Starts at 0 until it is set, and no range is checked here.
     */
    private int policyUser;
    private int resourceScope;
    private Date modifiedDate;
    private RoleProviderDescription providerDescription;
    /**
     * Transient, so serialization leaves it out and a deserialized item has a null handler until
     * one is set again.
     */
    private transient P13nContextHandler contextHandler;

    /**
     * Leaves every field at its default (null, false or 0), and the list getters still return
     * empty lists.
     */
    public PolicyItem() {
    }

    public String getEntAppName() {
        return entAppName;
    }

    public void setEntAppName(String entAppName) {
        this.entAppName = entAppName;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public void setWebAppName(String webAppName) {
        this.webAppName = webAppName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /** Returns the policy's name; for a role policy, the role. */
    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Returns the users the policy names (a copy), never null. */
    public List<String> getUserList() {
        // Returns a new ArrayList on each call, so editing the result never changes the policy;
        // the setter must be used instead.
        return userList == null ? new ArrayList<String>() : new ArrayList<String>(userList);
    }

    public void setUserList(List<String> userList) {
        // Copies the argument, so the caller may keep changing its own list without touching the
        // policy. Null clears the list.
        this.userList = userList == null ? null : new ArrayList<String>(userList);
    }

    /** Returns the groups the policy names (a copy), never null. */
    public List<String> getGroupList() {
        return groupList == null ? new ArrayList<String>() : new ArrayList<String>(groupList);
    }

    public void setGroupList(List<String> groupList) {
        this.groupList = groupList == null ? null : new ArrayList<String>(groupList);
    }

    public String getRoleSegmentName() {
        return roleSegmentName;
    }

    public void setRoleSegmentName(String roleSegmentName) {
        this.roleSegmentName = roleSegmentName;
    }

    /** Returns the policy's condition document (an expression over the entitlement request). */
    public String getRoleSegmentDoc() {
        return roleSegmentDoc;
    }

    public void setRoleSegmentDoc(String roleSegmentDoc) {
        this.roleSegmentDoc = roleSegmentDoc;
    }

    /** Tells whether the condition must hold as well as membership (true) or instead of it. */
    public boolean getRoleSegmentLogicalAnd() {
        return roleSegmentLogicalAnd;
    }

    public void setRoleSegmentLogicalAnd(boolean roleSegmentLogicalAnd) {
        this.roleSegmentLogicalAnd = roleSegmentLogicalAnd;
    }

    /** Returns the kind of user the policy is for. */
    public int getPolicyUser() {
        return policyUser;
    }

    public void setPolicyUser(int policyUser) {
        this.policyUser = policyUser;
    }

    /** Returns the role scope of the resource, see P13nResource. */
    public int getResourceScope() {
        return resourceScope;
    }

    public void setResourceScope(int resourceScope) {
        this.resourceScope = resourceScope;
    }

    /** Returns when the policy was last stored, or null. */
    public Date getModifiedDate() {
        // Date is mutable, so it is copied by value through getTime on both get and set.
        return modifiedDate == null ? null : new Date(modifiedDate.getTime());
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate == null ? null : new Date(modifiedDate.getTime());
    }

    /** Returns the role mapping provider the policy is kept by, or null for the default one. */
    public RoleProviderDescription getProviderDescription() {
        // Returned as stored, without the copying that the lists and the date get.
        return providerDescription;
    }

    public void setProviderDescription(RoleProviderDescription providerDescription) {
        this.providerDescription = providerDescription;
    }

    public P13nContextHandler getContextHandler() {
        return contextHandler;
    }

    public void setContextHandler(P13nContextHandler contextHandler) {
        this.contextHandler = contextHandler;
    }

    /** Copies the common fields of another policy into this one. */
    protected void copyFrom(PolicyItem other) {
        // Scalar and String fields are assigned directly. The lists and the date go through the
        // setters, so this item gets its own copies, while providerDescription and contextHandler
        // end up shared with other. A null other throws NullPointerException.
        entAppName = other.entAppName;
        webAppName = other.webAppName;
        resourceId = other.resourceId;
        policyName = other.policyName;
        description = other.description;
        setUserList(other.userList);
        setGroupList(other.groupList);
        roleSegmentName = other.roleSegmentName;
        roleSegmentDoc = other.roleSegmentDoc;
        roleSegmentLogicalAnd = other.roleSegmentLogicalAnd;
        policyUser = other.policyUser;
        resourceScope = other.resourceScope;
        setModifiedDate(other.modifiedDate);
        providerDescription = other.providerDescription;
        contextHandler = other.contextHandler;
    }
}
