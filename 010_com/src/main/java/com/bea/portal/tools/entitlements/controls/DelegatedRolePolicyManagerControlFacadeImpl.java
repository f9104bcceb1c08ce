/*
 * Implements the delegated role-policy control for the entitlement tools. Each public method
 * checks its ResourceContext and arguments, and most also check delegated access against a
 * DelegatedResourceView. It then fetches the stored RolePolicyItem through getRolePolicyItem,
 * changes that item and saves it through RolePolicyManager. getRolePolicyItem and createRolePolicy
 * build the same template from provider name and version, enterprise application, web application
 * and role name. Removal has two paths: one drops a role from a single security policy through the
 * SecurityPolicyManagerControl, and an admin-only purge strips the role from every referencing
 * security policy before deleting the role policy itself. The listing methods all funnel into the
 * protected getScopedRoles, and apart from the static DEBUG no state is kept between calls.
 */
package com.bea.portal.tools.entitlements.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResource;
import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.entitlements.EntitlementToolsConstants;
import com.bea.portal.tools.util.ObjectUtilities;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * The class declares no instance fields, so every method works only from its arguments and the
 * static managers it calls. Messages thrown below are read from a resource bundle looked up with
 * this class, using the keys notAnAdmin and noRolePolicyItemFound.
 */
@ControlImplementation (isTransient=true)
@ResourceBundlePath (bundlePath="com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControl")
public class DelegatedRolePolicyManagerControlFacadeImpl extends DelegatedResource
                                                 implements DelegatedRolePolicyManagerControlFacade {
    // The only shared state in the class; it traces arguments and decisions on the security-policy
    // removal path.
    private static final Debug DEBUG = Debug.getInstance(DelegatedRolePolicyManagerControlFacadeImpl.class.getName());
    
    /**
     * Removes the named role from the given security policy. This will remove the role
     * that matches the role policy item on the given role provider.
     * 
     * @param secControl the SecurityPolicyManagerControl used to update the security policies
     * @param desc the role provider role's belong too
     * @param webApp the web app the policy belongs under.
     * @param roleName the name of the role to remove.
     * @param resourceId the unique id of the security policy to remove the role from.
     * @param context the ResourceContext associated with the delegated role control.
     */
    public void removeRoleFromSecurityPolicies(SecurityPolicyManagerControl secControl,
            RoleProviderDescription desc, String webApp, String roleName,
            String resourceId, ResourceContext context) throws PolicyNotFoundException,
            PolicyException, PolicyRemoveException, PolicyCreateException {
        // These values are logged before any check runs, so a call that fails validation still
        // leaves a trace of what it was given.
        DEBUG.out("roleName: ", roleName);
        DEBUG.out("resourceId: ", resourceId);
        DEBUG.out("webApp: ", webApp);
        // The context is checked first because every later argument check is handed it. webApp is
        // not checked: null is allowed and, in getRolePolicyItem, selects the application-level
        // role.
        checkResourceContext(context);
        checkArgumentNotNull(context, secControl, "secControl");
        checkArgumentNotNull(context, desc, "desc");
        checkArgumentNotNull(context, roleName, "roleName");
        checkStringNotEmpty(context, roleName, "roleName");
        // resourceId is checked under the label "policy", so a failure here reports that name
        // rather than resourceId.
        checkArgumentNotNull(context, resourceId, "policy");
        checkStringNotEmpty(context, resourceId, "policy");
        // The same three values are logged again once all checks have passed.
        DEBUG.out("roleName: ", roleName);
        DEBUG.out("resourceId: ", resourceId);
        DEBUG.out("webApp: ", webApp);
        // The provider is identified by the descriptor's display name and version, which
        // getRolePolicyItem turns back into a unique provider name to find the descriptor again.
        RolePolicyItem rpi = getRolePolicyItem(desc.getDisplayName(),
                desc.getVersion(), webApp, roleName, context);
       /*
        * Iterate through any roles associated with the resource item.
        * find the specific policy the role is to be removed from and
        * remove it.
        */
        List<SecurityPolicyItem> secPoliciesForRole = RolePolicyManager.getRolePolicyRefs(rpi);
        // Every security policy that references the role is visited, and only those whose resource
        // id equals resourceId exactly are changed; if several match, each is handled. Calling
        // equals on resourceId, already checked non-null, means a security policy with a null
        // resource id is simply skipped.
        for(SecurityPolicyItem secItem : secPoliciesForRole) {
            DEBUG.out("secItem: ", secItem);
            if(resourceId.equals(secItem.getResourceId())) {
                removeRolePolicyFromSecurityPolicy(secControl,
                        secItem, rpi, context);
            }
        }
    }
    
    /**
     * Removes the policy from the given security policy item.
     * 
     * @param securityPolicyControl the SecurityPolicyManagerControl for this delegated resource
     * @param secItem the SecurityPolicyItem to remove the policy from.
     * @param rpi the RolePolicyItem to remove
     * @param context the ResourceContext for this delegated resource
     */
    private void removeRolePolicyFromSecurityPolicy(
            SecurityPolicyManagerControl securityPolicyControl,
            SecurityPolicyItem secItem, RolePolicyItem rpi,
            ResourceContext context) throws PolicyRemoveException,
            PolicyNotFoundException, PolicyCreateException {
        // The role list is cast unchecked to List<String>. The removal below edits this list in
        // place, and no new role list is set on secItem before it is saved.
        List<String> rolesInPolicy = (List<String>)ObjectUtilities.
            implicitCast(secItem.getRoleList());
        DEBUG.out("rolesInPolicy: ", rolesInPolicy);
        /*
         * Only remove the role if the list of roles
         * is non-null.
         */
        if(rolesInPolicy != null) {
            // A security policy whose only role is this one is deleted instead of being left with
            // an empty role list. Example: roles [Editor] with rpi named Editor deletes the
            // policy, while roles [Editor, Author] goes to the else branch and leaves [Author]. A
            // single non-matching role or an empty list also falls to the else branch, where
            // remove finds nothing and no write happens.
            if(rolesInPolicy.size() == 1 && rolesInPolicy.get(0).equals(rpi.getPolicyName())) {
                /*
                 * Remove the security policy as it has only one role policy attached.
                 * which we'd now be removing making it a faulty policy.
                 */
                securityPolicyControl.removeSecurityPolicy(secItem, context);
                DEBUG.out("Only one role policy available removing nsecurity policy.");
            } else {
                // List.remove(Object) takes out only the first equal entry and reports whether one
                // was found.
                final boolean contained = rolesInPolicy.remove(rpi.getPolicyName());
                // When the role name was not in the list, the store is not written at all.
                if(contained) {
                    /*
                     * only update the policy if the role actually made 
                     * up part of the policy item.
                     */
                    securityPolicyControl.updateSecurityPolicy(secItem, context);
                    DEBUG.out("Removed role from security policy and called update.");
                }
            }
        }
    }
    
    /**
     * Removes the role policy for the given role.
     *
     * @param roleProviderName the name of the role provider the role belongs too
     * @param roleProviderVersion the version of the role provider the role belongs to
     * @param webAppName the web application the policy belongs to.
     * @param roleName the name of the role to remove
     * @param view the DelegatedResourceView associated with the resource we are checking.
     * @param context the ResourceContext for the delegated resource
     * 
     * @exception PolicyRemoveException if the policy could not be removed
     * @exception PolicyException if unexpected error occurs.
     */
    public void removeRolePolicy(String roleProviderName, String roleProviderVersion, 
        String webAppName, String roleName, DelegatedResourceView view, ResourceContext context) 
        throws PolicyRemoveException, PolicyNotFoundException, PolicyException {
        // The context and view must be present and roleName non-empty. webAppName may be null to
        // address the application-level role.
        checkResourceContext(context);
        checkArgumentNotNull(context, view, "view");
        checkStringNotEmpty(context, roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        // Access to the view is checked against the request before the role policy is even looked
        // up.
        checkResourceAccess(view, webAppName, request);
        RolePolicyItem item = getRolePolicyItem(roleProviderName, roleProviderVersion, 
            webAppName, roleName, context);
        // If the lookup returns null, the call ends without removing anything and without raising
        // an exception.
        if (item != null) {
            RolePolicyManager.removeRolePolicy(item);
         }
    }


    /**
    * Remove the named role from all security policies and also remove
    * all policy items associated with the named role. This method can only
    * be used by the portal admins.
    *
    * @param roleProviderName the name of the role provider the role policy belongs too
    * @param roleProviderVersion the version of the role provider the role policy belongs too
    * @param webApp the webApp to purge the role from
    * @param roleName the name of the role to purge
    * @param context the ResourceContext for the delegated resource.
    *
    * @exception PolicyNotFoundException if either item does not exist
    * @exception PolicyRemoveException if an error occurs during the removal
    * @exception PolicyException if unexpected error occurs or the caller is not an admin
    * @exception PolicyRefException if the references of the role could not be read
    * @exception PolicyCreateException if an error occurs during the removal of the role.
    */
    public void purgeRole(String roleProviderName, String roleProviderVersion,
            String webApp, String roleName, ResourceContext context)
            throws PolicyNotFoundException, PolicyException,PolicyRefException,
            PolicyRemoveException, PolicyCreateException {

        // Only the context and role name are checked. Provider name, version and webApp pass
        // through to the lookup unchecked.
        checkResourceContext(context);
        checkStringNotEmpty(context, roleName, "roleName");

        HttpServletRequest request = context.getRequest();
        //only allow Portal admins purge a role
        if (!DelegationUtility.isAdminRole(request)) {
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, 
                DelegatedRolePolicyManagerControlFacadeImpl.class);
            String message = bundle.getString("notAnAdmin");
            throw new PolicyException(message);
        }
        // get the RolePolicyItem for the role we are going to purge
        RolePolicyItem purgeItem = getRolePolicyItem(roleProviderName, 
            roleProviderVersion,webApp, roleName, context);
        
        boolean hasRefs = false;
        // References are fetched only when the role policy reports having some. The list is then
        // also guarded against null and empty before any cleanup runs.
        hasRefs = RolePolicyManager.rolePolicyHasRefs(purgeItem);
        if (hasRefs) {
            List securityPolicyItemList = null;
            securityPolicyItemList = RolePolicyManager.getRolePolicyRefs(purgeItem);
            if(securityPolicyItemList!=null && !securityPolicyItemList.isEmpty())  {
                ListIterator securityPolicyItemListIterator = securityPolicyItemList.listIterator();
                // The cleanup calls SecurityPolicyManager directly rather than the control, and it
                // saves or deletes each referencing security policy before the role policy itself
                // is removed.
                removeRoleFromPolicies(securityPolicyItemListIterator,purgeItem);
            }
        }

        // The view for the final removal names the role, a resource id of the form "Visitor
        // Roles", tab, roleName, and the manage capability. removeRolePolicy therefore still runs
        // its access check, even though the caller is already known to be an admin.
        DelegatedResourceView view = new DelegatedResourceView(roleName, 
            getVisitorRoleResourceId(roleName), EntitlementToolsConstants.CAP_CAN_MANAGE);
        
        //Lastly, remove the role from the policy store
        removeRolePolicy(roleProviderName, roleProviderVersion,
            webApp, roleName, view, context);
    }
    
    /**
     * a private method used to remove  the role
     * from its associated security policies (i.e., remove itself from all the policies that reference it)
     *
     * @param securityPolicyItemListIterator the iterator over all security policy
     * items it was referenced against
     * @param purgeItem the item to remove from the policies list
     *
     *
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyRemoveException if an error occurs during the removal
     * @exception  PolicyCreateException if an error occurs during removal
     */
     private void removeRoleFromPolicies(ListIterator securityPolicyItemListIterator, RolePolicyItem purgeItem)
            throws PolicyNotFoundException, PolicyRemoveException, PolicyCreateException {

         // for each security policy referencing the role, get the SecurityPolicyItem
         // then remove the role from the role list in policy reference to that security policy
         while (securityPolicyItemListIterator.hasNext()) {
            // The iterator is raw, so each element is cast. Null entries, and entries whose role
            // list is null, are skipped.
            SecurityPolicyItem spi = (SecurityPolicyItem) securityPolicyItemListIterator.next();
            if (spi != null) {
                List roles = spi.getRoleList();
                if (roles != null) {
                    // Only the first occurrence of the role name is removed. Example: roles
                    // [Editor, Author] purging Editor leaves [Author], which is saved; roles
                    // [Editor] becomes empty and the whole security policy is deleted. A list that
                    // was already empty is deleted too, and a list without the name is saved
                    // unchanged.
                    roles.remove(purgeItem.getPolicyName());
                    if (roles.isEmpty()) {
                        SecurityPolicyManager.removeSecurityPolicy(spi);  //also remove the security policy because there's no more reference to a role in it
                        // continue skips the save, because the security policy has just been
                        // removed.
                        continue;
                    }
                    SecurityPolicyManager.setSecurityPolicy(spi);
                }
            }
        }
    }

     /**
      * Returns the resource id to get the view too based on the roleName
      *
      * @param roleName the role name to get the resource id for.
      *
      * @return The resoruce id to get the view for this role by.
      */
    private String getVisitorRoleResourceId(String roleName) {
        // Example: roleName Editor gives "Visitor Roles", then a tab character, then "Editor".
        StringBuilder buffer = new StringBuilder();
        buffer.append("Visitor Roles");
        buffer.append("\t");
        buffer.append(roleName);
        return buffer.toString();
    }

    /**
     * create a new RolePolicyItem of the properties provided
     *
     * @param roleProviderName the name of the role provider to create the role under
     * @param roleProviderVersion the version of the role provider to create the role under
     * @param webAppName the web application to create the policy under.
     * @param roleName the name of the role to create
     * @param roleDescription a description for the role
     * @param view the DelegatedResourceView associated with the resource we are checking.
     * @param context the ResourceContext reference from the user interface.
     *
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     */
    public void createRolePolicy(String roleProviderName, String roleProviderVersion,
                    String webAppName, String roleName, String roleDescription,
                    DelegatedResourceView view, ResourceContext context)
                    throws PolicyExistsException,PolicyCreateException,
                    PolicyNotFoundException, PolicyException {
        // The same checks as the other mutators apply. roleDescription is not checked and may be
        // null.
        checkResourceContext(context);
        checkArgumentNotNull(context, view, "view");
        checkStringNotEmpty(context,roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        checkResourceAccess(view, webAppName, request);
        // The provider's unique name is built from its name and version and used to find its
        // descriptor, which is stored on the new item.
        String uniqueName = RoleSecurityMgmtHelper.getProviderUniqueName(roleProviderName,
                roleProviderVersion);
        RoleProviderDescription desc = RoleSecurityMgmtHelper.
            findProviderByUniqueName(uniqueName);
        // The fields set here match the lookup template in getRolePolicyItem field for field,
        // apart from the description, so a role created here is the one that lookup later asks
        // for.
        RolePolicyItem item = new RolePolicyItem();
        item.setEntAppName(SecurityHelper.getApplicationName());
        item.setWebAppName(webAppName);
        //Since resourceId must be non-null add com_bea_p13n_role_policy_pool
        item.setResourceId("com_bea_p13n_role_policy_pool");
        item.setPolicyName(roleName);
        item.setDescription(roleDescription);
        // Roles are always created with the hierarchy role scope. getScopedRoles lists that scope
        // when no resource id is given.
        item.setResourceScope(P13nResource.HIERARCHY_ROLE_SCOPE);
        item.setProviderDescription(desc);
        /*
         * Without a web app the policy is set at the application level.
         */
        if (webAppName == null) {
            // The policy-user value is set only in the application-level case, and
            // getRolePolicyItem sets the same value under the same condition.
            item.setPolicyUser(3);
        }

        // No existence check is made before the create call.
        RolePolicyManager.createRolePolicy(item);
    }

    /**
     * update the provided RolePolicyItem with the role name and role description
     * provided
     *
     * @param item the RolePolicyItem to update with the new information
     * @param newRoleName the new role segment name of the role
     * @param roleDescription the description of the role policy
     *
     * @exception PolicyExpressionException if an error occurred during the modification of the policy
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     */
    public void updateRolePolicy(RolePolicyItem item, String newRoleName, 
                 String roleDescription)
                 throws PolicyExpressionException, PolicyNotFoundException, 
                 PolicyExistsException, PolicyCreateException, PolicyException {
        // No context, argument or access checks run here. item must be non-null and is changed and
        // saved exactly as given, with newRoleName going into the role segment name rather than
        // the policy name.
        item.setRoleSegmentName(newRoleName);
        item.setDescription(roleDescription);
        RolePolicyManager.setRolePolicy(item);
    }
    
    /**
     * Add the users present in the given list to the RolePolicy matching the roleProviderName, roleProviderVersion, webAppName,
     * roleName names and saves it in the policy store.
     * 
     * @param roleProviderName the name of the role provider the role belongs too.
     * @param roleProviderVersion the version of the role provider the role belongs too.
     * @param webAppName the name of the web application the roles belongs too.
     * @param roleName the name of the role to add users to.
     * @param users the list of users to add to the role policy.
     * @param view the DelegatedResourceView for the current delegated role policy.
     * @param context the ResourceContext to look up values for the given role policy.
     * 
     * 
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     * @exception PolicyExpressionException if an error occurred during the modification of the policy
     */
    public void addUsersToRole(String roleProviderName, String roleProviderVersion,
            String webAppName, String roleName, List<String> users,
            DelegatedResourceView view, ResourceContext context) 
            throws PolicyExistsException,
            PolicyCreateException, PolicyNotFoundException, 
            PolicyException, PolicyExpressionException {
        // users must be non-null. An empty list leaves the users as they were, but the policy is
        // still saved.
        checkResourceContext(context);
        checkArgumentNotNull(context, view, "view");
        checkArgumentNotNull(context, users, "users");
        checkStringNotEmpty(context, roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        checkResourceAccess(view, webAppName, request);
        RolePolicyItem item = getRolePolicyItem(roleProviderName, roleProviderVersion,
                webAppName, roleName, context);
        // The item found by getRolePolicyItem is handed to getRolePolicy a second time, and that
        // result, not item, is edited and saved.
        RolePolicyItem newItem = RolePolicyManager.getRolePolicy(item);
        if (newItem == null) {
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, 
                DelegatedRolePolicyManagerControlFacadeImpl.class);
            // The localized noRolePolicyItemFound message takes roleName as its first argument, so
            // for role Editor the placeholder {0} becomes Editor.
            String message = bundle.getString("noRolePolicyItemFound");
            message = MessageFormat.format(message, roleName);
            throw new PolicyNotFoundException(message);
        }
        List<String> currentUsers = 
            (List<String>)ObjectUtilities.implicitCast(newItem.getUserList());
        // A role with no user list yet starts from an empty list, so the first addition creates
        // it.
        if(currentUsers == null) {
            currentUsers = new ArrayList<String>();
        }
        // Names already present are not filtered out, so adding a user the role already has puts a
        // second entry in the list.
        currentUsers.addAll(users);
        // Setting the list back matters when a fresh list was created above; the policy is then
        // written to the store.
        newItem.setUserList(currentUsers);
        RolePolicyManager.setRolePolicy(newItem);
    }
    
    /**
     * Remove the users present in the given list from the RolePolicy matching the roleProviderName, roleProviderVersion, webAppName,
     * roleName names and saves it in the policy store.
     * 
     * @param roleProviderName the name of the role provider the role belongs too.
     * @param roleProviderVersion the version of the role provider the role belongs too.
     * @param webAppName the name of the web application the roles belongs too.
     * @param roleName the name of the role to remove users from.
     * @param users the list of users to remove from the role.
     * @param view the DelegatedResourceView for the current delegated role policy.
     * @param context the ResourceContext to look up values for the given role policy.
     * 
     * 
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     * @exception PolicyExpressionException if an error occurred during the modification of the policy
     */
    public void removeUsersFromRole(String roleProviderName, String roleProviderVersion,
            String webAppName, String roleName, List<String> users,
            DelegatedResourceView view, ResourceContext context) 
            throws PolicyExistsException,
            PolicyCreateException, PolicyNotFoundException, 
            PolicyException, PolicyExpressionException {
        // Mirrors addUsersToRole up to the edit: the same checks, access check, double lookup and
        // not-found message.
        checkResourceContext(context);
        checkArgumentNotNull(context, view, "view");
        checkArgumentNotNull(context, users, "users");
        checkStringNotEmpty(context,roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        checkResourceAccess(view, webAppName, request);
        RolePolicyItem item = getRolePolicyItem(roleProviderName, roleProviderVersion,
                webAppName, roleName, context);
        RolePolicyItem newItem = RolePolicyManager.getRolePolicy(item);
        if (newItem == null) {
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, 
                DelegatedRolePolicyManagerControlFacadeImpl.class);
            String message = bundle.getString("noRolePolicyItemFound");
            message = MessageFormat.format(message, roleName);
            throw new PolicyNotFoundException(message);
        }
        List<String> currentUsers = 
                (List<String>)ObjectUtilities.implicitCast(newItem.getUserList());
        if(currentUsers == null) {
            currentUsers = new ArrayList<String>();
        }
        // removeAll drops every occurrence of each given name, so [bob, bob, ann] minus [bob]
        // leaves [ann]. Names not on the role are ignored, and an empty or missing list is still
        // set and saved.
        currentUsers.removeAll(users);
        newItem.setUserList(currentUsers);
        RolePolicyManager.setRolePolicy(newItem);
    }

    /**
     * Add the groups present in the given list to the RolePolicy matching the roleProviderName, roleProviderVersion, webAppName,
     * roleName names and saves it in the policy store.
     * 
     * @param roleProviderName the name of the role provider the role belongs too.
     * @param roleProviderVersion the version of the role provider the role belongs too.
     * @param webAppName the name of the web application the roles belongs too.
     * @param roleName the name of the role to add groups to.
     * @param groups the list of groups to add to the role policy.
     * @param view the DelegatedResourceView for the current delegated role policy.
     * @param context the ResourceContext to look up values for the given role policy.
     * 
     * 
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     * @exception PolicyExpressionException if an error occurred during the modification of the policy
     */
    public void addGroupsToRole(String roleProviderName, String roleProviderVersion,
            String webAppName, String roleName, List<String> groups,
            DelegatedResourceView view, ResourceContext context) 
            throws PolicyExistsException,
            PolicyExpressionException, PolicyNotFoundException, PolicyException, 
            PolicyCreateException {
        // Same flow as addUsersToRole, applied to the group list instead of the user list.
        checkResourceContext(context);
        checkArgumentNotNull(context, view, "view");
        checkArgumentNotNull(context, groups, "groups");
        checkStringNotEmpty(context,roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        checkResourceAccess(view, webAppName, request);
        RolePolicyItem item = getRolePolicyItem(roleProviderName, roleProviderVersion,
                webAppName, roleName, context);
        RolePolicyItem newItem = RolePolicyManager.getRolePolicy(item);
        if (newItem == null) {
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, 
                DelegatedRolePolicyManagerControlFacadeImpl.class);
            String message = bundle.getString("noRolePolicyItemFound");
            message = MessageFormat.format(message, roleName);
            throw new PolicyNotFoundException(message);
        }
        List<String> currentGroups = 
            (List<String>)ObjectUtilities.implicitCast(newItem.getGroupList());
        if(currentGroups == null) {
            currentGroups = new ArrayList<String>();
        }
        // As with users, groups already on the role are appended again rather than skipped.
        currentGroups.addAll(groups);
        newItem.setGroupList(currentGroups);
        RolePolicyManager.setRolePolicy(newItem);
    }
    
    /**
     * Remove the groups present in the given list from the RolePolicy matching the roleProviderName, roleProviderVersion, webAppName,
     * roleName names and saves it in the policy store.
     * 
     * @param roleProviderName the name of the role provider the role belongs too.
     * @param roleProviderVersion the version of the role provider the role belongs too.
     * @param webAppName the name of the web application the roles belongs too.
     * @param roleName the name of the role to remove groups from.
     * @param groups the list of groups to remove from the role.
     * @param view the DelegatedResourceView for the current delegated role policy.
     * @param context the ResourceContext to look up values for the given role policy.
     * 
     * 
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     * @exception PolicyExpressionException if an error occurred during the modification of the policy
     */
    public void removeGroupsFromRole(String roleProviderName, String roleProviderVersion,
            String webAppName, String roleName, List<String> groups,
            DelegatedResourceView view, ResourceContext context) 
            throws PolicyExistsException,
            PolicyExpressionException, PolicyNotFoundException, PolicyException, 
            PolicyCreateException {
        // Same flow as removeUsersFromRole, applied to the group list.
        checkResourceContext(context);
        checkArgumentNotNull(context, view, "view");
        checkArgumentNotNull(context, groups, "groups");
        checkStringNotEmpty(context,roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        checkResourceAccess(view, webAppName, request);
        RolePolicyItem item = getRolePolicyItem(roleProviderName, roleProviderVersion,
                webAppName, roleName, context);
        RolePolicyItem newItem = RolePolicyManager.getRolePolicy(item);
        if (newItem == null) {
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, 
                DelegatedRolePolicyManagerControlFacadeImpl.class);
            String message = bundle.getString("noRolePolicyItemFound");
            message = MessageFormat.format(message, roleName);
            throw new PolicyNotFoundException(message);
        }
        List<String> currentGroups = 
                (List<String>)ObjectUtilities.implicitCast(newItem.getGroupList());
        if(currentGroups == null) {
            currentGroups = new ArrayList<String>();
        }
        // Every occurrence of each listed group is removed, and groups not present are ignored.
        currentGroups.removeAll(groups);
        newItem.setGroupList(currentGroups);
        RolePolicyManager.setRolePolicy(newItem);
    }
    
    /**
     * Set the logical and boolean value on the role policy
     * of the role specified by the given parameters.
     * 
     * @param roleProviderName the name of the role provider the role belongs too.
     * @param roleProviderVersion the version of the role provider the role belongs too.
     * @param webAppName the name of the web application the roles belongs too.
     * @param roleName the name of the role to set the value on.
     * @param val the boolean value to set for logical and.
     * @param context the ResourceContext to look up values for the given role policy.
     * 
     * 
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyExistsException if item already exists
     * @exception PolicyCreateException if error occurs during the creation of the policy
     * @exception PolicyException if unexpected error occurs.
     * @exception PolicyExpressionException if an error occurred during the modification of the policy
     */
    public void setRoleSegmentLogicalAnd(String roleProviderName, String roleProviderVersion,String webAppName, 
            String roleName, boolean val, ResourceContext context) 
            throws PolicyExistsException, PolicyExpressionException, PolicyNotFoundException, 
            PolicyException, PolicyCreateException {
        // Unlike the user and group methods, there is no view argument and no access check. The
        // item from getRolePolicyItem is edited directly, without a second lookup.
        checkResourceContext(context);
        checkStringNotEmpty(context,roleName, "roleName");
        HttpServletRequest request = context.getRequest();
        RolePolicyItem item = getRolePolicyItem(roleProviderName, roleProviderVersion,
                webAppName, roleName, context);
        // A missing role is reported with the same formatted noRolePolicyItemFound message as the
        // user and group methods.
        if(item == null) {
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, 
                DelegatedRolePolicyManagerControlFacadeImpl.class);
            String message = bundle.getString("noRolePolicyItemFound");
            message = MessageFormat.format(message, roleName);
            throw new PolicyNotFoundException(message);
        }
        // Only the logical-and flag changes; the rest of the stored item is saved as it was read.
        item.setRoleSegmentLogicalAnd(val);
        RolePolicyManager.setRolePolicy(item);
    }
    
    /**
     * List all scoped roles from the PolicyStore cache.
     *
     * @param roleProviderName the name of the role provider to list the roles for
     * @param roleProviderVersion the version of the role provider to list the roles for
     * @param webApp the webApp to list roles for
     * @param scope whether to scope the results or not.
     * @param pageSize the maximum number of items in the paged result set list.
     * @param context the ResourceContext for this delegated resource control.
     *
     * @return A List of SortableResult containing only the scoped Roles
     *
     * @exception PolicyRefException if an unexpected error occurs
     */
    public SortablePagedResult<String> getScopedRoles(String roleProviderName, String roleProviderVersion,
            String webApp, boolean scope, int pageSize, ResourceContext context) throws PolicyRefException {
        // The enterprise application comes from SecurityHelper and resourceId is passed as null.
        // The protected overload therefore lists hierarchy-scoped roles from the role policy pool,
        // or from the application pool when webApp is null.
        String entApp = SecurityHelper.getApplicationName();
        return getScopedRoles(roleProviderName, roleProviderVersion, webApp, entApp, scope, null, pageSize, context);
    }

    /**
     * List all the global roles from the policy store.
     * @param roleProviderName the name of the role provider to list the roles for
     * @param roleProviderVersion the version of the role provider to list the roles for
     * @param scope whether to scope the results or not.
     * @param pageSize the maximum number of items in the paged result set list.
     * @param context the ResourceContext for this delegated resource control.
     * @return A List of SortableResult containing only the globally scoped roles.
     */
    public SortablePagedResult<String> getGlobalRoles(String roleProviderName, String roleProviderVersion,
                    boolean scope, int pageSize, ResourceContext context) throws PolicyRefException {

        // Passing the pool id explicitly, with null webApp and entApp, sends the protected
        // overload down its global-scope branch instead of the hierarchy-scope one.
        return getScopedRoles(roleProviderName, roleProviderVersion, null, null, scope,
                "com_bea_p13n_role_policy_pool", pageSize, context);
    }

    /**
     * List all scoped roles from the PolicyStore cache.
     *
     * @param roleProviderName the name of the role provider to list the roles for
     * @param roleProviderVersion the version of the role provider to list the roles for
     * @param webApp The webApp to list scoped roles for. A null value means the application scope.
     * @param entApp The enterprise application to list the scoped roles for.
     * @param scope whether to scope the results or not.
     * @param resourceId the resourceid to list roles for. A null value lists the role policy pool,
     * or the application role policy pool if webApp is null.
     * @param pageSize the maximum number of items in the paged result set list.
     * @param context the ResourceContext for this delegated resource control.
     *
     * @return A List of SortableResult containing only the scoped Roles
     *
     * @exception PolicyRefException if an unexpected error occurs
     */
    protected SortablePagedResult<String> getScopedRoles(String roleProviderName, String roleProviderVersion,
                    String webApp, String entApp, boolean scope, String resourceId, int pageSize,
                    ResourceContext context) throws PolicyRefException {

        // pageSize must be positive. The provider descriptor is then found the same way as in
        // getRolePolicyItem.
        checkResourceContext(context);
        checkArgumentPositive(context, pageSize, "pageSize");
        HttpServletRequest request = context.getRequest();
        String uniqueName = RoleSecurityMgmtHelper.getProviderUniqueName(roleProviderName,
                roleProviderVersion);
        RoleProviderDescription desc = RoleSecurityMgmtHelper.
            findProviderByUniqueName(uniqueName);
        // A scope set holding one bit. BitSet grows as needed, so the size given is only a
        // starting capacity.
        BitSet bs = new BitSet(1);
        P13nContextHandler handler = DelegationUtility.getP13nContextHandler(request);

        // With no resource id, the scope is hierarchy and the pool depends on webApp: webApp
        // portalWeb lists com_bea_p13n_role_policy_pool, while a null webApp lists
        // com_bea_p13n_appl_role_policy_pool. A given resource id is kept unchanged and paired
        // with the global role scope.
        if(resourceId == null) {
            bs.set(P13nResource.HIERARCHY_ROLE_SCOPE);
            resourceId = "com_bea_p13n_role_policy_pool";
            if(webApp == null) {
                /*
                 * Without a web app, get the application level role policies.
                 */
                resourceId = "com_bea_p13n_appl_role_policy_pool";
            }
        } else {
            bs.set(P13nResource.GLOBAL_ROLE_SCOPE);
        }

        // The chosen resource id and scope bits go to the delegation service together with the
        // scope flag, the request's context handler and the page size.
        SortablePagedResult<String> roles = DelegationService.listRolesByResourceScopes(desc,
                entApp, webApp, resourceId, bs, scope, handler ,pageSize);
        // The result is re-sorted ascending on its value field using the caller's primary locale,
        // so the order returned depends on that locale.
        roles.reSort(SortOrder.ASCENDING, "value", context.getPrimaryLocale());
        return roles;
    }

    /**
     * Helper method to look up a RolePolicyItem
     * based on the provided information. Also
     * set the resource scope based on the state of the object.
     * 
     * @param roleProviderName the name of the role provider for this role policy
     * @param roleProviderVersion the version the role provider for this policy
     * @param webApp the web app this policy belongs too. Can be null if for application scoped role.
     * @param roleName the name of the role to create a RolePolicyItem for
     * @param context the ResourceContext to use to create the RolePolicyItem for given role.
     * 
     * @return the stored RolePolicyItem for the given role
     * @exception PolicyNotFoundException if either item does not exist
     * @exception PolicyException if unexpected error occurs.
     */
    public RolePolicyItem getRolePolicyItem(String roleProviderName,
            String roleProviderVersion, String webApp, String roleName,
            ResourceContext context) throws PolicyNotFoundException,
            PolicyException {
        // Builds a template with the fields createRolePolicy sets, except the description, and
        // returns whatever RolePolicyManager.getRolePolicy finds for it. Callers treat a null
        // result as no stored role.
        checkResourceContext(context);
        checkStringNotEmpty(context, roleName, "roleName");
        String uniqueName = RoleSecurityMgmtHelper.getProviderUniqueName(roleProviderName,
                roleProviderVersion);
        RoleProviderDescription desc = RoleSecurityMgmtHelper.
            findProviderByUniqueName(uniqueName);
        RolePolicyItem item = new RolePolicyItem();
        item.setEntAppName(SecurityHelper.getApplicationName());
        item.setWebAppName(webApp);
        //Since resourceId must be non-null add com_bea_p13n_role_policy_pool
        item.setResourceId("com_bea_p13n_role_policy_pool");
        item.setPolicyName(roleName);
        // The hierarchy role scope is set whether or not a web app is given.
        item.setResourceScope(P13nResource.HIERARCHY_ROLE_SCOPE);
        item.setProviderDescription(desc);
        /*
         * Without a web app the policy is set at the application level.
         */
        if(webApp == null) {
            // Same condition and value as in createRolePolicy, so application-level roles are
            // looked up the way they were created.
            item.setPolicyUser(3);
        }
        return RolePolicyManager.getRolePolicy(item);
    }
}
