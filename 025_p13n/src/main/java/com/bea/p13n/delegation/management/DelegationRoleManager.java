/*
 * Manages delegation roles as a tree stored in PolicyStore as child-to-parent entries, with one
 * role policy per role. Every operation first rebuilds a DelegationHierarchy from the store and
 * validates names and positions against it. It then runs checkManage against the caller's roles,
 * found through Authorization for the current WebLogic subject, and only then writes to the store.
 * Deleting, purging and renaming also touch the application's security policies that list the
 * affected roles. Nothing is cached between calls, so each call sees the store as it is at that
 * moment.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegatedAdminRolePolicyItem;
import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.EnterpriseRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.exceptions.SystemException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.security.Security;

/**
 * Manages the roles of delegated administration of the application: a
 * hierarchy whose root is the administrators' global role
 * {@link SecurityHelper#ADMIN_ROLE}; every other role is delegated from
 * (created below) a role and may delegate further. Who is in a role is kept
 * in the role's policy, an application role policy
 * ({@link DelegatedAdminRolePolicyItem}). A role may do all its delegatees
 * may do.
 * <p>
 * Changes to a role are allowed to the administrators and to the members of
 * the roles above it (the roles it is delegated from, directly or not); the
 * caller is the subject the current thread runs as.
 * </p>
 */
public class DelegationRoleManager {

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private DelegationRoleManager() {
    }

    /** Returns the name of the root role. */
    static String getRootName() {
        return SecurityHelper.ADMIN_ROLE;
    }

    /**
     * Returns the hierarchy of the roles of delegated administration.
     * @param contextHandler the caller's context, or null
     * @return DelegationHierarchy
     */
    public static DelegationHierarchy getHierarchy(P13nContextHandler contextHandler) {
        // The tree is rebuilt from the stored child-to-parent entries on every call, and the
        // context handler plays no part in building it.
        return new DelegationHierarchy(getRootName(),
            PolicyStore.getInstance().getDelegationParents(SecurityHelper.getApplicationName()));
    }

    /**
     * Returns the root role of the hierarchy.
     * @param contextHandler the caller's context, or null
     * @return DelegationEntity
     */
    public static DelegationEntity getHierarchyRoot(P13nContextHandler contextHandler) {
        return getHierarchy(contextHandler).getHierarchyRoot();
    }

    /**
     * Returns the names of all roles of delegated administration, the root too.
     * @param contextHandler the caller's context, or null
     * @return Set of String
     */
    public static Set<String> getDelegatedAdminRoles(P13nContextHandler contextHandler) {
        // The result is a fresh copy, so callers may change it; it keeps the hierarchy's order,
        // root first.
        return new LinkedHashSet<String>(getHierarchy(contextHandler).getDelegationEntities().keySet());
    }

    /**
     * Returns the roles of delegated administration the caller is in (by the
     * role policies), without the roles delegated from them.
     * @param contextHandler the caller's context, or null
     * @return Set of String
     */
    public static Set<String> getCallerRoles(P13nContextHandler contextHandler) {
        // This asks for every role the current subject holds on the application's role resource.
        // Only the names that are also in the hierarchy are kept, in hierarchy order.
        Map<String, ?> roles = Authorization.getRoles(Security.getCurrentSubject(),
            new EnterpriseRoleResource(SecurityHelper.getApplicationName(), null, null, null), contextHandler);
        Set<String> result = new LinkedHashSet<String>();
        for (String role : getHierarchy(contextHandler).getDelegationEntities().keySet()) {
            if (roles.containsKey(role)) {
                result.add(role);
            }
        }
        return result;
    }

    /**
     * Returns the roles of delegated administration the caller acts in: the
     * roles it is in and all roles delegated from them.
     * @param contextHandler the caller's context, or null
     * @return Set of String
     */
    public static Set<String> getEffectiveRoles(P13nContextHandler contextHandler) {
        DelegationHierarchy hierarchy = getHierarchy(contextHandler);
        Set<String> result = new LinkedHashSet<String>();
        for (String role : getCallerRoles(contextHandler)) {
            result.add(role);
            // The role is taken from the hierarchy's own key set, so the entity lookup finds it.
            // Example: a caller in B, where B delegates to C and C to D, acts in {B, C, D}.
            result.addAll(hierarchy.getDelegationEntity(role).getValidDelegatees());
        }
        return result;
    }

    /**
     * Returns the policy of a role: who is in it.
     * @param roleName the role
     * @param contextHandler the caller's context, or null
     * @return RolePolicyItem, or null when the hierarchy has no such role
     * @throws DelegationRoleManagementException if the role has no policy (cause
     *         PolicyNotFoundException)
     */
    public static RolePolicyItem getRolePolicy(String roleName, P13nContextHandler contextHandler)
        throws DelegationRoleManagementException
    {
        // An unknown role gives null, while a known role without a stored policy throws. Callers
        // must handle both outcomes.
        if (getHierarchy(contextHandler).getDelegationEntity(roleName) == null) {
            return null;
        }
        RolePolicyItem item = findRolePolicy(roleName);
        if (item == null) {
            throw new DelegationRoleManagementException("No policy of the role " + roleName,
                new PolicyNotFoundException("No role policy: " + roleName));
        }
        // The returned item is given the caller's context before it is handed back.
        item.setContextHandler(contextHandler);
        return item;
    }

    /** The stored policy of a role: the global one of the root, the application one of others. */
    private static RolePolicyItem findRolePolicy(String roleName) {
        PolicyStore store = PolicyStore.getInstance();
        // The root is a global role, so its policy has no application; every other role's policy
        // is scoped to this application.
        if (getRootName().equals(roleName)) {
            return store.getRolePolicy(null, null, null, roleName);
        }
        return store.getRolePolicy(SecurityHelper.getApplicationName(), null, null, roleName);
    }

    /**
     * Stores the policy of a role (its users, groups, description...).
     * @param item the policy; its policy name is the role
     * @throws NodeNotFoundException if the hierarchy has no such role
     * @throws DelegationRoleManagementException if the caller may not change the role
     */
    public static void updateRole(RolePolicyItem item) throws DelegationRoleManagementException {
        String role = item.getPolicyName();
        DelegationHierarchy hierarchy = getHierarchy(item.getContextHandler());
        if (hierarchy.getDelegationEntity(role) == null) {
            throw new NodeNotFoundException("No delegation role " + role);
        }
        // orSelf is false, so members of the role itself may not change it; only administrators or
        // members of a role above it may.
        checkManage(hierarchy, role, item.getContextHandler(), false);
        PolicyStore.getInstance().putRolePolicy(item, true);
    }

    /**
     * Creates a role delegated from another one, with an empty policy.
     * @param parentRoleName the role it is delegated from
     * @param childRoleName the new role
     * @param contextHandler the caller's context, or null
     * @throws NodeNotFoundException if there is no such parent role
     * @throws NodeNameNotUniqueException if the hierarchy has a role of the name, or an
     *         application role of the name exists
     * @throws DelegationRoleManagementException if the caller may not delegate from the parent
     */
    public static void createRole(String parentRoleName, String childRoleName,
                                  P13nContextHandler contextHandler)
        throws NodeNotFoundException, NodeNameNotUniqueException, DelegationRoleManagementException
    {
        DelegationHierarchy hierarchy = getHierarchy(contextHandler);
        if (hierarchy.getDelegationEntity(parentRoleName) == null) {
            throw new NodeNotFoundException("No delegation role " + parentRoleName);
        }
        // The name must be non-empty, unused in the hierarchy, and without any existing role
        // policy. For the root name that means the global policy, and for other names the
        // application policy.
        if (childRoleName == null || childRoleName.length() == 0
            || hierarchy.getDelegationEntity(childRoleName) != null
            || findRolePolicy(childRoleName) != null) {
            throw new NodeNameNotUniqueException("A role named " + childRoleName + " exists");
        }
        // orSelf is true: members of the parent may delegate from their own role, as may anyone
        // above it.
        checkManage(hierarchy, parentRoleName, contextHandler, true);
        PolicyStore store = PolicyStore.getInstance();
        // The tree entry is written before the role policy, so the new role is part of the
        // hierarchy when its empty policy is stored.
        store.putDelegationRole(SecurityHelper.getApplicationName(), childRoleName, parentRoleName);
        store.putRolePolicy(new DelegatedAdminRolePolicyItem(childRoleName, null, null, contextHandler), true);
    }

    /**
     * Removes a role and the roles delegated from it, with their policies. No security
     * policy may name any of them.
     * @throws NodeNotFoundException if there is no such role
     * @throws PolicyRefException if a security policy names one of the roles
     * @throws DelegationRoleManagementException if the role is the root, or the caller may not
     *         change it
     */
    public static void deleteRole(String roleName, P13nContextHandler contextHandler)
        throws NodeNotFoundException, PolicyRefException, DelegationRoleManagementException
    {
        // Permission and existence are checked inside subtree, before any reference check.
        List<String> roles = subtree(roleName, contextHandler);
        for (String role : roles) {
            // Every role in the subtree is checked before anything is removed, so a single
            // referencing policy leaves the whole subtree in place.
            if (!getPolicyRefs(role, contextHandler).isEmpty()) {
                throw new PolicyRefException("Security policies name the role " + role);
            }
        }
        remove(roles);
    }

    /**
     * Removes a role and the roles delegated from it, with their policies, and takes them
     * out of the security policies that name them (a policy left with no role, user or group
     * is removed).
     * @throws DelegationRoleManagementException if there is no such role, the role is the
     *         root, or the caller may not change it
     */
    public static void purgeRole(String roleName, P13nContextHandler contextHandler)
        throws DelegationRoleManagementException
    {
        List<String> roles = subtree(roleName, contextHandler);
        PolicyStore store = PolicyStore.getInstance();
        for (SecurityPolicyItem item : store.getSecurityPolicies(SecurityHelper.getApplicationName())) {
            List<String> left = item.getRoleList();
            // removeAll reports whether any of the roles was in the list. Example: a policy with
            // roles [B, X], when removing [B, C], keeps [X] and is stored again. A policy with
            // only [B] and no users or groups is removed entirely.
            if (left.removeAll(roles)) {
                if (left.isEmpty() && item.getUserList().isEmpty() && item.getGroupList().isEmpty()) {
                    store.removeSecurityPolicy(item);
                } else {
                    item.setRoleList(left);
                    store.putSecurityPolicy(item, true);
                }
            }
        }
        remove(roles);
    }

    /** The role and all roles delegated from it; checks that the caller may remove them. */
    private static List<String> subtree(String roleName, P13nContextHandler contextHandler)
        throws DelegationRoleManagementException
    {
        DelegationHierarchy hierarchy = getHierarchy(contextHandler);
        DelegationEntity entity = hierarchy.getDelegationEntity(roleName);
        if (entity == null) {
            throw new NodeNotFoundException("No delegation role " + roleName);
        }
        // The root has no stored tree entry and is the anchor every orphaned role falls back to,
        // so it is refused here.
        if (entity == hierarchy.getHierarchyRoot()) {
            throw new DelegationRoleManagementException("The root role " + roleName + " cannot be removed");
        }
        checkManage(hierarchy, roleName, contextHandler, false);
        List<String> roles = new ArrayList<String>();
        // The list holds the role first, then all of its delegatees in depth-first pre-order.
        roles.add(roleName);
        roles.addAll(entity.getValidDelegatees());
        return roles;
    }

    private static void remove(List<String> roles) {
        PolicyStore store = PolicyStore.getInstance();
        String app = SecurityHelper.getApplicationName();
        for (String role : roles) {
            // For each role, its tree entry goes first, then its role policy, if one is stored.
            store.removeDelegationRole(app, role);
            RolePolicyItem item = findRolePolicy(role);
            if (item != null) {
                store.removeRolePolicy(item);
            }
        }
    }

    /**
     * Renames a role: its place in the hierarchy, its policy and the security policies
     * that name it.
     * @throws NodeNotFoundException if there is no such role
     * @throws NodeNameNotUniqueException if a role has the new name
     * @throws PolicyRefException never here; kept for stores that cannot rename references
     * @throws DelegationRoleManagementException if the role is the root, or the caller may not
     *         change it
     */
    public static void renameRole(String roleName, String newRoleName, P13nContextHandler contextHandler)
        throws PolicyRefException, NodeNameNotUniqueException, DelegationRoleManagementException,
               NodeNotFoundException
    {
        DelegationHierarchy hierarchy = getHierarchy(contextHandler);
        DelegationEntity entity = hierarchy.getDelegationEntity(roleName);
        if (entity == null) {
            throw new NodeNotFoundException("No delegation role " + roleName);
        }
        if (entity == hierarchy.getHierarchyRoot()) {
            throw new DelegationRoleManagementException("The root role " + roleName + " cannot be renamed");
        }
        // These are the same naming rules as createRole: non-empty, not in the hierarchy, and no
        // role policy of that name.
        if (newRoleName == null || newRoleName.length() == 0
            || hierarchy.getDelegationEntity(newRoleName) != null || findRolePolicy(newRoleName) != null) {
            throw new NodeNameNotUniqueException("A role named " + newRoleName + " exists");
        }
        checkManage(hierarchy, roleName, contextHandler, false);
        PolicyStore store = PolicyStore.getInstance();
        String app = SecurityHelper.getApplicationName();
        // The new name is given the old parent, and the children are pointed at the new name
        // before the old entry is removed. A child whose delegator is missing from the store would
        // otherwise be read as hanging below the root. Deeper roles point at the unchanged child
        // names and need no change.
        store.putDelegationRole(app, newRoleName, entity.getValidImmediateDelegator());
        for (String child : entity.getValidImmediateDelegatees()) {
            store.putDelegationRole(app, child, newRoleName);
        }
        store.removeDelegationRole(app, roleName);
        RolePolicyItem item = findRolePolicy(roleName);
        if (item != null) {
            // The old policy is removed and then stored again under the new name.
            store.removeRolePolicy(item);
            item.setPolicyName(newRoleName);
            store.putRolePolicy(item, true);
        }
        for (SecurityPolicyItem policy : store.getSecurityPolicies(app)) {
            List<String> roles = policy.getRoleList();
            // Only the first occurrence of the old name in each role list is replaced, and only
            // the changed policies are stored again.
            int at = roles.indexOf(roleName);
            if (at >= 0) {
                roles.set(at, newRoleName);
                policy.setRoleList(roles);
                store.putSecurityPolicy(policy, true);
            }
        }
    }

    /**
     * Moves a role (with the roles delegated from it) below another role.
     * @throws NodeMoveNotAllowedException if the role is the root, or the new parent is the
     *         role or one delegated from it
     * @throws NodeNameNotUniqueException never here (names are unique in the whole hierarchy)
     * @throws NodeNotFoundException if there is no such role or parent
     * @throws DelegationRoleManagementException if the caller may not change the role or
     *         delegate from the new parent
     */
    public static void moveDelegationNode(String roleName, String newParentRoleName,
                                          P13nContextHandler contextHandler)
        throws NodeMoveNotAllowedException, NodeNameNotUniqueException, NodeNotFoundException,
               DelegationRoleManagementException
    {
        DelegationHierarchy hierarchy = getHierarchy(contextHandler);
        DelegationEntity entity = hierarchy.getDelegationEntity(roleName);
        if (entity == null) {
            throw new NodeNotFoundException("No delegation role " + roleName);
        }
        if (hierarchy.getDelegationEntity(newParentRoleName) == null) {
            throw new NodeNotFoundException("No delegation role " + newParentRoleName);
        }
        // Moving a role below itself or below one of its own delegatees would detach that part of
        // the tree into a loop, so both cases are refused along with the root.
        if (entity == hierarchy.getHierarchyRoot() || roleName.equals(newParentRoleName)
            || entity.getValidDelegatees().contains(newParentRoleName)) {
            throw new NodeMoveNotAllowedException("The role " + roleName + " cannot be moved below "
                                                  + newParentRoleName);
        }
        // The caller must be above the role being moved, and also in or above the new parent.
        checkManage(hierarchy, roleName, contextHandler, false);
        checkManage(hierarchy, newParentRoleName, contextHandler, true);
        // Only the moved role's own entry changes; its delegatees point at it and move along with
        // it.
        PolicyStore.getInstance().putDelegationRole(SecurityHelper.getApplicationName(), roleName,
                                                    newParentRoleName);
    }

    /**
     * Returns the security policies that name a role.
     * @param roleName the role
     * @param contextHandler the caller's context, or null
     * @return List of SecurityPolicyItem
     * @throws DelegationRoleManagementException if the policies cannot be read
     */
    public static List<SecurityPolicyItem> getPolicyRefs(String roleName, P13nContextHandler contextHandler)
        throws DelegationRoleManagementException
    {
        List<SecurityPolicyItem> refs = new ArrayList<SecurityPolicyItem>();
        try {
            for (SecurityPolicyItem item
                     : PolicyStore.getInstance().getSecurityPolicies(SecurityHelper.getApplicationName())) {
                // The role must match exactly; policies naming only users or groups are never
                // returned.
                if (item.getRoleList().contains(roleName)) {
                    refs.add(item);
                }
            }
        } catch (SystemException e) {
            throw new DelegationRoleManagementException(e.getMessage(), e);
        }
        return refs;
    }

    /**
     * Checks that the caller may change a role: it is an administrator, or in a role the
     * role is delegated from (directly or not), or (orSelf) in the role itself.
     */
    private static void checkManage(DelegationHierarchy hierarchy, String role,
                                    P13nContextHandler contextHandler, boolean orSelf)
        throws DelegationRoleManagementException
    {
        // Administrators pass without any role check.
        if (SecurityHelper.isPrivilegedCaller()) {
            return;
        }
        for (String callerRole : getCallerRoles(contextHandler)) {
            if ((orSelf && callerRole.equals(role))
                || hierarchy.getDelegationEntity(callerRole).getValidDelegatees().contains(role)) {
                return;
            }
        }
        throw new DelegationRoleManagementException("The caller may not manage the role " + role);
    }
}
