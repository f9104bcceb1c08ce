/*
 * Pairs one P13nResource with a set of policy items, rejecting a null resource or item with a
 * localized IllegalArgumentException. Equality, hash code and toString all come from the resource
 * alone, so two beans for the same resource are equal whatever policies they hold.
 */
package com.bea.portal.tools.entitlements.controls;

import com.bea.p13n.entitlements.policy.PolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;

import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

public class ResourcePolicyBean {

    /**
     * The bundle is named after this class's fully qualified name.
     */
    private static final String RESOURCE_BUNDLE =
            com.bea.portal.tools.entitlements.controls.ResourcePolicyBean.class.getName();

    private Set<PolicyItem> policies;
    private P13nResource p13nResource;

    public ResourcePolicyBean(P13nResource p13nRes) {
        if(p13nRes == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
            throw new IllegalArgumentException(bundle.getString("nullP13nResource"));
        }
        policies = new HashSet<PolicyItem>();
        p13nResource = p13nRes;
    }

    void add(PolicyItem item) {
        if(item == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
            throw new IllegalArgumentException(bundle.getString("nullPolicyItem"));
        }
        policies.add(item);
    }

    /**
     * A null set is ignored, but a set containing null is rejected before anything is added, so
     * the bean's own set stays unchanged. The parameter shadows the field, hence this.policies
     * below.
     */
    void addAll(Set<PolicyItem> policies) {
        if(policies == null)
            return;

        if(policies.contains(null)) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
            throw new IllegalArgumentException(bundle.getString("nullPolicyElement"));
        }
        this.policies.addAll(policies);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourcePolicyBean)) return false;

        final ResourcePolicyBean resourcePolicyBean = (ResourcePolicyBean) o;

        if (!p13nResource.equals(resourcePolicyBean.p13nResource)) return false;

        return true;
    }

    public int hashCode() {
        return p13nResource.hashCode();
    }

    /**
     * The field itself is returned, so a caller's changes go straight into the bean.
     */
    public Set<PolicyItem> getPolicies() {
        return policies;
    }

    public P13nResource getP13nResource() {
        return p13nResource;
    }

    public String toString() {
        return p13nResource.getResourceName();
    }

}
