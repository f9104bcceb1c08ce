package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.policy.PolicyItem;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the role and security policies of the server, in memory. A security
 * policy is known by its application, web application, resource and
 * capability; a role policy by its application, web application, resource and
 * role name. Empty names count as absent.
 */
public final class PolicyStore {

    private static final PolicyStore INSTANCE = new PolicyStore();

    private final Map<String, SecurityPolicyItem> securityPolicies =
        new LinkedHashMap<String, SecurityPolicyItem>();
    private final Map<String, RolePolicyItem> rolePolicies =
        new LinkedHashMap<String, RolePolicyItem>();

    private PolicyStore() {
    }

    public static PolicyStore getInstance() {
        return INSTANCE;
    }

    static String norm(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    private static String key(PolicyItem item, String last) {
        return norm(item.getEntAppName()) + "\u0000" + norm(item.getWebAppName()) + "\u0000"
            + norm(item.getResourceId()) + "\u0000" + norm(last);
    }

    /** The key of a security policy. */
    public static String securityKey(String entApp, String webApp, String resourceId, String capability) {
        return norm(entApp) + "\u0000" + norm(webApp) + "\u0000" + norm(resourceId) + "\u0000"
            + norm(capability);
    }

    // ------------------------------------------------------------- security policies

    public synchronized SecurityPolicyItem getSecurityPolicy(SecurityPolicyItem item) {
        SecurityPolicyItem found = securityPolicies.get(key(item, item.getCapability()));
        return found == null ? null : new SecurityPolicyItem(found);
    }

    public synchronized SecurityPolicyItem getSecurityPolicy(String entApp, String webApp,
                                                             String resourceId, String capability) {
        SecurityPolicyItem found =
            securityPolicies.get(securityKey(entApp, webApp, resourceId, capability));
        return found == null ? null : new SecurityPolicyItem(found);
    }

    /** Stores the policy; returns false if one was there and replace is false. */
    public synchronized boolean putSecurityPolicy(SecurityPolicyItem item, boolean replace) {
        String key = key(item, item.getCapability());
        if (!replace && securityPolicies.containsKey(key)) {
            return false;
        }
        SecurityPolicyItem copy = new SecurityPolicyItem(item);
        copy.setContextHandler(null);
        copy.setModifiedDate(new Date());
        securityPolicies.put(key, copy);
        return true;
    }

    public synchronized boolean removeSecurityPolicy(SecurityPolicyItem item) {
        return securityPolicies.remove(key(item, item.getCapability())) != null;
    }

    // ------------------------------------------------------------- role policies

    public synchronized RolePolicyItem getRolePolicy(RolePolicyItem item) {
        RolePolicyItem found = rolePolicies.get(key(item, item.getPolicyName()));
        return found == null ? null : new RolePolicyItem(found);
    }

    /** Stores the policy; returns false if one was there and replace is false. */
    public synchronized boolean putRolePolicy(RolePolicyItem item, boolean replace) {
        String key = key(item, item.getPolicyName());
        if (!replace && rolePolicies.containsKey(key)) {
            return false;
        }
        RolePolicyItem copy = new RolePolicyItem(item);
        copy.setContextHandler(null);
        copy.setModifiedDate(new Date());
        rolePolicies.put(key, copy);
        return true;
    }

    public synchronized boolean removeRolePolicy(RolePolicyItem item) {
        return rolePolicies.remove(key(item, item.getPolicyName())) != null;
    }

    /** Returns copies of all role policies. */
    public synchronized List<RolePolicyItem> getRolePolicies() {
        List<RolePolicyItem> all = new ArrayList<RolePolicyItem>();
        for (RolePolicyItem item : rolePolicies.values()) {
            all.add(new RolePolicyItem(item));
        }
        return all;
    }
}
