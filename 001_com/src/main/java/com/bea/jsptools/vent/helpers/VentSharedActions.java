/*
 * Static helpers that page-flow actions call to delete, create and list visitor roles through a
 * delegated role policy manager control supplied by the caller. Each operation looks up the
 * selected role provider and a resource context from the request, then calls the control. Each
 * checked failure it catches becomes a log entry plus a localized message on the request, so
 * callers read outcomes from the request rather than from exceptions. Deletion also removes the
 * delegated-administration policies under each role's taxonomy path before removing the role
 * itself. Listing reads every page from the control, filters by substring and returns one locally
 * sorted paged result.
 */
package com.bea.jsptools.vent.helpers;

import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.deladmin.DaHelper;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.jsptools.util.WebAppNotFoundException;
import com.bea.jsptools.vent.EntitlementRolePolicyItem;
import com.bea.jsptools.vent.forms.CreateRoleForm;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControlFacade;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Collection of shared actions.
 *
 */
@ResourceBundlePaths(resourceBundlePaths = { @ResourceBundlePath ( bundlePath = "wlp.tools.syviTor.browse.ventBrowseRoles") })
public class VentSharedActions
{
    private static final Debug DEBUG = Debug.getInstance(VentSharedActions.class);
    
    // createNewRole returns SUCCESS or SHOW_ERRORS, while deleteRoles returns SUCCESS even when a
    // role fails and leaves failures to the request messages.
    public static enum Result { SUCCESS, SHOW_ERRORS, EXCEPTION };

    // Deletes roles one at a time in array order and stops at the first failure, so roles after
    // the failed one are never attempted; a null or empty array does nothing.
    public static Result deleteRoles(HttpServletRequest pfRequest, DelegatedRolePolicyManagerControlFacade roleControl, String[] rolesToDelete, String appScope)
    {
    	// The provider lookup, the resource context and all messages use the outer servlet request
    	// rather than the page-flow scoped request passed in.
    	HttpServletRequest request  = ScopedServletUtils.getOuterRequest(pfRequest);
        // Keep track of which roles we successfully deleted, so we can inform
        // the user if the delete operation was only partially successful.
        ArrayList<String> successfulRoles = new ArrayList<String>();

        // The guard avoids building the Arrays.toString text when debugging is off.
        if (DEBUG.ON) DEBUG.out("deleting role(s): "+Arrays.toString(rolesToDelete));

        if(rolesToDelete != null && rolesToDelete.length > 0)
        {
            String failedRole = null;
            
            // The context and the selected provider are looked up once and reused for every role
            // in the loop.
            ResourceContext context = ResourceContext.createResourceContext(request, false);
        	RoleProviderDescription desc = UgmUtility.getSelectedRoleProvider(false, request);
            
            for (String role : rolesToDelete)
            {
                // Same path that makeTaxonomy builds: the Visitor Roles parent, a tab, then the
                // role name, so role Sales gives Visitor Roles, tab, Sales.
                String taxonomy = "Visitor Roles\t" + role;
                DelegatedResourceView view = new DelegatedResourceView(role, taxonomy, ToolsConstants.CAP_CAN_MANAGE);
                
                try
                {
                    // Delegation policies under the role's taxonomy are deleted before the role
                    // policy; if removeRolePolicy then throws, the delegation policies removed
                    // here stay removed and the role is not counted as deleted.
                    DaHelper.deletePolicies(taxonomy, appScope, request);
                    
                    roleControl.removeRolePolicy(desc.getDisplayName(), desc.getVersion(), appScope, role, view, context);
                    
                    // Reached only when both calls returned normally.
                    successfulRoles.add(role);
                }
                catch (PolicyRefException pre)
                {
                    // Each catch records the failing role, reports it on the request and breaks
                    // out of the loop; the first clause in this order that matches handles the
                    // exception.
                    failedRole = role;
                    String errorText = Utilities.getMessage("browse.delete.policy.ref.exception", request, VentSharedActions.class);
                    Utilities.addErrorMessage(request, errorText);
                    break;
                }
                catch (PolicyNotFoundException pnfe)
                {
                    failedRole = role;
                    String errorText = Utilities.getMessage("browse.policy.not.found", request, VentSharedActions.class);
                    PortalAdminToolsLogger.rolePolicyNotFound(role);
                    Utilities.addErrorMessage(request, errorText);
                    break;
                }
                catch (PolicyRemoveException pre)
                {
                    failedRole = role;
                    String errorText = Utilities.getMessage("browse.policy.remove.exception", request, VentSharedActions.class);
                	PortalAdminToolsLogger.errorCallingPurgeRole(role, pre);
                    Utilities.addErrorMessage(request, errorText);
                    break;
                }
                catch (PolicyException pe)
                {
                    failedRole = role;
                    String errorText = Utilities.getMessage("browse.policy.exception", request, VentSharedActions.class);
                	PortalAdminToolsLogger.errorCallingPurgeRole(role, pe);
                    Utilities.addErrorMessage(request, errorText);
                    break;
                }
                catch (DelegationPolicyManagementException e) {
                  failedRole = role;
                  // These three branches log through the message catalog and pass the returned
                  // key, with the localizer bundle, to reportError instead of using a key from
                  // this class's bundle.
                  String key = PortalAdminToolsLogger.delegationPolicyManagementException(e);
                  ToolsFrameworkUtilities.reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {e});
                  break;
                }
                catch (EntitlementsException e) {
                  failedRole = role;
                  String key = PortalAdminToolsLogger.entitlementsException(e);
                  ToolsFrameworkUtilities.reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {e});
                  break;
                }
                catch (AdminServerNotRunningException cause) {
                  failedRole = role;
                  String key = PortalAdminToolsLogger.adminServerNotRunning(cause);
                  ToolsFrameworkUtilities.reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {cause});
                  break;
                }
            }

                // Count the successful deletions.  If we got to the end of
                // the list of rolesToDelete without encountering an error,
                // give the user a success message.  Otherwise, if some
                // roles were deleted before the failure, report a partial
                // deletion.
                if (rolesToDelete.length == successfulRoles.size())
                {
                    String successText = Utilities.getMessage("browse.roles.removed.success", request, VentSharedActions.class);
                    Utilities.addSuccessMessage(request, successText);
                }
                else if (successfulRoles.size() > 0)
                {
                    // Example: deleting A, B, C where B fails leaves successfulRoles as [A]; the
                    // warning names B as failed and lists A as removed, and C is never tried.
                    String warningText = Utilities.getMessage("browse.partial.deletion", request, VentSharedActions.class,
                                new Object [] {failedRole, formattedList(successfulRoles)});
                    Utilities.addWarningMessage(request, warningText);
                }
                else if (rolesToDelete.length > 1)
                {
                    // failed to delete any of them,
                    // so assume failedRole is accurate.
                    String errorText = Utilities.getMessage("browse.deletion.failure", request, VentSharedActions.class,
                                new Object [] {failedRole});
                    // Reached when nothing was deleted and more than one role was requested; for a
                    // single failed role only the message added in its catch clause is shown.
                    Utilities.addErrorMessage(request, errorText);
                }
        }
        
        // Returned on every path, including failures.
        return Result.SUCCESS;
    }

    /**
     * Creates a new role given the input form.
     *
     * @param request   The httpservlet request.
     * @param roleControl The role control for doing the creation.
     *
     */
    public static Result createNewRole(HttpServletRequest request, DelegatedRolePolicyManagerControlFacade roleControl, CreateRoleForm form, String appScope)
    {
    	// errorText stays null on success; any caught failure sets it, which later adds one error
    	// message and changes the result to SHOW_ERRORS.
    	String errorText = null;
        Result result = Result.SUCCESS;

        // Any exception not matched by the clauses below propagates to the caller.
        try
        {
        	// The view targets the Visitor Roles root node with the manage capability, because the
        	// new role has no node of its own yet.
        	DelegatedResourceView view = new DelegatedResourceView("Visitor Roles", "Visitor Roles", ToolsConstants.CAP_CAN_MANAGE);
        	RoleProviderDescription desc = UgmUtility.getSelectedRoleProvider(false, request);
        	ResourceContext context = ResourceContext.createResourceContext(request, false);

        	// The name and description come from the form as stored by its setters.
        	roleControl.createRolePolicy(desc.getDisplayName(), desc.getVersion(), appScope, form.getNewRoleName(), form.getNewRoleDescription(), view, context);
        	
        	String successText = Utilities.getMessage("browse.roles.added.success", request, VentSharedActions.class);
            Utilities.addSuccessMessage(request, successText);
        }
        catch (PolicyExistsException pee)
        {
            // An existing-policy failure is reported as a reserved-name error when SecurityHelper
            // reserves the name, and otherwise as a duplicate-name error.
            boolean reserved = SecurityHelper.isReservedRoleName(form.getNewRoleName());

            if (reserved)
            {
            	errorText = Utilities.getMessage("browse.role.reserved.exception", request, VentSharedActions.class);
            }
            else
            {
            	errorText = Utilities.getMessage("browse.role.exists.exception", request, VentSharedActions.class);
            }
            PortalAdminToolsLogger.policyExistsException(form.getNewRoleName());
        }
        catch (PolicyCreateException pce)
        {
        	errorText = Utilities.getMessage("browse.node.name.not.unique", request, VentSharedActions.class);
        	PortalAdminToolsLogger.policyCreateException(form.getNewRoleName(), pce);
        }
        catch (AdminServerNotRunningException cause)
        {
        	errorText = Utilities.getMessage("browse.admin.server.not.running.exception", request, VentSharedActions.class);
            PortalAdminToolsLogger.adminServerNotRunning(cause);
        }
        catch (PolicyNotFoundException pnfe)
        {
        	errorText = Utilities.getMessage("browse.node.not.found.exception", request, VentSharedActions.class);
            PortalAdminToolsLogger.rolePolicyNotFound(form.getNewRoleName());
        }
        catch (PolicyException pe)
        {
        	errorText = Utilities.getMessage("browse.policy.exception", request, VentSharedActions.class);
            PortalAdminToolsLogger.unknownPolicyException(form.getNewRoleName(), pe);
        }

        if (errorText != null)
        {
        	Utilities.addErrorMessage(request, errorText);
            result = Result.SHOW_ERRORS;
        }

        return result;
    }

    /**
     * Create a well formated comma separated list.
     *
     * @param list a List of objects - typically strings.
     *
     * @return a comma separated list.
     */
    public static String formattedList(final List<?> list)
    {
        // The separator goes before every element except the first, so [a, b, c] becomes a, b, c
        // and an empty list yields an empty string; a null element appears as the text null, and a
        // null list throws.
        StringBuilder sb = new StringBuilder();

        for (final Object obj: list)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append(obj);
        }

        return sb.toString();
    }

    // Builds the taxonomy path that deleteRoles also forms inline: the Visitor Roles parent, a
    // tab, then the role name.
    public static String makeTaxonomy(String roleName)
    {
        return "Visitor Roles\t" + roleName;
    }

    @SuppressWarnings("unchecked")
    public static SortablePagedResult<EntitlementRolePolicyItem> getRoles(String query, DelegatedRolePolicyManagerControlFacade control, HttpServletRequest request)
    {
        // Gathers every matching role into allRoles across all pages from the control, then wraps
        // them in a ten-per-page result sorted by policy name. lpr is created before the try so
        // that an outer failure still returns a result rather than null.
        PagedResult<?> roles = null;

        List<EntitlementRolePolicyItem> allRoles = new ArrayList<EntitlementRolePolicyItem>();
        ListPagedResult<EntitlementRolePolicyItem> lpr = new ListPagedResult<EntitlementRolePolicyItem>(EntitlementRolePolicyItem.class, allRoles, 10);
        
    	try 
    	{
    		// The scope comes from the request here, not from a caller argument as in the create
    		// and delete helpers.
    		String webApp = UgmUtility.getCurrentVentAppScope(request);
        	RoleProviderDescription desc = UgmUtility.getSelectedRoleProvider(false, request);
        	ResourceContext context = ResourceContext.createResourceContext(request, false);
        	
        	DelegatedRolePolicyManagerControlFacade delegatedRolePolicyManager = control;
			// Role names arrive ten per page, and each page is consumed as an iterator of String
			// names.
			roles = delegatedRolePolicyManager.getScopedRoles(desc.getDisplayName(), desc.getVersion(), webApp, false, 10, context);

			while (roles.hasNextPage()) 
			{
				// the role names are returned page by page
				final Iterator<?> i = (Iterator<?>) roles.nextPage();

				while (i.hasNext()) 
				{
					final String item = (String) i.next();

					try 
					{
						// When query is non-null, names that do not contain it as a case-sensitive
						// substring are skipped; a null query keeps every role. Example: query min
						// keeps Admin but skips Sales.
						if (query != null && (query == null || item.indexOf(query) == -1)) 
						{
							continue;
						}

						// Each kept name costs one more call to the control to fetch its full
						// policy item.
						RolePolicyItem rpi = delegatedRolePolicyManager.getRolePolicyItem(desc.getDisplayName(), desc.getVersion(), webApp, item, context);

						EntitlementRolePolicyItem erpi = new EntitlementRolePolicyItem(rpi);

						String roleName = erpi.getPolicyName();
						// Reserved names are flagged on the item so the page can tell them apart
						// from ordinary roles.
						if (SecurityHelper.isReservedRoleName(roleName)) {
							erpi.setReserved(true);
						}

						allRoles.add(erpi);
					} 
					catch (PolicyNotFoundException pnfe) 
					{
						// A failure on one role is logged and added to the request, and the loop
						// moves on to the next name.
						final String errorText = "";
						PortalAdminToolsLogger.rolePolicyNotFound(item);
						Utilities.addErrorMessage(request, errorText);
					} 
					catch (PolicyException pe) 
					{
						final String errorText = "";
						PortalAdminToolsLogger.unknownPolicyException(item, pe);
						Utilities.addErrorMessage(request, errorText);
					} 
				}
			}

			// Rebuilt only after every page is read, then sorted ascending by policyName with the
			// request's locale deciding the order.
			lpr = new ListPagedResult<EntitlementRolePolicyItem>(EntitlementRolePolicyItem.class, allRoles, 10);
			lpr.reSort(SortOrder.ASCENDING, "policyName", request.getLocale());
			
        }
        catch (PolicyRefException pre)
        {
			// A failure outside the per-item loop ends the listing, and the lpr created before the
			// try is returned unsorted.
			final String errorText = "";
        	PortalAdminToolsLogger.unknownPolicyRefException(pre);
			Utilities.addErrorMessage(request, errorText);
		}
        catch (ProviderMgmtException pme)
        {
			final String errorText = "";
        	PortalAdminToolsLogger.providerManagementException(pme);
			Utilities.addErrorMessage(request, errorText);
        }
        catch (WebAppNotFoundException e) {
          // A missing web app adds no request message, only a log entry.
          PortalAdminToolsLogger.noWebAppNameFound();
        }

        return lpr;
    }
}
