/*
 * Decides delegated-administration access by combining the caller's effective roles from
 * DelegationRoleManager with the delegation policies that PolicyStore holds for the current
 * application. A privileged caller gets true from every check. For any other caller, a check
 * succeeds only when some policy's role list shares a name with the caller's roles.
 * isAccessAllowed walks a tab-separated taxonomy upward while the parent inheritance setting is
 * on, while the root queries scan every delegation policy under a taxonomy prefix. SystemException
 * from the stores is wrapped in the checked exception each method declares.
 */
package com.bea.p13n.delegation;

import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.exceptions.SystemException;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Answers the questions of delegated administration for the caller (the
 * subject the current thread runs as): may it use a capability of an
 * administered resource (a taxonomy), which resources may it administer.
 * <p>
 * The administrators (global role Admin) may do everything. Any other caller
 * acts in the administration roles it is in and the roles delegated from
 * them; it may use a capability of a resource when a delegation policy of the
 * capability on the resource names one of these roles, or (with the parent
 * inheritance flag set, the default) a policy on a resource above it does.
 * </p>
 */
public class DelegationService {

    private static final Debug debug = Debug.getInstance(DelegationService.class);

    /** The setting that holds the parent inheritance flag. */
    private static final String PARENT_INHERITANCE = "AdminRoleParentInherit";

    private DelegationService() {
    }

    /**
     * Tells whether the caller may use a capability of a resource.
     * @param webApp the web application of the resource, or null for the application
     * @param resourceId the resource (taxonomy)
     * @param capability the capability
     * @param contextHandler the caller's context, or null
     * @return boolean
     * @throws EntitlementsException if the policies cannot be read
     */
    public static boolean isAccessAllowed(String webApp, String resourceId, String capability,
                                          P13nContextHandler contextHandler)
        throws EntitlementsException
    {
        try {
            // A privileged caller returns before any role or policy lookup.
            if (SecurityHelper.isPrivilegedCaller()) {
                return true;
            }
            Set<String> roles = DelegationRoleManager.getEffectiveRoles(contextHandler);
            // With no effective roles no policy can match, so the store is never read.
            if (roles.isEmpty()) {
                return false;
            }
            boolean inherit = getParentInheritanceFlag(contextHandler);
            PolicyStore store = PolicyStore.getInstance();
            String app = SecurityHelper.getApplicationName();
            // For example, resourceId "a\tb\tc" with inheritance on checks "a\tb\tc", then "a\tb",
            // then "a". parent("a") is null, which ends the loop. With inheritance off, only
            // "a\tb\tc" is checked.
            for (String id = resourceId; id != null; id = inherit ? parent(id) : null) {
                // Every level is looked up with the same web application and capability. The first
                // level whose policy names one of the roles grants access.
                SecurityPolicyItem policy = store.getSecurityPolicy(app, webApp, id, capability);
                if (policy != null && intersects(roles, policy.getRoleList())) {
                    // The message is built only when debug.ON is set.
                    if (debug.ON) {
                        debug.out("Delegated access to " + capability + " of " + resourceId + " by " + policy);
                    }
                    return true;
                }
            }
            return false;
        } catch (SystemException e) {
            throw new EntitlementsException(e.getMessage(), e);
        }
    }

    /**
     * Tells whether the caller may delegate further from an administration role: it is an
     * administrator, or it may use the capability "delegate_further_manage" of the role's
     * taxonomy.
     * @param roleTaxonomy the taxonomy of the role
     * @param contextHandler the caller's context, or null
     * @return boolean
     */
    public static boolean canDelegate(String roleTaxonomy, P13nContextHandler contextHandler) {
        try {
            // The role taxonomy is the resource and there is no web application, so parent
            // inheritance and the privileged shortcut apply as in isAccessAllowed. A read failure
            // counts as denial.
            return isAccessAllowed(null, roleTaxonomy, "delegate_further_manage", contextHandler);
        } catch (EntitlementsException e) {
            if (debug.ON) {
                debug.out("canDelegate " + roleTaxonomy + ": " + e);
            }
            return false;
        }
    }

    /**
     * Returns whether delegation policies on a resource count for the resources below it.
     * @param contextHandler the caller's context, or null
     * @return boolean, true unless set otherwise
     */
    public static boolean getParentInheritanceFlag(P13nContextHandler contextHandler) {
        String value = PolicyStore.getInstance().getSetting(SecurityHelper.getApplicationName(),
                                                              PARENT_INHERITANCE);
        // A missing setting means true. Any value other than "true" in any case means false, e.g.
        // "yes" gives false.
        return value == null || Boolean.valueOf(value).booleanValue();
    }

    /**
     * Sets whether delegation policies on a resource count for the resources below it.
     * Only the administrators may.
     * @param contextHandler the caller's context, or null
     * @param inherit the flag
     */
    public static void updateParentInheritanceFlag(P13nContextHandler contextHandler, boolean inherit) {
        // The check comes before the write, so a non-administrator never changes the stored value.
        // The value is stored as "true" or "false", which getParentInheritanceFlag reads back.
        if (!SecurityHelper.isPrivilegedCaller()) {
            throw new SystemException("Only administrators may change the parent inheritance flag");
        }
        PolicyStore.getInstance().putSetting(SecurityHelper.getApplicationName(), PARENT_INHERITANCE,
                                             String.valueOf(inherit));
    }

    /**
     * Returns the administration roles the caller acts in (for the administrators, all of
     * them): the roles delegation policies must name to count for it.
     * @param contextHandler the caller's context, or null
     * @return List of role names
     * @throws PolicyRefException if the roles cannot be read
     */
    public static List<String> getPolicyRefList(P13nContextHandler contextHandler) throws PolicyRefException {
        try {
            if (SecurityHelper.isPrivilegedCaller()) {
                // Administrators get every delegated admin role, not only their own. Both branches
                // return a new list that the caller may modify.
                return new ArrayList<String>(DelegationRoleManager.getDelegatedAdminRoles(contextHandler));
            }
            return new ArrayList<String>(DelegationRoleManager.getEffectiveRoles(contextHandler));
        } catch (SystemException e) {
            throw new PolicyRefException(e.getMessage(), e);
        }
    }

    /**
     * Returns the resources at or below a root whose delegation policies name one of the
     * given roles.
     * @param resourceRoot the root taxonomy (its first level)
     * @param policyRefList role names, see {@link #getPolicyRefList}
     * @param contextHandler the caller's context, or null
     * @return List of taxonomies, each once, in the order found
     * @throws PolicyRefException if the policies cannot be read
     */
    public static List<String> getAdminPoliciesOnResourceRoot(String resourceRoot, List policyRefList,
                                                              P13nContextHandler contextHandler)
        throws PolicyRefException
    {
        List<String> ids = new ArrayList<String>();
        // A null policyRefList yields an empty list. contains keeps each resource once, in the
        // order its first matching policy was found. Privilege is not checked here.
        for (SecurityPolicyItem policy : delegationPolicies(resourceRoot)) {
            if (policyRefList != null && intersects(policyRefList, policy.getRoleList())
                && !ids.contains(policy.getResourceId())) {
                ids.add(policy.getResourceId());
            }
        }
        return ids;
    }

    /**
     * Tells whether the caller may administer something at or below a root: it is an
     * administrator, or a delegation policy there names a role it acts in.
     * @param resourceRoot the root taxonomy (its first level)
     * @param contextHandler the caller's context, or null
     * @return boolean
     * @throws PolicyRefException if the policies cannot be read
     */
    public static boolean isAdminPolicyOnResourceRoot(String resourceRoot, P13nContextHandler contextHandler)
        throws PolicyRefException
    {
        // A null capability means a policy of any capability counts.
        return isAdminPolicyOnResourceRoot(resourceRoot, contextHandler, null);
    }

    /**
     * Tells whether the caller may use a capability of something at or below a root: it is
     * an administrator, or a delegation policy of the capability there names a role it acts in.
     * @param resourceRoot the root taxonomy (its first level)
     * @param contextHandler the caller's context, or null
     * @param capability the capability, or null for any
     * @return boolean
     * @throws PolicyRefException if the policies cannot be read
     */
    public static boolean isAdminPolicyOnResourceRoot(String resourceRoot, P13nContextHandler contextHandler,
                                                      String capability)
        throws PolicyRefException
    {
        try {
            if (SecurityHelper.isPrivilegedCaller()) {
                return true;
            }
            Set<String> roles = DelegationRoleManager.getEffectiveRoles(contextHandler);
            // There is no parent walk here: only policies on the root or below it count, whatever
            // the inheritance flag says.
            for (SecurityPolicyItem policy : delegationPolicies(resourceRoot)) {
                if ((capability == null || capability.equals(policy.getCapability()))
                    && intersects(roles, policy.getRoleList())) {
                    return true;
                }
            }
            return false;
        } catch (SystemException e) {
            throw new PolicyRefException(e.getMessage(), e);
        }
    }

    /**
     * Returns the visitor roles defined on a resource, as a sortable paged result of role
     * names. The program keeps the roles of each scope on a resource of its own (the role
     * policy pools), so the scopes the caller asks for are told by the resource.
     * @param providerDescription the role mapping provider (the program keeps one)
     * @param entApp the application
     * @param webApp the web application, or null
     * @param resourceId the resource (a role policy pool for the roles of the web
     *        application or application)
     * @param scopes the role scopes asked for
     * @param includeEnclosing whether the roles of the enclosing scopes (application and
     *        global roles) are listed too
     * @param contextHandler the caller's context, or null
     * @param pageSize the page size
     * @return SortablePagedResult of role names
     * @throws PolicyRefException if the roles cannot be read
     */
    public static SortablePagedResult<String> listRolesByResourceScopes(RoleProviderDescription providerDescription,
            String entApp, String webApp, String resourceId, BitSet scopes, boolean includeEnclosing,
            P13nContextHandler contextHandler, int pageSize)
        throws PolicyRefException
    {
        // The TreeSet merges names that appear in several scopes and sorts them before paging.
        Set<String> names = new TreeSet<String>();
        try {
            PolicyStore store = PolicyStore.getInstance();
            // Roles of the requested resource. With includeEnclosing, the application role pool
            // (no web application) and the call with null application, web application and
            // resource are added.
            addNames(names, store.getRolePoliciesOnResource(entApp, webApp, resourceId));
            if (includeEnclosing) {
                addNames(names, store.getRolePoliciesOnResource(entApp, null, SecurityHelper.APPL_ROLE_POLICY_POOL));
                addNames(names, store.getRolePoliciesOnResource(null, null, null));
            }
        } catch (SystemException e) {
            throw new PolicyRefException(e.getMessage(), e);
        }
        // Pages over a sorted copy of the merged names.
        return new ListPagedResult<String>(String.class, new ArrayList<String>(names), pageSize);
    }

    private static void addNames(Set<String> names, List<RolePolicyItem> items) {
        for (RolePolicyItem item : items) {
            names.add(item.getPolicyName());
        }
    }

    /** The delegation policies of the application at or below a root. */
    private static List<SecurityPolicyItem> delegationPolicies(String resourceRoot) throws PolicyRefException {
        List<SecurityPolicyItem> result = new ArrayList<SecurityPolicyItem>();
        try {
            for (SecurityPolicyItem policy
                     : PolicyStore.getInstance().getSecurityPolicies(SecurityHelper.getApplicationName())) {
                String id = policy.getResourceId();
                // Only policies marked DELEGATED_ADMIN_POLICY_USER count. The added tab makes root
                // "a" match "a" and "a\tb" but not "ab".
                if (policy.getPolicyUser() == DelegatedAdminSecurityPolicyItem.DELEGATED_ADMIN_POLICY_USER
                    && id != null && (id.equals(resourceRoot) || id.startsWith(resourceRoot + "\t"))) {
                    result.add(policy);
                }
            }
        } catch (SystemException e) {
            throw new PolicyRefException(e.getMessage(), e);
        }
        return result;
    }

    /** The taxonomy one level up, or null for a root. */
    private static String parent(String taxonomy) {
        // cut > 0 rather than >= 0, so a taxonomy that starts with a tab has no parent instead of
        // an empty one.
        int cut = taxonomy.lastIndexOf('\t');
        return cut > 0 ? taxonomy.substring(0, cut) : null;
    }

    private static boolean intersects(Collection<?> names, List<String> list) {
        // Returns true at the first shared name; an empty list never matches.
        for (String name : list) {
            if (names.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
