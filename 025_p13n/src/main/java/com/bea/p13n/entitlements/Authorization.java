/*
 * Decides access in two stages: findSecurityPolicy looks for a stored security policy on the
 * resource, optionally walking up its ancestors. Without one, getEntitlementDecision asks the
 * access controller, and only an explicit DENY refuses. With a policy, the subject's user and
 * realm groups are matched first. Only if they miss is getRoles run; it scans every stored role
 * policy and keeps those that countsFor admits by scope and isMember admits by name. All state
 * lives in the PolicyStore singleton and in the subject's principals.
 */
package com.bea.p13n.entitlements;

import com.bea.p13n.entitlements.accesscontroller.AccessController;
import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.PolicyItem;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.EntitlementResourceService;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

import weblogic.security.Security;
import weblogic.security.spi.WLSGroup;
import weblogic.security.spi.WLSUser;

/**
 * Answers role and access questions for a subject (by default the one the
 * current thread runs as) on a {@link P13nResource}.
 * <p>
 * <b>Roles.</b> A subject is in a role when the role is one of its groups in
 * the security realm, or when a role policy (see RolePolicyManager) that
 * counts for the resource names the subject's user or one of its groups. Which
 * role policies count depends on the resource's role scope: global roles
 * (policies without an application), then roles of the enterprise application,
 * of the web application, of the resource itself, and of the resource's
 * ancestors (resource ids split at '/' or tab), each scope adding to the one
 * before (see {@link P13nResource}). Role policies kept on the role pool of a
 * web application (or of the application) are roles of the whole web
 * application (or application).
 * </p>
 * <p>
 * <b>Access.</b> A subject may use a capability of a resource when the
 * resource has no security policy for the capability (see
 * SecurityPolicyManager) and the entitlement definitions of its type do not
 * deny it (for a resource <code>TYPE/NAME</code>, see AccessController), or
 * when the policy names the subject's user, one of its groups, or one of its
 * roles on the resource. Policies are looked up on
 * the resource's application, web application, id and capability; with
 * <code>inheritSecurityPolicy</code> a resource without a policy of its own
 * takes the policy of its nearest ancestor that has one.
 * </p>
 */
public class Authorization {

    /**
     * Checked through debug.ON before each message, so the strings are only built when debugging
     * is on.
     */
    private static final Debug debug = Debug.getInstance(Authorization.class);

    /** The group every subject is in, anonymous ones too. */
    private static final String EVERYONE_GROUP = "everyone";

    private Authorization() {
    }

    /**
     * Tells whether the current subject may use the resource's capability.
     * @param resource the resource and capability
     * @param contextHandler the context of the decision, or null
     * @return boolean
     */
    public static boolean isAccessAllowed(P13nResource resource, P13nContextHandler contextHandler) {
        // Passes a null subject so the thread's current subject is used, without policy
        // inheritance.
        return isAccessAllowed(null, resource, contextHandler, false);
    }

    /**
     * Tells whether a subject may use the resource's capability.
     * @param subject the subject, or null for the one the current thread runs as
     * @param resource the resource and capability; its role scope says which roles count
     * @param contextHandler the context of the decision, or null
     * @param inheritSecurityPolicy whether a resource without a policy takes its ancestor's
     * @return boolean
     */
    public static boolean isAccessAllowed(Subject subject, P13nResource resource,
                                          P13nContextHandler contextHandler,
                                          boolean inheritSecurityPolicy) {
        // Resolved here so the user, the groups and the roles below all come from the same
        // subject.
        if (subject == null) {
            subject = Security.getCurrentSubject();
        }
        // Policies are looked up on the security resource, while the roles and the entitlement
        // decision below use the resource as passed.
        P13nResource securityResource = resource.getSecurityResource();
        SecurityPolicyItem policy = findSecurityPolicy(securityResource, inheritSecurityPolicy);
        if (policy == null) {
            // without a security policy, the entitlement definitions of the resource's type decide
            String decision = getEntitlementDecision(subject, resource, contextHandler);
            if (debug.ON) {
                debug.out("No security policy on " + securityResource + ": " + decision);
            }
            // Only an explicit DENY refuses; GRANT, ABSTAIN and null (no entitlement definitions
            // decided) all allow.
            return !"DENY".equals(decision);
        }
        String user = getUserName(subject);
        Set<String> groups = getGroupNames(subject);
        // The user list is tried first, then the groups; "everyone" is always in the group set, so
        // a policy listing it admits every subject, anonymous ones too.
        boolean allowed = (user != null && policy.getUserList().contains(user))
            || intersects(groups, policy.getGroupList());
        // Roles are computed only when the direct match fails, since getRoles scans every stored
        // role policy.
        if (!allowed) {
            allowed = intersects(getRoles(subject, resource, contextHandler).keySet(),
                                 policy.getRoleList());
        }
        if (debug.ON) {
            debug.out("Access to " + securityResource + " by " + user + " under " + policy
                      + ": " + allowed);
        }
        return allowed;
    }

    /**
     * Tells whether the resource has a security policy for its capability.
     * @param resource the resource and capability
     * @return boolean
     */
    public static boolean isProtectedResource(P13nResource resource) {
        return findSecurityPolicy(resource.getSecurityResource(), false) != null;
    }

    /**
     * Returns the roles of the current subject on a resource.
     * @param resource the resource; its role scope says which roles count
     * @param contextHandler the context of the decision, or null
     * @return Map from role name to {@link Role}, sorted by name
     */
    public static Map getRoles(P13nResource resource, P13nContextHandler contextHandler) {
        return getRoles(Security.getCurrentSubject(), resource, contextHandler);
    }

    /**
     * Returns the roles of a subject on a resource.
     * @param subject the subject
     * @param resource the resource; its role scope says which roles count
     * @param contextHandler the context of the decision, or null
     * @return Map from role name to {@link Role}, sorted by name
     */
    public static Map<String, Role> getRoles(Subject subject, P13nResource resource,
                                             P13nContextHandler contextHandler) {
        // A TreeMap keeps the role names sorted, as the return contract promises, and keeps each
        // name once.
        Map<String, Role> roles = new TreeMap<String, Role>();
        String user = getUserName(subject);
        Set<String> groups = getGroupNames(subject);
        // Every realm group, "everyone" included, counts as a role of the same name on any
        // resource.
        for (String group : groups) {
            roles.put(group, new Role(group));
        }
        // Role policies of every application are scanned; filtering by scope happens per policy in
        // countsFor.
        List<RolePolicyItem> policies = PolicyStore.getInstance().getRolePolicies();
        for (RolePolicyItem policy : policies) {
            // The containsKey test lets the first match of a name win, so a role reached both as a
            // group and by policy, or through several scopes, appears once.
            if (!roles.containsKey(policy.getPolicyName()) && countsFor(policy, resource)
                && isMember(policy, user, groups)) {
                roles.put(policy.getPolicyName(), new Role(policy.getPolicyName()));
            }
        }
        if (debug.ON) {
            debug.out("Roles of " + user + " on " + resource + ": " + roles.keySet());
        }
        return roles;
    }

    /**
     * Tells whether a role map (from {@link #getRoles}) holds a role.
     * @param roleName the role
     * @param roles the role map
     * @return boolean
     */
    public static boolean isUserInRole(String roleName, Map roles) {
        // A null name or a null map gives false rather than an exception.
        return roleName != null && roles != null && roles.containsKey(roleName);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The decision (GRANT, DENY or ABSTAIN) of the entitlement definitions of the access controller
     * on a resource <code>TYPE/NAME</code> whose type is an entitlement resource group (e.g.
     * <code>Portlet/news</code>, as the portal's entitlement screens keep them), for the subject in
     * its roles on the resource; null for any other resource.
     */
    private static String getEntitlementDecision(Subject subject, P13nResource resource,
                                                 final P13nContextHandler contextHandler) {
        String id = resource.getResourceId();
        // A null id maps to -1, so the test below rejects it like an id without a slash.
        int slash = (id == null) ? -1 : id.indexOf('/');
        // An index of 0 would mean an empty type, so it is refused too; a missing capability or
        // web application also gives null, which the caller treats as allowed.
        if (slash <= 0 || resource.getCapability() == null || resource.getWebAppName() == null) {
            return null;
        }
        // For "Portlet/news", slash is 7, giving the type "Portlet" and, further down, the name
        // "news"; for "Portlet/a/b" the name keeps its inner slash as "a/b".
        String type = id.substring(0, slash);
        try {
            // Its result is unused: the call serves as a check whose exception, caught below,
            // yields null.
            EntitlementResourceService.getInstance().getResourceGroup(type);
            // a subject of its own: the access controller adds the roles it maps to it
            Subject roles = new Subject();
            // A fresh subject is filled instead of the caller's, so the caller's principal set is
            // never changed; a null subject contributes no principals.
            if (subject != null) {
                roles.getPrincipals().addAll(subject.getPrincipals());
            }
            // The roles are added as principals next to users and groups; even with a null subject
            // this includes at least the "everyone" group.
            roles.getPrincipals().addAll(getRoles(subject, resource, contextHandler).values());
            // Exposes the context's values in the order of getNames; without a context no handler
            // is passed.
            CallbackHandler facts = (contextHandler == null) ? null : new CallbackHandler() {
                public Object[] handle() {
                    List<Object> values = new ArrayList<Object>();
                    for (String name : contextHandler.getNames()) {
                        values.add(contextHandler.getValue(name));
                    }
                    return values.toArray();
                }

                // Any callback request is refused, naming the first callback, so values can only
                // be read through handle().
                public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
                    throw new UnsupportedCallbackException(callbacks[0]);
                }
            };
            // Passes the part of the id after the first slash as the resource name; the answer
            // becomes the decision string that the caller tests.
            return AccessController.isAccessAllowed(roles, resource.getEntAppName(), id.substring(slash + 1),
                resource.getWebAppName(), type, resource.getCapability(), facts);
        } catch (ApplicationException | RemoteException | EntitlementsException notDecided) {
            // not a resource group, or not one of its capabilities
            return null;
        }
    }

    /**
     * Tries the exact resource first; only when that misses and inherit is set does it walk the
     * ancestors, nearest first, stopping at the first hit. For example, for "a/b/c" with a policy
     * only on "a", it tries "a/b/c", then "a/b", then "a".
     */
    private static SecurityPolicyItem findSecurityPolicy(P13nResource resource, boolean inherit) {
        PolicyStore store = PolicyStore.getInstance();
        String resourceId = resource.getResourceId();
        SecurityPolicyItem policy = store.getSecurityPolicy(resource.getEntAppName(),
            resource.getWebAppName(), resourceId, resource.getCapability());
        if (policy == null && inherit) {
            for (Iterator<String> it = ancestors(resourceId).iterator(); it.hasNext() && policy == null;) {
                policy = store.getSecurityPolicy(resource.getEntAppName(), resource.getWebAppName(),
                                                 it.next(), resource.getCapability());
            }
        }
        return policy;
    }

    /** The ancestors of a resource id, nearest first: "a/b/c" gives "a/b", "a". */
    private static List<String> ancestors(String resourceId) {
        List<String> result = new ArrayList<String>();
        if (resourceId == null) {
            return result;
        }
        String id = resourceId;
        // Cuts at whichever separator comes last, mixing '/' and tab freely: "a\tb/c" gives
        // "a\tb", then "a".
        int cut = Math.max(id.lastIndexOf('/'), id.lastIndexOf('\t'));
        // cut > 0 stops before an empty prefix, so "/a" has no ancestors, and a null or
        // separator-free id gives an empty list.
        while (cut > 0) {
            id = id.substring(0, cut);
            result.add(id);
            cut = Math.max(id.lastIndexOf('/'), id.lastIndexOf('\t'));
        }
        return result;
    }

    /** Whether a role policy counts for a resource, by the resource's role scope. */
    private static boolean countsFor(PolicyItem policy, P13nResource resource) {
        // norm folds empty strings into null, so "" and null mean the same missing level
        // throughout.
        String app = norm(policy.getEntAppName());
        String webApp = norm(policy.getWebAppName());
        String id = norm(policy.getResourceId());
        // the role pools hold the roles of the whole web application / application
        if (SecurityHelper.ROLE_POLICY_POOL.equals(id)) {
            id = null;
        } else if (SecurityHelper.APPL_ROLE_POLICY_POOL.equals(id)) {
            id = null;
            webApp = null;
        }
        int scope = resource.getRoleScope();
        // SECURITY_SCOPE is treated exactly like HIERARCHY_ROLE_SCOPE, so the roles of ancestors
        // count for it too.
        if (scope == P13nResource.SECURITY_SCOPE) {
            scope = P13nResource.HIERARCHY_ROLE_SCOPE;
        }
        // A global policy counts only with no web application and no resource; one that has those
        // but no application counts nowhere.
        if (app == null) {
            return webApp == null && id == null;
        }
        // From here on the policy belongs to an application, which must be the resource's, and a
        // global-only scope excludes it.
        if (scope == P13nResource.GLOBAL_ROLE_SCOPE || !app.equals(resource.getEntAppName())) {
            return false;
        }
        if (webApp == null) {
            return id == null;
        }
        // The < comparisons rely on the numeric order of the scope constants: a scope below
        // WEBAPP_ROLE_SCOPE admits no web application roles, and one below LEAF_ROLE_SCOPE admits
        // no resource roles.
        if (scope < P13nResource.WEBAPP_ROLE_SCOPE || !webApp.equals(resource.getWebAppName())) {
            return false;
        }
        if (id == null) {
            return true;
        }
        if (scope < P13nResource.LEAF_ROLE_SCOPE) {
            return false;
        }
        // An exact id match counts at leaf scope and above; at hierarchy scope a policy on "a"
        // also counts for the resource "a/b/c", since "a" is one of its ancestors.
        if (id.equals(resource.getResourceId())) {
            return true;
        }
        return scope == P13nResource.HIERARCHY_ROLE_SCOPE
            && ancestors(resource.getResourceId()).contains(id);
    }

    /**
     * Whether a role policy names the user or one of the groups. A policy
     * whose condition must hold as well (roleSegmentLogicalAnd with a condition
     * document) does not match: conditions are not evaluated here.
     */
    private static boolean isMember(PolicyItem policy, String user, Set<String> groups) {
        if (policy.getRoleSegmentDoc() != null && policy.getRoleSegmentLogicalAnd()) {
            return false;
        }
        // Uses the same user-then-group match as for security policies, so "everyone" in the group
        // list admits all subjects.
        return (user != null && policy.getUserList().contains(user))
            || intersects(groups, policy.getGroupList());
    }

    private static boolean intersects(Set<String> names, List<String> list) {
        for (String name : list) {
            if (names.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static String norm(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    private static String getUserName(Subject subject) {
        if (subject == null) {
            return null;
        }
        // The first WLSUser principal wins; a subject without one has no user, so user lists never
        // match it.
        for (Principal p : subject.getPrincipals()) {
            if (p instanceof WLSUser) {
                return p.getName();
            }
        }
        return null;
    }

    /**
     * The groups of a subject: its groups in the realm, and "everyone", the
     * group every subject (anonymous ones too) is in.
     */
    private static Set<String> getGroupNames(Subject subject) {
        Set<String> groups = new TreeSet<String>();
        // Added before the realm groups so that even a null or anonymous subject has one group;
        // the TreeSet keeps it once if the realm lists it too.
        groups.add(EVERYONE_GROUP);
        if (subject != null) {
            for (Principal p : subject.getPrincipals()) {
                if (p instanceof WLSGroup) {
                    groups.add(p.getName());
                }
            }
        }
        return groups;
    }
}
