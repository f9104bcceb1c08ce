/*
 * Holds one entitlement: a resource name, the Role granted on it, and a list of capabilities.
 * Equality and hashing both go through toString, so two definitions match exactly when their
 * resource names, role names and capability texts, in list order, render the same. A definition
 * built with the empty constructor needs setRole and setCapabilites before toString, equals or
 * hashCode can run.
 */
package com.bea.p13n.entitlements.common;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class EntitlementDefinition implements Serializable {
    private String resourceName_;
    private Role role_;
    private List capabilities_;

    /**
     * Creates an empty entitlement definition.
     */
    public EntitlementDefinition() {
    }

    /**
     * EntitlementDefinition.
     * @param newResourceName
     * @param newRole
     * @param newCapabilities
     */
    public EntitlementDefinition(
        String newResourceName,
        Role newRole,
        List newCapabilities) {
        resourceName_ = newResourceName;
        role_ = newRole;
        // The list reference is kept as given, so later changes to the caller's list also change
        // toString, equals and hashCode.
        capabilities_ = newCapabilities;
    }

    /**
     * equals
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (obj instanceof EntitlementDefinition) {
            EntitlementDefinition newEntitlementDefinition =
                (EntitlementDefinition) obj;
            // Capabilities compare in list order: [view, edit] and [edit, view] on the same
            // resource and role render differently and are not equal.
            if (toString()
                .equals(newEntitlementDefinition.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * finalize
     * @throws Throwable
     */
    protected void finalize() throws Throwable {
        super.finalize();
    }
    /**
     * getCapabilities
     * @return List
     */
    public List getCapabilities() {
        return capabilities_;
    }
    /**
     * getResourceName
     * @return String
     */
    public String getResourceName() {
        return resourceName_;
    }
    /**
     * getRole
     * @return Role
     */
    public Role getRole() {
        return role_;
    }

    /**
     * hashCode
     * @return int
     */
    public int hashCode() {
        // Uses the same string as equals, so equal definitions always share a hash code.
        return toString().hashCode();
    }
    /**
     * setCapabilites
     * @param newCapabilites
     */
    public void setCapabilites(List newCapabilites) {
        capabilities_ = newCapabilites;
    }

    /**
     * setResourceName
     * @param newResourceName
     */
    public void setResourceName(String newResourceName) {
        resourceName_ = newResourceName;
    }
    /**
     * setRole
     * @param newRole
     */
    public void setRole(Role newRole) {
        role_ = newRole;
    }

    /**
     * toString
     * @return String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb
            .append("\nEntitlementDefinition: \n")
            .append("ResourceName:")
            .append(resourceName_)
            .append("\n")
            .append("Role:")
            .append(role_.getName())
            .append("\n");
        Iterator it = getCapabilities().iterator();
        while (it.hasNext()) {
            sb.append(it.next()).append("\n");
        }
        return sb.toString();
    }
}
