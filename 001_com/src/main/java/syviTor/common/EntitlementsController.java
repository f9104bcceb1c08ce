package syviTor.common;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.jsptools.util.WebAppNotFoundException;
import com.bea.jsptools.vent.EntitlementService;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControlFacade;
import com.bea.portal.tools.entitlements.controls.SecurityPolicyManagerControl;
import com.bea.portal.tools.pageflow.form.QueryForm;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.GlobalController;
import global.internal.AbstractBaseController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Entitlements Basic Tools Controller.
 */
@Jpf.Controller(loginRequired = true)
@ResourceBundlePath(bundlePath = "wlp.tools.syviTor.common.browseEntitlements")
public class EntitlementsController extends GlobalController
{
  private static final long serialVersionUID = (long) 1;
  private static final Debug DEBUG = Debug.getInstance(EntitlementsController.class);

  /***************************************************************************
   * Actions
   **************************************************************************/
  /**
   * Standard action for browsing entitlements for a resource.
   */
  @Jpf.Action(forwards =
  { @Jpf.Forward(name = "browse", path = "browseEntitlements.jsp", actionOutputs =
  { @Jpf.ActionOutput(name = "policiesIter", type = PagedResult.class), @Jpf.ActionOutput(name = "veChooserRoles", type = PagedResult.class),
      @Jpf.ActionOutput(name = "capabilities", type = Capability[].class),
      @Jpf.ActionOutput(name = "altCapabilities", type = Capability[].class), @Jpf.ActionOutput(name = "isEditable", type = Boolean.class),
      @Jpf.ActionOutput(name = "impliedCapabilities", type = Map.class), @Jpf.ActionOutput(name = "dependantCapabilities", type = Map.class) }) })
  protected Forward view() throws Exception
  {
    HttpServletRequest outerRequest = getOuterRequest();
    ResourceID resourceID;
    Capability[] caps;
    Capability[] altCaps;
    Map<String, Set<String>> impliedCaps;
    Map<String, Set<String>> depCaps;
    PagedResult<PolicyByRole> policiesPaged;
    SortablePagedResult<String> rolesPaged;

    //if there is an error with the authentication provider, we want it displayed immediately
    //without having to click a link on the auth provider page again.
    checkForException(outerRequest);

    // Add all down level of static roles for VisitorEntitlements
    String webApp = null;
    // Static visitor roles are created before getEntitlementRoles runs below, so they show up in
    // the role chooser. If no web app scope is found, this is only logged and the page still
    // renders.
    try
    {
      webApp = UgmUtility.getCurrentVentAppScope(outerRequest);
      SecurityHelper.createStaticVisitorRoles(webApp);
    }
    // todo Need to collect warnings
    catch (WebAppNotFoundException e)
    {
      PortalAdminToolsLogger.noWebAppNameFound();
    }

    // The selected resource may have been deleted since it was chosen. In that case capabilities
    // are computed from the resource type alone.
    resourceID = getSelectedResourceID();

    // check to see if the resource exists still
    Resource resource = EntitlementService.Factory.getInstance().getResource(resourceID);
    if (resource != null)
    {
      caps = EntitlementService.Factory.getInstance().getCapabilities(resource, outerRequest);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resource, outerRequest);
      impliedCaps = EntitlementService.Factory.getInstance().getImpliedCapabilities(resource, outerRequest);
      depCaps = EntitlementService.Factory.getInstance().getDependantCapabilities(resource, outerRequest);
    }
    else
    {
      // todo Post a friendly error message
      String resourceTypeName = EntitlementService.Factory.getInstance().getResourceType(outerRequest);
      // Without a resource or a resource type, no capabilities can be computed, so the browse page
      // is not shown.
      if (resourceTypeName == null)
      {
        return createActionForward("invalidResourceType");
      }
      // calculate the caps from the resourcetype alone
      caps = EntitlementService.Factory.getInstance().getCapabilities(resourceTypeName, outerRequest);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resourceTypeName, outerRequest);
      impliedCaps = EntitlementService.Factory.getInstance().getImpliedCapabilities(resourceTypeName, outerRequest);
      depCaps = EntitlementService.Factory.getInstance().getDependantCapabilities(resourceTypeName, outerRequest);
    }

    if(DEBUG.ON){
      DEBUG.out("EntitlementService class = "+EntitlementService.Factory.getInstance().getClass());
      DEBUG.out("resourceID = "+resourceID);
    }
    // Policies for regular and alternate capabilities are merged into one entry per role before
    // paging.
    List<PolicyByRole> policies = getPolicies(caps, altCaps, outerRequest);
    // Policies are shown 10 per page. For example, 25 roles with policies give 3 pages.
    policiesPaged = new ListPagedResult(PolicyByRole.class, policies, 10 /* policies per page */);

    rolesPaged = getEntitlementRoles(outerRequest);

    AbstractBaseController.InternalForward forward = createActionForward("browse");
    // Refresh runs view again, so the page reloads current policies instead of repeating whichever
    // action produced it.
    forward.setRefreshAction("view");
    forward.addActionOutput("policiesIter", policiesPaged);
    forward.addActionOutput("capabilities", caps);
    forward.addActionOutput("altCapabilities", altCaps);
    forward.addActionOutput("impliedCapabilities", impliedCaps);
    forward.addActionOutput("dependantCapabilities", depCaps);
    forward.addActionOutput("veChooserRoles", rolesPaged);
    // Editability is worked out on every request, so a change in the selected editor group is
    // picked up.
    forward.addActionOutput("isEditable", isEditable());
    return forward;
  }

  /**
   * This action adds Roles to Policies.
   */
  @Jpf.Action
  protected Forward addRoles()
  {
    HttpServletRequest outerRequest = getOuterRequest();

    ResourceContext context = ResourceContext.createResourceContext(outerRequest, false);
    Capability[] caps;
    Capability[] altCaps;
    // check to see if the resource exists still
    ResourceID resourceID = getSelectedResourceID();

    Resource resource = EntitlementService.Factory.getInstance().getResource(resourceID);
    if (resource != null)
    {
      caps = EntitlementService.Factory.getInstance().getCapabilities(resource, outerRequest);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resource, outerRequest);
    }
    else
    {
      String resourceTypeName = EntitlementService.Factory.getInstance().getResourceType(outerRequest);
      // calculate the caps from the resource type
      caps = EntitlementService.Factory.getInstance().getCapabilities(resourceTypeName, outerRequest);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resourceTypeName, outerRequest);
    }

    // combine the caps and altCaps into one list...
    Capability[] allCaps = new Capability[caps.length + altCaps.length];
    // Regular capabilities come first and alternate ones follow. For example, 3 caps and 2 altCaps
    // give 5 entries, with the alternates at indexes 3 and 4.
    System.arraycopy(caps, 0, allCaps, 0, caps.length);
    System.arraycopy(altCaps, 0, allCaps, caps.length, altCaps.length);

    String webApp = EntitlementService.Factory.getInstance().getWebApp(outerRequest);
    String entApp = ApplicationHelper.getNonVersionedAppName();
    SecurityPolicyManagerControl securityPolicyManager = (SecurityPolicyManagerControl) getControl(SecurityPolicyManagerControl.class);
    // Each submitted role carries its complete capability selection. The request parameter named
    // after the role lists the checked capabilities. Every capability in allCaps is then either
    // granted to the role or has the role taken out, so unchecking a box revokes it.
    String[] rolesToAdd = outerRequest.getParameterValues("addedRoles");
    if (rolesToAdd != null)
    {
      for (String role : rolesToAdd)
      {
        ArrayList<String> roleList = new ArrayList<String>();
        roleList.add(role);
        String[] capabilities = outerRequest.getParameterValues(role);
        // loop through all the caps and add the policies that match up the roles to the caps
        for (Capability cap : allCaps)
        {
          // The policy resource id is looked up per capability, so each capability gets its own
          // policy.
          String taxonomy = EntitlementService.Factory.getInstance().getResourceId(outerRequest, cap.getName());
          boolean foundCap = false;
          // When the role's parameter is absent, capabilities is null and every capability goes
          // down the removal path. The role is then taken out of all policies for this resource.
          if (capabilities != null)
          {
            for (String capability : capabilities)
            {
              if (cap.getName().equals(capability))
              {
                // Found a belated "checkbox" to add role to policy:
                SecurityPolicyItem spi = new SecurityPolicyItem(entApp, webApp, taxonomy, null, null, null, capability, null);

                // todo Ask about this - should the user type be constrained to apps (i.e. no Visitor caps)
                if (webApp == null)
                {
                  // This is set before policyExists, so the existence check, the create and the
                  // lookup all use the same item when there is no web app.
                  spi.setPolicyUser(3);
                }
                // Now investigate whether this policy exists yet:
                boolean policyCheck = securityPolicyManager.policyExists(spi, context);
                try
                {
                  // A missing policy is created with this role as its only member. An existing one
                  // gets the role appended only when it is absent, so resubmitting the form adds
                  // no duplicate role.
                  if (!policyCheck)
                  {
                    // Create the policy with this role..
                    spi.setRoleList(roleList);
                    securityPolicyManager.createSecurityPolicy(spi, context);
                  }
                  else
                  {
                    // Policy exists - just append the Role to that policy, as long as it's not already there:
                    SecurityPolicyItem policyItem = securityPolicyManager.getSecurityPolicyItem(spi, context);
                    if (!policyItem.getRoleList().contains(role))
                    {
                      // Only add role to policy if it is not there...
                      List<String> tmpList = policyItem.getRoleList();
                      // The changed list is set back on the item before the update, so the item
                      // sent to the manager carries it.
                      tmpList.add(role);
                      policyItem.setRoleList(tmpList);
                      securityPolicyManager.updateSecurityPolicy(policyItem, context);
                    }
                  }
                }
                catch (PolicyNotFoundException pnfe)
                {
                  // Errors are collected on the request and the loop goes on with the next
                  // capability. One failing policy does not stop the rest of the submission.
                  String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.not.found", outerRequest, EntitlementsController.class);
                  PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + capability);
                  Utilities.addErrorMessage(outerRequest, errorText);
                }
                catch (PolicyCreateException pnfe)
                {
                  String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.create.exception", outerRequest, EntitlementsController.class);
                  PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + capability);
                  Utilities.addErrorMessage(outerRequest, errorText);
                }
                catch (AdminServerNotRunningException cause)
                {
                  String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.create.exception", outerRequest, EntitlementsController.class);
                  PortalAdminToolsLogger.adminServerNotRunning(cause);
                  Utilities.addErrorMessage(outerRequest, errorText);
                }
                catch (PolicyExistsException pnfe)
                {
                  String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.exists.exception", outerRequest, EntitlementsController.class);
                  PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + capability);
                  Utilities.addErrorMessage(outerRequest, errorText);
                }
                // This is set even when the add failed and an exception was caught. A failed grant
                // therefore never falls through to the removal branch for the same capability.
                foundCap = true;
                break;
              }
            }
          }
          // Capabilities not checked for this role have the role removed from their policy. A
          // policy that does not exist, or lacks the role, is left as it is.
          if (!foundCap)
          {
            // We didn't find the capability in the list of caps that should be associated
            // with this role.


            try
            {
                // If we have a Role to remove, and it's not there/involved, this is a no-op (except for a small overhead)
                // let's try to find such a thing, and then remove it:

                SecurityPolicyItem spi = new SecurityPolicyItem(entApp, webApp, taxonomy, null, null, null, cap.getName(), null);

                // todo Ask about this - should the user type be constrained to apps (i.e. no Visitor caps)
                if (webApp == null)
                {
                  spi.setPolicyUser(3);
                }
                // Now investigate whether this policy exists yet:
                boolean policyCheck = securityPolicyManager.policyExists(spi, context);
                // When no policy exists for this capability, there is nothing to remove and the
                // capability is skipped.
                if (policyCheck)
                {
                  // Policy exists - take the Role out of that policy, if it is there:
                  SecurityPolicyItem policyItem = securityPolicyManager.getSecurityPolicyItem(spi, context);
                  if (policyItem.getRoleList().contains(role))
                  {
                    // A policy is never left with an empty role list. Removing its last role
                    // removes the whole policy.
                    if (policyItem.getRoleList().size() > 1)
                    {
                      List tmpList = policyItem.getRoleList();
                      tmpList.remove(role);
                      policyItem.setRoleList(tmpList);
                      securityPolicyManager.updateSecurityPolicy(policyItem, context);
                    }
                    else
                    {
                      // This was the only role - remove the entire policy
                      securityPolicyManager.removeSecurityPolicy(policyItem, context);
                    }
                  }
                }
            }
            catch (PolicyNotFoundException pnfe)
            {
              String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.not.found", outerRequest, EntitlementsController.class);
              PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + cap.getName());
              Utilities.addErrorMessage(outerRequest, errorText);
            }
            catch (PolicyCreateException pnfe)
            {
              String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.create.exception", outerRequest, EntitlementsController.class);
              PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + cap.getName());
              Utilities.addErrorMessage(outerRequest, errorText);
            }
            catch (AdminServerNotRunningException cause)
            {
              String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.create.exception", outerRequest, EntitlementsController.class);
              PortalAdminToolsLogger.adminServerNotRunning(cause);
              Utilities.addErrorMessage(outerRequest, errorText);
            }
            catch (PolicyRemoveException pre)
            {
              String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.remove.exception", outerRequest, EntitlementsController.class);
              PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + cap.getName());
              Utilities.addErrorMessage(outerRequest, errorText);
            }
          }
        }
      }
    }
    // This forwards to the view action rather than a page, so the list is rebuilt from the updated
    // policies and collected error messages are shown with it.
    return createActionForward("view");
  }

  /**
   * This action removes Roles from Policies. If no more roles remain in a
   * policy's Role List, we delete the policy, otherwise, the role list is
   * updated.
   */
  @Jpf.Action
  protected Forward removeRoles()
  {
    HttpServletRequest outerRequest = getOuterRequest();
    ResourceContext context = ResourceContext.createResourceContext(outerRequest, false);
    Capability[] caps;
    // check to see if the resource exists still
    ResourceID resourceID = getSelectedResourceID();

    Resource resource = EntitlementService.Factory.getInstance().getResource(resourceID);
    // This is declared outside the loop so the catch blocks can include it in the log text.
    String taxonomy = null;
    if (resource != null)
    {
      caps = EntitlementService.Factory.getInstance().getCapabilities(resource, outerRequest);
    }
    else
    {
      String resourceTypeName = EntitlementService.Factory.getInstance().getResourceType(outerRequest);
      // calculate the caps from the resource type
      caps = EntitlementService.Factory.getInstance().getCapabilities(resourceTypeName, outerRequest);
    }

    String webApp = EntitlementService.Factory.getInstance().getWebApp(outerRequest);
    String entApp = ApplicationHelper.getNonVersionedAppName();
    SecurityPolicyManagerControl securityPolicyManager = (SecurityPolicyManagerControl) getControl(SecurityPolicyManagerControl.class);
    // These are the rolesToRemove from the policies..
    String[] rolesToRemove = outerRequest.getParameterValues("removeRoles");

    // Loop over all the roles that we want to remove:
    if (rolesToRemove != null)
    {
    // Only the regular capabilities are walked for each role marked for removal.
    for (String role : rolesToRemove)
    {
      // Now loop over all of the capabilities that may be in this policy - we should
      // have the role at some point...
      for (Capability cap : caps)
      {
        // Null entries in the capability array are skipped.
        if (cap != null)
        {
          try
          {
            // If we have a Role to remove, and it's not there/involved, this is a no-op (except for a small overhead)
            // let's try to find such a thing, and then remove it:
            taxonomy = EntitlementService.Factory.getInstance().getResourceId(outerRequest, cap.getName());
            SecurityPolicyItem spi = new SecurityPolicyItem(entApp, webApp, taxonomy, null, null, null, cap.getName(), null);

            // todo Ask about this - should the user type be constrained to apps (i.e. no Visitor caps)
            if (webApp == null)
            {
              spi.setPolicyUser(3);
            }
            // Now investigate whether this policy exists yet:
            boolean policyCheck = securityPolicyManager.policyExists(spi, context);
            // When no policy exists for this capability, the role cannot be in it and nothing is
            // done.
            if (policyCheck)
            {
              // Policy exists - take the Role out of that policy, if it is there:
              SecurityPolicyItem policyItem = securityPolicyManager.getSecurityPolicyItem(spi, context);
              if (policyItem.getRoleList().contains(role))
              {
                // As in addRoles, removing the last role deletes the policy instead of saving an
                // empty role list.
                if (policyItem.getRoleList().size() > 1)
                {
                  List tmpList = policyItem.getRoleList();
                  tmpList.remove(role);
                  policyItem.setRoleList(tmpList);
                  securityPolicyManager.updateSecurityPolicy(policyItem, context);
                }
                else
                {
                  // This was the only role - remove the entire policy
                  securityPolicyManager.removeSecurityPolicy(policyItem, context);
                }
              }
            }
          }
          catch (PolicyNotFoundException pnfe)
          {
            String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.not.found", outerRequest, EntitlementsController.class);
            PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + cap.getName());
            Utilities.addErrorMessage(outerRequest, errorText);
          }
          catch (PolicyCreateException pce)
          {
            String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.create.exception", outerRequest, EntitlementsController.class);
            PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + cap.getName());
            Utilities.addErrorMessage(outerRequest, errorText);
          }
          catch (AdminServerNotRunningException cause)
          {
            String errorText = ToolsFrameworkUtilities.getMessage("vent.admin.server.not.running.exception", outerRequest, EntitlementsController.class);
            PortalAdminToolsLogger.adminServerNotRunning(cause);
            Utilities.addErrorMessage(outerRequest, errorText);
          }
          catch (PolicyRemoveException pre)
          {
            String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.remove.exception", outerRequest, EntitlementsController.class);
            PortalAdminToolsLogger.rolePolicyNotFound(taxonomy + " - " + cap.getName());
            Utilities.addErrorMessage(outerRequest, errorText);
          }
        }
      }
    }
    }
    return createActionForward("view");
  }

  /**
   * Action Search for Roles.
   */
  @Jpf.Action(forwards =
  { @Jpf.Forward(name = "browse", path = "browseEntitlements.jsp", actionOutputs =
  { @Jpf.ActionOutput(name = "policiesIter", type = PagedResult.class), @Jpf.ActionOutput(name = "veChooserRoles", type = PagedResult.class),
      @Jpf.ActionOutput(name = "capabilities", type = Capability[].class),
      @Jpf.ActionOutput(name = "altCapabilities", type = Capability[].class), @Jpf.ActionOutput(name = "isEditable", type = Boolean.class),
      @Jpf.ActionOutput(name = "impliedCapabilities", type = Map.class), @Jpf.ActionOutput(name = "dependantCapabilities", type = Map.class) }) })
  protected Forward searchRoles(QueryForm form)
  {
    HttpServletRequest request = getOuterRequest();
    Capability[] caps;
    Capability[] altCaps;
    Map<String, Set<String>> impliedCaps;
    Map<String, Set<String>> depCaps;

    // Add all down level of static roles for VisitorEntitlements
    String webApp = null;
    try
    {
      webApp = UgmUtility.getCurrentVentAppScope(request);
      SecurityHelper.createStaticVisitorRoles(webApp);
    }
    // todo Need to collect warnings
    catch (WebAppNotFoundException e)
    {
      PortalAdminToolsLogger.noWebAppNameFound();
    }
    ResourceID resourceID = getSelectedResourceID();
    // check to see if the resource exists still
    Resource resource = EntitlementService.Factory.getInstance().getResource(resourceID);
    if (resource != null)
    {
      caps = EntitlementService.Factory.getInstance().getCapabilities(resource, request);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resource, request);
      impliedCaps = EntitlementService.Factory.getInstance().getImpliedCapabilities(resource, request);
      depCaps = EntitlementService.Factory.getInstance().getDependantCapabilities(resource, request);
    }
    else
    {
      String resourceTypeName = EntitlementService.Factory.getInstance().getResourceType(request);
      // calculate the caps from the resourcetype alone
      caps = EntitlementService.Factory.getInstance().getCapabilities(resourceTypeName, request);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resourceTypeName, request);
      impliedCaps = EntitlementService.Factory.getInstance().getImpliedCapabilities(resourceTypeName, request);
      depCaps = EntitlementService.Factory.getInstance().getDependantCapabilities(resourceTypeName, request);
    }
    List<PolicyByRole> allPolicies = getPolicies(caps, altCaps, request);

    String query = form.getQuery();
    ListPagedResult<PolicyByRole> policiesPaged = new ListPagedResult(PolicyByRole.class, allPolicies, 10 /* policies per page */);
    // A blank or whitespace-only query leaves every policy listed. Otherwise entries whose
    // roleName contains the query are kept, matched with the request locale.
    if (query != null && query.trim().length() > 0) policiesPaged.reFilter(FilterMethod.CONTAINS, query, "roleName", request.getLocale());

    SortablePagedResult<String> rolesPaged = getEntitlementRoles(request);

    AbstractBaseController.InternalForward forward = createActionForward("browse");
    forward.setRefreshAction("view");
    forward.addActionOutput("policiesIter", policiesPaged);
    forward.addActionOutput("capabilities", caps);
    forward.addActionOutput("altCapabilities", altCaps);
    forward.addActionOutput("veChooserRoles", rolesPaged);
    forward.addActionOutput("isEditable", isEditable());
    forward.addActionOutput("impliedCapabilities", impliedCaps);
    forward.addActionOutput("dependantCapabilities", depCaps);
    return forward;
  }

  /**
   * Action Search for Roles in the Role Chooser Dialog.
   */
  @Jpf.Action(forwards =
  { @Jpf.Forward(name = "browse", path = "browseEntitlements.jsp", actionOutputs =
  { @Jpf.ActionOutput(name = "policiesIter", type = PagedResult.class), @Jpf.ActionOutput(name = "veChooserRoles", type = PagedResult.class),
      @Jpf.ActionOutput(name = "capabilities", type = Capability[].class),
      @Jpf.ActionOutput(name = "altCapabilities", type = Capability[].class), @Jpf.ActionOutput(name = "isEditable", type = Boolean.class),
      @Jpf.ActionOutput(name = "impliedCapabilities", type = Map.class), @Jpf.ActionOutput(name = "dependantCapabilities", type = Map.class) }) })
  protected Forward chooserSearchRoles(QueryForm form)
  {
    HttpServletRequest outerRequest = getOuterRequest();
    Capability[] caps;
    Capability[] altCaps;
    Map<String, Set<String>> impliedCaps;
    Map<String, Set<String>> depCaps;

    // check to see if the resource exists still
    ResourceID resourceID = getSelectedResourceID();
    Resource resource = EntitlementService.Factory.getInstance().getResource(resourceID);
    if (resource != null)
    {
      caps = EntitlementService.Factory.getInstance().getCapabilities(resource, outerRequest);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resource, outerRequest);
      impliedCaps = EntitlementService.Factory.getInstance().getImpliedCapabilities(resource, outerRequest);
      depCaps = EntitlementService.Factory.getInstance().getDependantCapabilities(resource, outerRequest);
    }
    else
    {
      String resourceTypeName = EntitlementService.Factory.getInstance().getResourceType(outerRequest);
      // TODO Post a friendly error message
      // calculate the caps from the resource type alone
      caps = EntitlementService.Factory.getInstance().getCapabilities(resourceTypeName, outerRequest);
      altCaps = EntitlementService.Factory.getInstance().getAltCapabilities(resourceTypeName, outerRequest);
      impliedCaps = EntitlementService.Factory.getInstance().getImpliedCapabilities(resourceTypeName, outerRequest);
      depCaps = EntitlementService.Factory.getInstance().getDependantCapabilities(resourceTypeName, outerRequest);
    }

    List<PolicyByRole> policies = getPolicies(caps, altCaps, outerRequest);
    PagedResult<PolicyByRole> policiesPaged = new ListPagedResult(PolicyByRole.class, policies, 10 /* policies per page */);

    // getEntitlementRoles builds a ListPagedResult on every path, including its empty fallback in
    // finally, so this cast holds.
    ListPagedResult<String> rolesIter = (ListPagedResult<String>) getEntitlementRoles(outerRequest);
    String roleQuery = form.getQuery();
    FilterMethod filter = FilterMethod.CONTAINS;
    // A blank query is passed as UNFILTERED so every role is listed.
    if (roleQuery == null || roleQuery.trim().length() == 0) filter = FilterMethod.UNFILTERED;
    rolesIter.reFilter(filter, roleQuery, "policyName", outerRequest.getLocale());

    AbstractBaseController.InternalForward forward = createActionForward("browse");
    forward.setRefreshAction("view");
    forward.addActionOutput("policiesIter", policiesPaged);
    forward.addActionOutput("capabilities", caps);
    forward.addActionOutput("altCapabilities", altCaps);
    forward.addActionOutput("veChooserRoles", rolesIter);
    // This marks the chooser dialog for the page, so the search results appear inside it.
    outerRequest.setAttribute("toggleDialog", "chooserDialog");
    forward.addActionOutput("isEditable", isEditable());
    forward.addActionOutput("impliedCapabilities", impliedCaps);
    forward.addActionOutput("dependantCapabilities", depCaps);
    return forward;
  }

  /**
   * Retrieve a list of security policies, merging the policies of the
   * capabilities and the alternate capabilities per role.
   * 
   * @return List of policies by role
   */

  private List<PolicyByRole> getPolicies(Capability[] capabilities, Capability[] altCapabilities, HttpServletRequest request)
  {

    String webApp = EntitlementService.Factory.getInstance().getWebApp(request);
    String entApp = ApplicationHelper.getNonVersionedAppName();

    // Get Policies for these Capabilities:
    EntitlementService es = EntitlementService.Factory.getInstance();
    // The web app and enterprise app scope both lookups, so policies from other applications are
    // not listed.
    List<PolicyByRole> rolePolicies = es.getRolePolicies(request, entApp, webApp, capabilities);

    // Get Policies for these Capabilities:
    List<PolicyByRole> altRolePolicies = es.getRolePolicies(request, entApp, webApp, altCapabilities);
    // now combine these two policy lists (if needed)
    Map<String, PolicyByRole> result = new TreeMap<String, PolicyByRole>();

    // Roles are merged by name into a TreeMap, so the returned list is sorted by role name rather
    // than kept in service order. For example, capability policies for roles B and A and alternate
    // policies for roles B and C give A, B (merged), C.
    for (PolicyByRole altPbr : altRolePolicies)
    {
      for (PolicyByRole pbr : rolePolicies)
      {
        if (pbr.getRoleName().equals(altPbr.getRoleName()))
        {
          // this is the case where a roll has policies on both the cap and the altCap
          // so we need to combine the capabilityView lists....
          Map<String, CapabilityView> viewTable = altPbr.getCapabilityViews();
          Set keys = viewTable.keySet();
          for (Object key : keys)
          {
            CapabilityView capView = viewTable.get(key);
            pbr.addCapabilityView(capView);
          }
          // The capability entry is changed in place to hold the alternate views as well, and that
          // same object is what the result stores for the role.
          result.put(pbr.getRoleName(), pbr);
        }
      }
      // Roles that have only alternate-capability policies are added unchanged.
      if (!result.containsKey(altPbr.getRoleName()))
      {
        result.put(altPbr.getRoleName(), altPbr);
      }
    }

    // Roles that have only regular-capability policies are added last. Roles already merged above
    // are skipped, so each role name appears once.
    for (PolicyByRole pbr : rolePolicies)
    {
      if (!result.containsKey(pbr.getRoleName()))
      {
        result.put(pbr.getRoleName(), pbr);
      }
    }
    // and finally move this back into a list
    return new ArrayList<PolicyByRole>(result.values());
  }

  /**
   * Retrieve a list of roles for the selected scope.
   * 
   * @return ListPagedResult(String)
   */
  private SortablePagedResult<String> getEntitlementRoles(HttpServletRequest request)
  {
    SortablePagedResult<String> roles = null;
    try
    {
      String webApp = EntitlementService.Factory.getInstance().getWebApp(request);
      // The scope stored by Utilities is the default. A numeric appScopeRadio parameter overrides
      // it, so " 2 " becomes 2. A non-numeric value is ignored and the default is kept.
      int currentScope = Utilities.getSelectedScope(request);

      String scopeVal = request.getParameter("appScopeRadio");
      // A missing appScopeRadio parameter keeps the scope selected earlier in the session.
      if (scopeVal != null)
      {
        try
        {
          currentScope = Integer.parseInt(scopeVal.trim());
        }
        catch (NumberFormatException e)
        {
          ThrowableUtilities.ignored(e);
        }
      }

      // Scope 2 drops the web app. It is not moved to 3 below, so getScopedRoles is called with a
      // null web app.
      if (currentScope == 2)
      {
        webApp = null;
      }
      // Only scope 1 without a web app falls back to 3.
      if (webApp == null && currentScope == 1)
      {
        // no web app available - fall back to the global scope
        currentScope = 3;
      }

      // Reset the update scope flag.
      if (request.getSession().getAttribute("ventUpdateScope") != null)
      {
        // The update scope flag is consumed here once the roles for the new scope are being
        // loaded.
        request.getSession().removeAttribute("ventUpdateScope");
      }

      // The value stored is the scope after the fallback. For example, a requested 1 with no web
      // app is stored as "3".
      request.getSession().setAttribute("ventSelectedAppScope", String.valueOf(currentScope));
      RoleProviderDescription desc = UgmUtility.getSelectedRoleProvider(false, request);
      ResourceContext context = ResourceContext.createResourceContext(request, false);
      DelegatedRolePolicyManagerControlFacade delegatedRolePolicyManager = (DelegatedRolePolicyManagerControlFacade) getControl(DelegatedRolePolicyManagerControlFacade.class);
      SortablePagedResult<String> _roles = null;
      // Only scope 3 asks for global roles. Every other value asks for roles scoped to webApp.
      if (currentScope == 3)
      {
        // 25 is the fetch size per page from the manager, not the display size.
        _roles = delegatedRolePolicyManager.getGlobalRoles(desc.getDisplayName(), desc.getVersion(), false, 25, context);
      }
      else
      {
        _roles = delegatedRolePolicyManager.getScopedRoles(desc.getDisplayName(), desc.getVersion(), webApp, false, 25, context);
      }
      List<String> roleList = new ArrayList<String>();
      // All fetched pages are drained into one list and re-paged at 10 per page for display. For
      // example, 60 roles become 6 display pages.
      while (_roles.hasNextPage())
      {
        Iterator<String> it = _roles.nextPage();
        while (it.hasNext())
        {
          // Roles keep the order in which the manager returns them across its pages.
          roleList.add(it.next());
        }
      }
      roles = new ListPagedResult<String>(String.class, roleList, 10/* roles per page */);
    }
    catch (PolicyRefException pre)
    {
      String errorText = ToolsFrameworkUtilities.getMessage("vent.policy.ref.exception", request, EntitlementsController.class);
      PortalAdminToolsLogger.unknownPolicyRefException(pre);
      Utilities.addErrorMessage(request, errorText);
    }
    catch (ProviderMgmtException pme)
    {
      String errorText = ToolsFrameworkUtilities.getMessage("vent.role.provider.exception", request, EntitlementsController.class);
      PortalAdminToolsLogger.providerManagementException(pme);
      Utilities.addErrorMessage(request, errorText);
    }
    finally
    {
      // After either caught exception, roles is still null here. An empty result is substituted so
      // callers never get null. Unchecked exceptions still propagate after this block.
      if (roles == null)
      {
        List<String> emptyList = Collections.emptyList();
        roles = new ListPagedResult<String>(String.class, emptyList, 10/* roles per page */);
      }
    }
    return roles;
  }

  /**
   * Determines whether this tool is editable in the current context. This only
   * affects browsing users and groups.
   */
  protected Boolean isEditable()
  {
    HttpServletRequest outerRequest = getOuterRequest();
    boolean isEditable = true;
    String groupName = Utilities.getSelectedEditorGroupName(outerRequest);
    if (DEBUG.ON)
      DEBUG.out(" editorGroup = " + groupName);

    // Only the users, groups and roles editor group is checked against delegation. Any other group
    // is always editable.
    if ("usersGroupsAndRoles".equals(groupName))
    {
      TreeStateBean tsb = TreeStateBean.getTreeStateBean(outerRequest);
      String webapp = null;
      try
      {
        // If the web app scope cannot be found, webapp stays null and access is checked without a
        // web app.
        webapp = UgmUtility.getCurrentVentAppScope(outerRequest);
      }
      // todo Need to collect warnings
      catch (WebAppNotFoundException e)
      {
        PortalAdminToolsLogger.noWebAppNameFound();
      }
      // The selected taxonomy from the tree state decides which delegated right is checked.
      isEditable = DelegationUtility.isAccessAllowed(tsb.getSelectedTaxonomy(), "Create Update Delete User/Group", webapp, outerRequest);
    }
    return isEditable;
  }
}
