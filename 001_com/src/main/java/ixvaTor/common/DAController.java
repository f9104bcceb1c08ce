/*
 * Page-flow controller that shows, for the selected resource or resource type, which roles hold
 * policies on each capability, and lets the user add, remove and search those role-to-capability
 * assignments. browse, addRoles, removeRoles and both search actions first get the capability
 * array. They take it from the resource found for the selected resource ID, or else from the
 * resource type read from the tree state, and they forward to "invalidResourceType" when neither
 * exists. The policy table is a paged result stored under the "DA" scope and the selected
 * taxonomy: browse builds it only when none is stored, both searches overwrite it, and the add and
 * remove paths clear it so the next browse rebuilds it. Every policy read and write goes through
 * the delegation policy manager control, keyed by web app, taxonomy and capability name. When
 * doAutoAddRoles is true, roles assigned here that the selected authentication provider lacks are
 * also given policies on that provider's capabilities.
 */
package ixvaTor.common;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.deladmin.DaService;
import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.controls.DelegationPolicyManagerControl;
import com.bea.portal.tools.da.controls.DelegationRoleManagerControl;
import com.bea.portal.tools.pageflow.form.QueryForm;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersResourceType;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.GlobalController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 *
 * Page flow controller for browsing and editing delegated administration role policies.
 *
 */
@ResourceBundlePaths(resourceBundlePaths={
  @ResourceBundlePath(bundlePath=
  "wlp.tools.ixvaTor.common.browseDA")
})
@Jpf.Controller(loginRequired = true)
public class DAController extends GlobalController {

    private static final long serialVersionUID = 1L;

    // Class-scoped debug channel; the addRoles message is only assembled when DEBUG.ON is true,
    // while the other calls pass a label and a value separately.
    private static final Debug DEBUG = Debug.getInstance(DAController.class);

    // Entry action: checks the outer request for a pending exception, then forwards to the browse
    // action with view set as the refresh action, as every forward built in this controller does.
    @Jpf.Action(
      forwards={
                @Jpf.Forward(
                        name="success",
                        action="browse"
                    )
              }
    )

    protected Forward view() throws java.lang.Exception
    {
        HttpServletRequest request = getOuterRequest();
        checkForException(request);
        InternalForward forward = createActionForward("success");
        forward.setRefreshAction("view");
        return forward;
    }

    // Builds the browse page. It outputs the capabilities with their implied and dependant maps,
    // and a fresh ten-row paged result of chooser roles. The policy table is a scoped paged result
    // kept between requests. The policy list computed here is stored only when nothing is stored
    // yet for the taxonomy, so a stored or search-filtered list wins until
    // resetPagedResultAndForward clears it.
    @Jpf.Action(
      forwards={
                 @Jpf.Forward(
                       name="browse",
                       path="browseDA.jsp",
                       actionOutputs={
                           @Jpf.ActionOutput(
                                   name="chooserDARoles",
                                   type=PagedResult.class
                               ),
                         @Jpf.ActionOutput(
                               name="capabilities",
                               type=Capability[].class
                             ),
                         @Jpf.ActionOutput(
                               name="impliedCapabilities",
                               type=java.util.Map.class
                             ),
                         @Jpf.ActionOutput(
                               name="dependantCapabilities",
                               type=java.util.Map.class
                             )
                       }
                   )
              }
    )
    protected Forward browse()
    {
        HttpServletRequest request = getOuterRequest();
        Capability[] caps = null;
        Map<String, Set<String>> impliedCaps = null;
        Map<String, Set<String>> depCaps = null;

        // Resource lookup comes first; a null resource makes the action use the capability set of
        // the resource type taken from the tree state.
        ResourceID resourceID = getSelectedResourceID();
        Resource resource = DaService.Factory.getInstance().getResource(resourceID);
        if (resource != null) {
            caps = DaService.Factory.getInstance().getCapabilities(resource, request);
            impliedCaps = DaService.Factory.getInstance().getImpliedCapabilities(resource, request);
            depCaps = DaService.Factory.getInstance().getDependantCapabilities(resource, request);
        }
        else {
            String resourceType = getResourceType();
            if (resourceType == null) {
                // Neither a resource nor a resource type could be resolved, so there are no
                // capabilities to show and the page is not built.
                return createActionForward("invalidResourceType");
            }
            caps = DaService.Factory.getInstance().getCapabilities(resourceType, request);
            impliedCaps = DaService.Factory.getInstance().getImpliedCapabilities(resourceType, request);
            depCaps = DaService.Factory.getInstance().getDependantCapabilities(resourceType, request);
        }

        // The chooser offers only roles with no policy on these capabilities: getPolicies returns
        // one entry for each role found in the policy map of at least one capability, and
        // excludePolicyRoles subtracts those names from all roles.
        Collection<String> allRoles = getAllDARoles(request);
        DEBUG.out( "allRoles: ", allRoles);
        List<PolicyByRole> policies = getPolicies(caps, allRoles, request);
        DEBUG.out( "policies: ", policies);
        List<String> availableRoles = excludePolicyRoles(allRoles, policies);
        DEBUG.out( "availableRoles: ", availableRoles);

      // Check for a paged result for the given taxonomy
      String taxonomy = getSelectedTaxonomy();
      PagedResultService prService = PagedResultService.Factory.getInstance();
      // The key is the "DA" scope plus the selected taxonomy, so each taxonomy keeps its own
      // stored policy list across requests; searchRoles, chooserSearchRoles and
      // resetPagedResultAndForward use the same key.
      SortablePagedResult<?> pi = (SortablePagedResult)prService.getScopedPagedResult(request, "DA",
                                                                                      taxonomy);
      if (pi == null) {
        DEBUG.out( "Null paged result for taxonomy: ", taxonomy);
        // Ten rows per page, the size used for every paged result built in this controller; the
        // freshly computed policies are discarded when a stored result already exists.
        PagedResult<PolicyByRole> policiesIter = new ListPagedResult<PolicyByRole>(PolicyByRole.class,
                                                                                   policies, 10);
        prService.setScopedPagedResult(request, "DA", taxonomy, policiesIter);
      }

      // Unlike the policy table, the chooser list is rebuilt on every request, so it always
      // reflects the current roles and policies.
      PagedResult<String> rolesIter =
        new ListPagedResult<String>(String.class, new ArrayList(availableRoles), 10);

      InternalForward forward = createActionForward("browse");
      forward.setRefreshAction("view");
      forward.addActionOutput("capabilities", caps);

      forward.addActionOutput("impliedCapabilities", impliedCaps);
      forward.addActionOutput("dependantCapabilities", depCaps);

      forward.addActionOutput("chooserDARoles", rolesIter);

      // A posted showAddRolesDialog=true makes the page reopen the chooser; the toggleDialog
      // attribute names which dialog to show, just as in chooserSearchRoles and addRolesCheck.
      String showDialog = request.getParameter("showAddRolesDialog");
      if ("true".equals(showDialog)) {
          request.setAttribute("toggleDialog", "chooserDialog");
      }

      return forward;
    }

    // Returns allRoles minus every role that owns a policy entry, keeping the order of allRoles.
    // Example: allRoles [A, B, C] with policies for B gives [A, C]. remove drops only the first
    // equal element, so a name listed twice in allRoles would keep one copy. The input is copied
    // first, so the immutable empty set that getAllDARoles may return is never modified.
    private List<String> excludePolicyRoles(Collection<String> allRoles,
                                            List<PolicyByRole>policies) {
      List<String> result = new ArrayList<String>(allRoles);
      for (PolicyByRole policy : policies) {
        if (result.contains(policy.getRoleName())) {
          result.remove(policy.getRoleName());
        }
      }
      return result;
    }

    // Decides whether the posted roles need a confirmation before they are added. Roles are
    // compared with those at the authentication provider only when doAutoAddRoles is true and
    // addedRoles was posted, and one missing role is enough to show addRolesConfirmDialog.
    // Example: provider roles {Admin} and posted [Admin, Editor] leave Editor missing, so the
    // dialog shows; posted [Admin] forwards straight to addRoles.do.
    @Jpf.Action(
      forwards={
                 @Jpf.Forward(
                       name="addRoles",
                       path="addRoles.do"
                 ),
                 @Jpf.Forward(
                       name="confirmDialog",
                       path="browse.do"
                 )
               }
    )
    protected Forward addRolesCheck() {
    HttpServletRequest request = getOuterRequest();
      // Unboxes the Boolean from doAutoAddRoles, which always returns a non-null value because it
      // boxes a primitive.
      boolean checkRoles = doAutoAddRoles().booleanValue(); // UM editor
      boolean showDialog = false;

      // Null when the chooser posted no roles; the provider check is then skipped and the action
      // forwards to addRoles.do, which also handles the null case.
      String[] rolesToAdd = request.getParameterValues("addedRoles");

      if (checkRoles && rolesToAdd != null) {
        // Get the current roles at the provider
        Set<String> atnRoles = getProviderRoles();

        // Stops at the first role the provider lacks. An empty provider set, which
        // getProviderRoles returns after a PolicyRefException, makes any posted role trigger the
        // dialog.
        for (String newRole : rolesToAdd) {
          if (!atnRoles.contains(newRole)) {
            // Show the warning dialog
            showDialog = true;
            break;
          }
        }
      }

      InternalForward forward = null;
      if (showDialog) {
        // The dialog path returns to browse.do with the posted selection copied into request
        // attributes for the confirmation page: addedRoles holds the role names, and
        // addedRoles.<role> holds the capability names checked for that role, the same parameters
        // addRoles reads.
        request.setAttribute("toggleDialog", "addRolesConfirmDialog");
        forward = createActionForward("confirmDialog");
        forward.setRefreshAction("view");
        // Request objects for dialog display
        request.setAttribute("addedRoles", rolesToAdd);

        // Save chosen capabilities in request scope for each role added
        for (String role : rolesToAdd) {
          // Each role's checked capabilities arrive as a request parameter named after the role
          // itself; a role with nothing checked stores null.
          String[] capabilities = request.getParameterValues(role);
          request.setAttribute("addedRoles." + role, capabilities);
        }
      } else {
        // No confirmation needed, so the same request goes on to addRoles with its parameters
        // unchanged.
        forward = createActionForward("addRoles");
        forward.setRefreshAction("view");
      }

      // Called only for its side effect: the returned forward is discarded, but the stored policy
      // list for the taxonomy is cleared on both paths.
      resetPagedResultAndForward();
      return forward;
    }

    // Brings each posted role's policies in line with the capabilities checked for it. A checked
    // capability gets the role, either in a new one-role policy or added to the existing one; an
    // unchecked capability has the role removed. A failure for one role and capability is logged
    // and added as a request error message, and the loop goes on, so an update can be partial.
    // Example: capabilities [view, edit, delete] with Editor checked for view and edit put Editor
    // on view and edit and take it off delete.
    @Jpf.Action(
      forwards={
                 @Jpf.Forward(
                       name="success",
                       path="browse.do"
                   )
              }
    )
    protected Forward addRoles()
    {
        /*
        To add:
                -   Take the HttpServletRequest and create a ResourceContext from it
                -   Get the capabilities of the selected resource or resource type
                -   Try to get the policy via getPolicy(webApp, taxonomy, capability name) -- this returns null if a policy is not there
                -   If policy is not there, create a new policy via createPolicy(webApp, taxonomy, capabilityName, list of roleNames)
                -   If policy is there, add roles via addRoleToPolicy(webApp, taxonomy, capabilityName, roleName)
                -   For capabilities not checked, remove the role via removeRoleFromPolicy
         */
        HttpServletRequest request = getOuterRequest();
        // Built once and shared by every policy call in this action.
        ResourceContext context = ResourceContext.createResourceContext(request, false);

        ResourceID resourceID = getSelectedResourceID();
        Resource resource = DaService.Factory.getInstance().getResource(resourceID);
        Capability[] caps;
        if (resource != null) {
            caps = DaService.Factory.getInstance().getCapabilities(resource, request);
        } else {
            String resourceType = getResourceType();
            if (resourceType == null) {
                return createActionForward("invalidResourceType");
            }
            caps = DaService.Factory.getInstance().getCapabilities(resourceType, request);
        }

        // webApp is null unless getWebApp resolves scope 1, and taxonomy falls back to the tree
        // state or the default; together with a capability name these identify each policy.
        String webApp = getWebApp(request);
        String taxonomy = getSelectedTaxonomy(request);
        String[] rolesToAdd = request.getParameterValues("addedRoles");
        // Guarded so the array formatting and concatenation run only when debugging is on.
        if (DEBUG.ON)
          DEBUG.out
            ("adding roles: " + (rolesToAdd == null ? "null" : Arrays.toString(rolesToAdd)) +
             " using webApp = " + webApp + " to tax [" +
              taxonomy + "]");

        // Get the current roles at the provider
        Set<String> currentAtnRoles = getProviderRoles();

        // user may have selected roles that aren't reflected in the current atn providers
        // hold these to add in one step after the kernel policies are saved
        Set<String> addAtnRoles = new HashSet<String>();

        // One control instance serves every get, create, add and remove call in the loops below.
        DelegationPolicyManagerControl delegationPolicyManager = (DelegationPolicyManagerControl) getControl(DelegationPolicyManagerControl.class);

        // loop thorugh the added roles
        if (rolesToAdd != null) {
            // Outer loop per role, inner loop over every capability of the resource, so each role
            // costs at least one policy call per capability, however many were checked.
            for (String role : rolesToAdd) {
                // createPolicy takes a list of roles, so the role is wrapped once here and the
                // list is reused for every capability it is added to.
                ArrayList<String> roleList = new ArrayList<String>();
                roleList.add(role);
                // capabilities checked by the user for the current role
                String[] capabilities = request.getParameterValues(role);

                // loop thorugh all caps...
                for (Capability cap: caps) {
                    // Records whether this capability was among the checked names. A role with no
                    // checked capabilities leaves it false for all of them, which removes that
                    // role from every capability.
                    boolean foundCap = false;
                    if (capabilities != null) {
                        // ...look for a cap that the user checked.. (O(n^2)?)
                        for (String capability: capabilities) {
                            // .. found a cap that the user picked
                            if (cap.getName().equals(capability)) {
                                // Create a policy if one isn't already there
                                SecurityPolicyItem policyCheck = delegationPolicyManager.getPolicy(webApp,
                                                                                                   taxonomy,
                                                                                                   capability,
                                                                                                   context);

                                // A missing policy is created with this role as its only member;
                                // an existing one gets the role added only if absent, so reposting
                                // the same selection changes nothing.
                                try {
                                    if (policyCheck == null) {
                                        //No policy present, create a new one
                                        delegationPolicyManager.createPolicy(webApp,
                                                                             taxonomy,
                                                                             capability,
                                                                             roleList, // note this is a list of one
                                                                             context);
                                    } else {
                                        // a policy is present, check role list
                                        if (!policyCheck.getRoleList().contains(role)) {
                                            // role is not there, so add it
                                            delegationPolicyManager.addRoleToPolicy(webApp,
                                                                                    taxonomy,
                                                                                    capability,
                                                                                    role,
                                                                                    context);
                                        }
                                    }
                                } catch(com.bea.p13n.delegation.management.DelegationPolicyManagementException dpme) {
                                    // The error goes to the page and is logged with a "role -
                                    // capability" label; foundCap is still set afterwards, so the
                                    // failed capability is not also handled as unchecked.
                                    String errorText = ToolsFrameworkUtilities.getMessage("da.policy.management.exception.create",
                                                                                   request,
                                                                                   DAController.class);
                                    wlp.tools.msgcat.PortalAdminToolsLogger.policyCreateException(role +
                                                                                                  " - " +
                                                                                                  capability,
                                                                                                  dpme);
                                    com.bea.jsptools.util.Utilities.addErrorMessage(request,
                                                                                    errorText);
                                }
                                foundCap = true;
                                break;
                            }
                        }
                    }

                    // Unchecked capability: removal is attempted without first fetching the
                    // policy, so a PolicyNotFoundException just means there was nothing to remove
                    // and is ignored.
                    if (!foundCap) {
                        // User didn't pick this cap; remove this role from the policy if it has it
                        try {
                            delegationPolicyManager.removeRoleFromPolicy(webApp, taxonomy,
                                                                         cap.getName(), role, context);
                        } catch (PolicyNotFoundException pnfe) {
                            // ignore
                            ThrowableUtilities.ignored(pnfe);
                        } catch (DelegationPolicyManagementException dpme) {
                            // Any other removal failure uses the same message key and logger call
                            // as the add path and then moves on to the next capability.
                            String errorText =
                              ToolsFrameworkUtilities.getMessage("da.policy.management.exception.create",
                                                                 request,
                                                                           DAController.class);
                            wlp.tools.msgcat.PortalAdminToolsLogger.policyCreateException(role +
                                                                                          " - "
                                                                                          + cap,
                                                                                          dpme);
                            com.bea.jsptools.util.Utilities.addErrorMessage(request,
                                                                            errorText);
                        }
                    }
                }
                // now check if the user added this role, and if it is not present at the atn provider level
                if (!currentAtnRoles.contains(role)) {
                    // Roles missing at the provider are gathered for a single addAtnRoles call
                    // after every role is processed; that call runs only when doAutoAddRoles is
                    // true, so in other editors the set is built and not used.
                    addAtnRoles.add(role);
                }
            }
        }
        // end for each added role

        if (addAtnRoles.size() > 0 && doAutoAddRoles()) {
            // Now add the global roles that were added in the user manager (UM editor only)
            addAtnRoles(addAtnRoles);
        }

        // Clearing the stored list makes the following browse rebuild the table from the updated
        // policies.
        return resetPagedResultAndForward();
    }

    // Takes each role posted as removeRoles off every capability of the resource that has a
    // policy; capabilities without a policy are skipped. An error for one role and capability
    // becomes a request error message and the loop goes on, so a removal can be partial.
    @Jpf.Action(
      forwards={
                 @Jpf.Forward(
                       name="success",
                       path="browse.do"
                   )
              }
    )
    protected Forward removeRoles()
    {
        /*
        To remove:
                -   Take the HttpServletRequest and create a ResourceContext from it
                -   Get the capabilities of the selected resource or resource type
                -   For each capability, get the policy via getPolicy(webApp, taxonomy, < capability name >)
                -   If policy is not there, do nothing
                -   If policy is there, remove role via removeRoleFromPolicy(webApp, taxonomy, < capability name >, < role name >)
         */

        HttpServletRequest request = getOuterRequest();
        // One context for the whole action, shared by every getPolicy and removeRoleFromPolicy
        // call.
        ResourceContext context = ResourceContext.createResourceContext(request, false);

        ResourceID resourceID = getSelectedResourceID();
        Resource resource = DaService.Factory.getInstance().getResource(resourceID);
        Capability[] caps;
        if (resource != null) {
            caps = DaService.Factory.getInstance().getCapabilities(resource, request);
        } else {
            String resourceType = getResourceType();
            if (resourceType == null) {
                return createActionForward("invalidResourceType");
            }
            caps = DaService.Factory.getInstance().getCapabilities(resourceType, request);
        }

        // Same webApp and taxonomy rules as addRoles, so removals hit the policies that adds
        // create.
        String webApp = getWebApp(request);
        String taxonomy = getSelectedTaxonomy(request);

        DelegationPolicyManagerControl delegationPolicyManager =
            (DelegationPolicyManagerControl)
            getControl(DelegationPolicyManagerControl.class);

        // Null when no role was checked; the loops are then skipped and only the stored list is
        // cleared.
        String[] rolesToRemove = request.getParameterValues("removeRoles");

        if (rolesToRemove != null) {
        for (String role: rolesToRemove) {
            for (Capability cap: caps) {
                try {
                    // Fetching first means removal is only tried where getPolicy returned a
                    // policy, which costs one or two calls per role and capability.
                    SecurityPolicyItem policyCheck = delegationPolicyManager.getPolicy(webApp,
                                                                                       taxonomy, cap.getName(),
                                                                                       context);
                    if (policyCheck != null) {
                        delegationPolicyManager.removeRoleFromPolicy(webApp, taxonomy,
                                                                     cap.getName(), role, context);
                    }
                } catch(PolicyNotFoundException pnfe) {
                    // A PolicyNotFoundException from either call reports da.policy.not.found and
                    // logs the role name; the remaining capabilities are still tried.
                    String errorText = ToolsFrameworkUtilities.getMessage("da.policy.not.found",
                                                                          request,
                                                                          DAController.class);
                    wlp.tools.msgcat.PortalAdminToolsLogger.rolePolicyNotFound(role);
                    com.bea.jsptools.util.Utilities.addErrorMessage(request,
                                                                    errorText);
                } catch(com.bea.p13n.delegation.management.DelegationPolicyManagementException dpme) {
                    // Other management failures use the remove-specific message key but the same
                    // logger call as policy creation.
                    String errorText =
                        ToolsFrameworkUtilities.getMessage("da.policy.management.exception.remove",
                                                           request,
                                                           DAController.class);
                    wlp.tools.msgcat.PortalAdminToolsLogger.policyCreateException(role + " - " + cap,
                                                                                  dpme);
                    com.bea.jsptools.util.Utilities.addErrorMessage(request,
                                                                    errorText);
                }
            }
        }
        }
        // Clearing the stored list makes the next browse show the policies without the removed
        // roles.
        return resetPagedResultAndForward();
    }

    // Drops the stored policy paged results for the "DA" scope and the selected taxonomy, then
    // returns the "success" forward with view as refresh action. The next browse finds nothing
    // stored and rebuilds the table from current policies.
    private InternalForward resetPagedResultAndForward() {
        // Reset the paged result for the selected taxonomy
      String taxonomy = getSelectedTaxonomy();
      DEBUG.out( "resetting paged result for taxonomy: ", taxonomy);
      PagedResultService prService = PagedResultService.Factory.getInstance();
      prService.clearScopedPagedResults(getRequest(), "DA", taxonomy);

      InternalForward forward = createActionForward("success");
      forward.setRefreshAction("view");
      return forward;
    }

    // Narrows the policy table to roles whose names contain the query, while the chooser still
    // lists every available role. The filtered list replaces the stored paged result for the
    // taxonomy. browse does not overwrite a stored result, so the filtered list stays on later
    // browse requests until an add, remove or chooser search replaces or clears it.
    @Jpf.Action(
      forwards={
                 @Jpf.Forward(
                       name="browse",
                       path="browseDA.jsp",
                       actionOutputs={
                         @Jpf.ActionOutput(
                               name="chooserDARoles",
                               type=PagedResult.class
                             ),
                         @Jpf.ActionOutput(
                               name="capabilities",
                               type=Capability[].class
                             ),
                         @Jpf.ActionOutput(
                               name="impliedCapabilities",
                               type=java.util.Map.class
                             ),
                         @Jpf.ActionOutput(
                               name="dependantCapabilities",
                               type=java.util.Map.class
                             )
                       }
                   )
              }
    )

    // Searches all roles and shows the policies of the matching roles
    protected Forward searchRoles(QueryForm form)
    {
        // Capability lookup and its fallback match browse, including the invalidResourceType
        // forward.
        HttpServletRequest request = getOuterRequest();

        // Get capabilities, implied capabilities, and dependant capabilities
        Capability[] caps = null;
        Map<String, Set<String>> impliedCaps = null;
        Map<String, Set<String>> depCaps = null;
        ResourceID resourceID = getSelectedResourceID();
        Resource resource = DaService.Factory.getInstance().getResource(resourceID);
        if (resource != null) {
            caps = DaService.Factory.getInstance().getCapabilities(resource, request);
            impliedCaps = DaService.Factory.getInstance().getImpliedCapabilities(resource, request);
            depCaps = DaService.Factory.getInstance().getDependantCapabilities(resource, request);
        } else {
            String resourceType = getResourceType();
            if (resourceType == null) {
                return createActionForward("invalidResourceType");
            }
            caps = DaService.Factory.getInstance().getCapabilities(resourceType, request);
            impliedCaps = DaService.Factory.getInstance().getImpliedCapabilities(resourceType, request);
            depCaps = DaService.Factory.getInstance().getDependantCapabilities(resourceType, request);
        }

        // Get all roles, all policies, and the available roles by excluding policy roles
        Collection<String> allRoles = getAllDARoles(request);
        List<PolicyByRole> allPolicies = getPolicies(caps, allRoles, request);
        List<String> availableRoles = excludePolicyRoles(allRoles, allPolicies);

        // Create the Iterator (paged result)
        PagedResult<String> rolesIter = new ListPagedResult(String.class,
                                                            new ArrayList(availableRoles),
                                                            10);

        // Matching is a case-sensitive substring test over all roles: "min" matches "Admin" but
        // not "MINDER". An empty query matches every role, and a null query makes indexOf throw a
        // NullPointerException, so the form must supply a non-null query.
        String roleQuery = form.getQuery();

        // Determine which matching roles to add to the iterator
        List<String> matchingRoles = new ArrayList<String>();
        for (String role: allRoles) {
            if (role.indexOf(roleQuery) != -1) {
                matchingRoles.add(role);
            }
        }

        // getPolicies keeps only matching roles that have a policy entry, so a matching role with
        // no policies does not appear in the table.
        List<PolicyByRole> matchingPolicies = getPolicies(caps, matchingRoles, request);

        PagedResult<PolicyByRole> policiesIter =
          new ListPagedResult<PolicyByRole>(PolicyByRole.class, matchingPolicies, 10);
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);


        // The taxonomy comes straight from the tree state bean here, while browse and
        // resetPagedResultAndForward call getSelectedTaxonomy(); they must give the same value for
        // the reset to clear this list.
        String taxonomy = tsBean.getSelectedTaxonomy();

        // Set the paged result with the matching policies in the PRService
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // Replaces any stored list for this taxonomy, even one browse built earlier.
        prService.setScopedPagedResult(request, "DA", taxonomy, policiesIter);

        // Create the forward and add capabilities
        InternalForward forward = createActionForward("browse");
        forward.setRefreshAction("view");

        // Same four action outputs as browse, so browseDA.jsp renders without changes; the
        // toggleDialog attribute is not set, so the chooser stays closed.
        forward.addActionOutput("capabilities", caps);
        // Add PagedResult
        forward.addActionOutput("chooserDARoles", rolesIter);

        forward.addActionOutput("impliedCapabilities", impliedCaps);
        forward.addActionOutput("dependantCapabilities", depCaps);

        return forward;
    }


    // Narrows the role chooser to available roles containing the query, with the same
    // case-sensitive substring rule as searchRoles, and reopens the chooser dialog. It also stores
    // the full, unfiltered policy list for the taxonomy, replacing any list a table search left.
    @Jpf.Action(
        forwards={
            @Jpf.Forward(
                name="browse",
                path="browseDA.jsp",
                actionOutputs={
                    @Jpf.ActionOutput(
                        name="chooserDARoles",
                        type=PagedResult.class
                    ),
                    @Jpf.ActionOutput(
                        name="capabilities",
                        type=Capability[].class
                        ),
                        @Jpf.ActionOutput(
                            name="impliedCapabilities",
                            type=java.util.Map.class
                        ),
                        @Jpf.ActionOutput(
                            name="dependantCapabilities",
                            type=java.util.Map.class
                        )
                }
            )
        }
    )

    // Searches the available roles in the role chooser dialog
    protected Forward chooserSearchRoles(QueryForm form)
      {
          HttpServletRequest request = getOuterRequest();

        // Get capabilities, implied capabilities, and dependant capabilities
        Capability[] caps = null;
        Map<String, Set<String>> impliedCaps = null;
        Map<String, Set<String>> depCaps = null;
        ResourceID resourceID = getSelectedResourceID();
        Resource resource = DaService.Factory.getInstance().getResource(resourceID);
        if (resource != null) {
            caps = DaService.Factory.getInstance().getCapabilities(resource, request);
            impliedCaps = DaService.Factory.getInstance().getImpliedCapabilities(resource, request);
            depCaps = DaService.Factory.getInstance().getDependantCapabilities(resource, request);
        } else {
            String resourceType = getResourceType();
            if (resourceType == null) {
                return createActionForward("invalidResourceType");
            }
            caps = DaService.Factory.getInstance().getCapabilities(resourceType, request);
            impliedCaps = DaService.Factory.getInstance().getImpliedCapabilities(resourceType, request);
            depCaps = DaService.Factory.getInstance().getDependantCapabilities(resourceType, request);
        }

        // Get all roles, all policies, and the available roles by excluding policy roles
          Collection<String> allRoles = getAllDARoles(request);
          List<PolicyByRole> allPolicies = getPolicies(caps, allRoles, request);
          // Available roles are roles with no policy on these capabilities, so the search never
          // offers a role already in the table.
          List<String> availableRoles = excludePolicyRoles(allRoles, allPolicies);

          // Get the possible matches of available roles
          String roleQuery = form.getQuery();
          ArrayList<String> matchingRoles = new ArrayList<String>();
        // An empty query keeps every available role, and a null query throws from indexOf, as in
        // searchRoles.
        for (String role: availableRoles) {
            if (role.indexOf(roleQuery) != -1) {
                matchingRoles.add(role);
            }
        }

          PagedResult<String> matchingRolesIter =
              new ListPagedResult(String.class, matchingRoles, 10);

        // Reset the paged result for the original policies
        List<PolicyByRole> policies = getPolicies(caps, allRoles, request);
        PagedResult<PolicyByRole> policiesIter =
          new ListPagedResult<PolicyByRole>(PolicyByRole.class, policies, 10);
          TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
          String taxonomy = tsBean.getSelectedTaxonomy();
          PagedResultService prService = PagedResultService.Factory.getInstance();
          prService.setScopedPagedResult(request, "DA", taxonomy, policiesIter);

          // Now create the forward and add capabilities with the matching roles PagedResult
          InternalForward forward = createActionForward("browse");
          // The page is rebuilt with the chooser open, so the user sees the narrowed list without
          // another request.
          forward.setRefreshAction("view");

          forward.addActionOutput("capabilities", caps);
          forward.addActionOutput("chooserDARoles", matchingRolesIter);

        // Toggle the chooser dialog to be shown
        request.setAttribute("toggleDialog", "chooserDialog");

        forward.addActionOutput("impliedCapabilities", impliedCaps);
        forward.addActionOutput("dependantCapabilities", depCaps);

          return forward;
    }

    // Resolution order: the resource ID the service reports for this request, then the tree
    // state's selected taxonomy, then the literal "PortalSystemDelegator". When the tree state is
    // null or has no selected taxonomy, the literal is kept.
    private String getSelectedTaxonomy(HttpServletRequest request ) {
        String selectedTax = DaService.Factory.getInstance().getResourceId(request);
        if (selectedTax == null) {
            selectedTax = "PortalSystemDelegator";

            TreeStateBean  treeState = TreeStateBean.getTreeStateBean(getRequest(), false);

            if (treeState != null && treeState.getSelectedTaxonomy() != null) {
                selectedTax = treeState.getSelectedTaxonomy();
            }
        }
        return selectedTax;
    }

    // Returns a web app name only when the resolved scope equals 1; any other scope gives null,
    // which every policy call receives as its webApp argument. For the ventEditor the scope comes
    // from Utilities; otherwise it comes from the tree state. With no tree state the scope stays
    // at the default 2, so the result is null.
    private String getWebApp (HttpServletRequest request) {
        String editor = com.bea.jsptools.util.Utilities.getSelectedEditorName(request);
        String webApp = null;
        int scope = 2;
        if ("ventEditor".equals(editor)) {
            scope = Utilities.getSelectedScope(request);
        } else {
            TreeStateBean  treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
            if (treeState != null) {
                scope = treeState.getScope();
            }
        }
        if (scope == 1) {
            // The web app is taken from the session, so the scope decides whether policies are
            // looked up against the current web app or against null.
            webApp = com.bea.jsptools.util.Utilities.getCurrentWebApp(request.getSession());
        }
        return webApp;
    }

    // Builds one PolicyByRole for each role that has a policy entry on at least one capability and
    // is contained in availableRoles. Each carries one CapabilityView per capability, in array
    // order, so all rows have the same columns. Example: read {A}, write {A, B} and availableRoles
    // [A] give one row A with the views for read and write; B is left out. Rows follow HashSet
    // order, so they are not sorted.
    private List<PolicyByRole> getPolicies(Capability[] capabilities, Collection availableRoles,
      HttpServletRequest request) {

      List<PolicyByRole> rolePolicies = new ArrayList<PolicyByRole>();

        // Same webApp and taxonomy that addRoles and removeRoles write under, so the table shows
        // the policies those actions change.
        String webApp = getWebApp(request);
        String taxonomy = getSelectedTaxonomy(request);

        // access Policies via Control
        ResourceContext context = ResourceContext.createResourceContext(request, false);
        DelegationPolicyManagerControl delegationPolicyManager =
            (DelegationPolicyManagerControl) getControl(DelegationPolicyManagerControl.class);
        // First pass: one policy-manager call per capability, with the result stored under the
        // capability name so the later steps reuse it without fetching again.
        HashMap<String, Map<String, CapabilityView>> capHash =
            new HashMap<String, Map<String, CapabilityView>>();
        //First, build a map of capability name to role policies
        for (Capability capability: capabilities) {
            Map<String, CapabilityView> result =
                delegationPolicyManager.getPolicies(webApp, taxonomy, capability.getName(),
                                                    context);
            capHash.put(capability.getName(), result);
        }

        //Now, Accumulate roles
        HashSet<String> allRoles = new HashSet<String>();

        // Second pass: the union of role names across all capabilities; a role on several
        // capabilities appears once.
        for (Capability capability: capabilities) {
            Map<String, CapabilityView> result = capHash.get(capability.getName());

            allRoles.addAll(result.keySet());
        }
        //and Iterate over the roles we have created
        Iterator<String> roleIterator = allRoles.iterator();

        while (roleIterator.hasNext()) {
            String aRole = roleIterator.next();

            // Only add the role to the PagedResult in case it's available
            if (availableRoles.contains(aRole)) {
              PolicyByRole pr = new PolicyByRole(aRole);
              for (Capability capability: capabilities) {
                Map<String, CapabilityView> ht = capHash.get(capability.getName());
                CapabilityView cv;
                // A null map for a capability is handled like a map without this role: a new
                // CapabilityView with the capability name and taxonomy fills the column.
                if (ht != null) {
                    cv = ht.get(aRole);
                    if (cv == null) {
                        cv = new CapabilityView(capability.getName(), taxonomy );
                    }
                } else {
                    cv = new CapabilityView(capability.getName(), taxonomy );

                }
                pr.addCapabilityView(cv);

                }
                // Added once per role after all its capability views are attached.
                rolePolicies.add(pr);
            }

        }
        return rolePolicies;
    }

    // Prefers the resourceType entry in the selected tree node's metadata, then the namespace URI
    // of the tree state's resource type. Returns null when there is no tree state or neither value
    // is set, and the actions turn that into the invalidResourceType forward.
    private String getResourceType() {
        String resourceType = null;
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
        if (treeState != null) {
            Map<String, String> selectedTreeNodeMetaData = treeState.getSelectedMetaData();
            if (selectedTreeNodeMetaData != null &&
                selectedTreeNodeMetaData.get("resourceType") != null) {
                resourceType = selectedTreeNodeMetaData.get("resourceType");
            } else if (treeState.getResourceType() != null) {
                resourceType = treeState.getResourceType().getNamespaceURI();
            }

        }
        return resourceType;
    }

    // Get All Defined roles in the kernel.
    private Collection<String> getAllDARoles (HttpServletRequest request) {
        // Starts as an immutable empty set, so on a DelegationHierarchyException callers get no
        // roles and the page shows the reported error instead of failing. Callers must copy the
        // result before modifying it, as excludePolicyRoles does.
        Collection<String> roles = Collections.emptySet();
        try {
            DelegationRoleManagerControl delegationRoleManager = (DelegationRoleManagerControl)getControl(DelegationRoleManagerControl.class);
            roles = delegationRoleManager.getAllRoles(ResourceContext.createResourceContext(request, false));
        } catch(com.bea.p13n.delegation.management.DelegationHierarchyException dhe) {
            String errorText = ToolsFrameworkUtilities.getMessage("da.delegation.hierarchy.exception",
                                                                  request,
                                                                           DAController.class);
            wlp.tools.msgcat.PortalAdminToolsLogger.daDelegationHierarchyException(dhe);
            com.bea.jsptools.util.Utilities.addErrorMessage(request,
                                                            errorText);
        }
        return roles;
    }

  /**
   * If this is the UM editor, then roles added in a role chooser
   * should be added to the authentication provider.
   */
  protected Boolean doAutoAddRoles() {
    HttpServletRequest request = this.getOuterRequest();
    boolean showAutoAddRoles = false;
    String editorGroupName = com.bea.jsptools.util.Utilities.getSelectedEditorGroupName(request);
    String editorName = com.bea.jsptools.util.Utilities.getSelectedEditorName(request);

    // True only for the usersGroupsAndRoles editor group with groupEditor, userEditor or daEditor;
    // any other combination, including null names, gives false because equals is called on the
    // literals.
    if ("usersGroupsAndRoles".equals(editorGroupName)) {
        showAutoAddRoles = ("groupEditor".equals(editorName) ||
                            "userEditor".equals(editorName) ||
                            "daEditor".equals(editorName));
    }
    return showAutoAddRoles;
  }

  /**
   * Return all roles at the  authentication provider.
   */
  protected Set<String> getProviderRoles() {
    // Collects the role names that hold policies on any capability of the authentication-providers
    // resource, for the provider selected in the request. A PolicyRefException is reported through
    // the message catalog and leaves the returned set empty.
    Set<String> roles = new HashSet<String>();
    HttpServletRequest request = this.getOuterRequest();
    try {
       ResourceType resourceType =
         AuthenticationProvidersResourceType.getAuthenticationProvidersResourceType();
       Resource res = DaService.Factory.getInstance().getResource(resourceType);
       Capability[] caps = res.getCapabilityArray();
       roles = this.getSecProvRoles(caps, request);
    } catch (PolicyRefException e) {
        String key = wlp.tools.msgcat.PortalAdminToolsLogger.policyRefException(e);
        ToolsFrameworkUtilities.reportError(request,
                                            key,
                                            "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                            new Object [] {e});
    }
    return roles;
  }

  /*
   *  Returns all roles that have policies on the given capabilities
   *  for the selected authentication provider.
   */
  private Set<String>  getSecProvRoles (Capability[] capabilities, HttpServletRequest request) throws PolicyRefException
    {
        // webApp is passed as null for every lookup. The taxonomy is the authentication-providers
        // constant, a tab, then the provider's display name followed directly by its version with
        // no separator. The result is the union of role names with a policy on any given
        // capability, and an empty array gives an empty set.
        String webApp = null;

        AtnProviderDescription atnDesc = com.bea.jsptools.usermgmt.helpers.UgmUtility.getSelectedDescription(request);
        String taxonomy =
          com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder.TAXONOMY_AUTHENTICATION_PROVIDERS +
          "\t" + atnDesc.getDisplayName() + atnDesc.getVersion();
        ResourceContext context = ResourceContext.createResourceContext(request, false);

        DelegationPolicyManagerControl delegationPolicyManager =
          (DelegationPolicyManagerControl) getControl(DelegationPolicyManagerControl.class);
        HashMap<String, Map<String, CapabilityView>> capHash =
            new HashMap<String, Map<String, CapabilityView>>();
        //First, build a map of capability name to role policies
        for (Capability capability: capabilities) {
            // Same two-pass pattern as getPolicies: fetch once per capability, then merge the
            // keys.
            Map<String, CapabilityView> result =
                delegationPolicyManager.getPolicies(webApp, taxonomy, capability.getName(), context);
            capHash.put(capability.getName(), result);
        }

        //Now, Accumulate roles
        HashSet<String> allRoles = new HashSet<String>();
        for (Capability capability: capabilities) {
            Map<String, CapabilityView> result = capHash.get(capability.getName());

            allRoles.addAll(result.keySet());
        }
        return allRoles;
    }

  /*
   * Adds the set of roles to the selected authentication provider in Security Providers.
   */
  protected void addAtnRoles(Set<String> rolesToAdd) {
    // Gives every role in rolesToAdd a policy on each capability of the authentication-providers
    // resource, under the same taxonomy getSecProvRoles reads, so a later getProviderRoles
    // includes them. If the provider description cannot be resolved, the error is reported and
    // nothing changes.
    ResourceType resourceType =
           AuthenticationProvidersResourceType.getAuthenticationProvidersResourceType();
    HttpServletRequest request = this.getOuterRequest();
    ResourceContext context = ResourceContext.createResourceContext(request, false);

    Resource res = DaService.Factory.getInstance().getResource(resourceType);
    Capability[] caps = res.getCapabilityArray();
    String webApp = null;
    AtnProviderDescription atnDesc = null;
    try {
        atnDesc = com.bea.jsptools.usermgmt.helpers.UgmUtility.getSelectedDescription(request);
    } catch (PolicyRefException e) {
        String key = wlp.tools.msgcat.PortalAdminToolsLogger.policyRefException(e);
        ToolsFrameworkUtilities.reportError(request,
                                            key,
                                            "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                            new Object [] {e});
        return;
    }

    DelegationPolicyManagerControl delegationPolicyManager =
      (DelegationPolicyManagerControl) getControl(DelegationPolicyManagerControl.class);

    String taxonomy =
      com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder.TAXONOMY_AUTHENTICATION_PROVIDERS + "\t" + atnDesc.getDisplayName() + atnDesc.getVersion();

    // Copied into a list because createPolicy takes one, so a new policy receives all the roles in
    // a single call.
    ArrayList<String> roleList = new ArrayList<String>();
    roleList.addAll(rolesToAdd);

    // Each capability is handled on its own, so a failure on one does not stop the others.
    for (Capability cap: caps) {
        // Create a policy if one isn't already there
        SecurityPolicyItem policyCheck = delegationPolicyManager.getPolicy(webApp, taxonomy,
                                                                           cap.getName(),
                                                                           context);

        // A missing policy is created with every role; an existing one gets only the roles it
        // lacks, one addRoleToPolicy call each, checked against the role list fetched before any
        // additions to that capability.
        try {
            if (policyCheck == null) {
                // No policy present, create a new one
                delegationPolicyManager.createPolicy(webApp, taxonomy,
                                                     cap.getName(), roleList,
                                                     context);
            } else {
                // For each added role, do the following.
                for (String role: roleList) {
                    // a policy is present, check role list
                    if (!policyCheck.getRoleList().contains(role)) {
                        // role is not there, so add it
                        delegationPolicyManager.addRoleToPolicy(webApp, taxonomy,
                                                                cap.getName(),
                                                                role, context);
                    }
                }
            }
         } catch(com.bea.p13n.delegation.management.DelegationPolicyManagementException dpme) {
               // The failure is logged with the provider's display name and shown on the page; the
               // remaining capabilities are still processed.
               String errorText = ToolsFrameworkUtilities.getMessage("da.policy.management.exception.create",
                                                                                    request,
                                                                                    DAController.class);
                            wlp.tools.msgcat.PortalAdminToolsLogger.policyCreateException(atnDesc.getDisplayName(),
                                                                                          dpme);
                            com.bea.jsptools.util.Utilities.addErrorMessage(request,
                                                                            errorText);
            }
    }
  }

}
