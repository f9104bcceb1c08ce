package com.bea.jsptools.deladmin;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.deladmin.forms.CreateRoleForm;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationHierarchyException;
import com.bea.p13n.delegation.management.DelegationRoleManagementException;
import com.bea.p13n.delegation.management.NodeNameNotUniqueException;
import com.bea.p13n.delegation.management.NodeNotFoundException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.beehive.control.ControlContext;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.context.Context;
import com.bea.portal.tools.da.controls.DelegationRoleManagerControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Messages looked up under DA_BUNDLE resolve through this annotation to the daBrowseRoles bundle,
 * so a new key must be added to that bundle.
 */
@ResourceBundlePaths(resourceBundlePaths={@ResourceBundlePath(name=SharedDaActions.DA_BUNDLE,bundlePath="wlp.tools.ixvaTor.browse.daBrowseRoles")})
public class SharedDaActions
{
    /**
     * The bundle containing the delegation messages.
     */
    public static final String DA_BUNDLE = "da";

    //----------------------------------------------------------------------------------------
    // Private Static Fields
    //----------------------------------------------------------------------------------------
    
    private static final Debug DEBUG = Debug.getInstance( SharedDaActions.class );
    
    
    /**
     * Denotes the result of the actions in these shared actions. Based on this result,
     * the action can correctly return to the browse page.
     */
    public enum Result
    {
        SUCCESS,
        SHOW_ERRORS,
        EXCEPTION
    }


    /**
     * This action is for adding a new role.
     *
     * @param request the current request
     * @param roleControl {@link com.bea.portal.tools.da.controls#DelegationRoleManagerControl}
     * @param form {@link com.bea.jsptools.deladmin.forms#CreateRoleForm}
     *
     * @return SUCCESS if successful, SHOW_ERRORS otherwise
     */
    public static Result createNewRole( final HttpServletRequest request,
                                         final DelegationRoleManagerControl roleControl,
                                         final CreateRoleForm form )
    {
        return createNewRole( request, roleControl, form, false);
    }

    /**
     * This action is for adding a new role. This can be either a sibling or a child to
     * the selected or root level role.
     *
     * @param request the current request
     * @param roleControl {@link com.bea.portal.tools.da.controls#DelegationRoleManagerControl}
     * @param form {@link com.bea.jsptools.deladmin.forms#CreateRoleForm}
     * @param createSibling true is created node is a sibling of selected node
     *                      false is created node is a child of selected node.
     * @return SUCCESS if successful, SHOW_ERRORS otherwise
     */
    public static Result createNewRole( final HttpServletRequest request,
                                         final DelegationRoleManagerControl roleControl,
                                         final CreateRoleForm form,
                                         final boolean createSibling )
    {
        String errorText = null;


        // Both the new role name and the selected role name must be non-empty. If either is
        // missing, nothing is added, errorText stays null and the method returns SUCCESS with the
        // form cleared.
        if ( form.getNewRoleName() != null && form.getNewRoleName().length() > 0 &&
             form.getSelectedRoleName() != null && form.getSelectedRoleName().length() > 0 )
        {
            try
            {
                String parentName = form.getSelectedRoleName();

                // A sibling shares the selected role's parent, so the parent comes from the
                // selected role's taxonomy rather than its name. A child is attached directly to
                // the selected role.
                if (createSibling)
                {
                    parentName = Utilities.getParentNodeId( form.getSelectedRoleTax());
                }

                if (DEBUG.ON) DEBUG.out( "adding a role named '" + form.getNewRoleName() + "' to the role '" + parentName + "'" );

                roleControl.addRole( form.getNewRoleName(),
                                     form.getNewRoleDescription(),
                                     parentName,
                                     ResourceContext.createResourceContext( request, false ) );
                // errorText briefly holds the success message so it can be added to the request.
                errorText = Utilities.getMessage( "browse.roles.added.success", DA_BUNDLE, request, SharedDaActions.class );
                Utilities.addSuccessMessage(request, errorText);
                // This reset is required. Without it, the success text would also be added as an
                // error below and SHOW_ERRORS returned.
                errorText=null;
            }
            catch (NodeNotFoundException nnfe)
            {
                errorText = Utilities.getMessage( "browse.node.not.found.exception", DA_BUNDLE, request, SharedDaActions.class );
                PortalAdminToolsLogger.daNodeNotFoundException();
            }
            catch ( NodeNameNotUniqueException nnnue )
            {
                errorText = Utilities.getMessage( "browse.node.name.not.unique", DA_BUNDLE, request, SharedDaActions.class );
                PortalAdminToolsLogger.daNodeNameNotUnique();
            }
            catch ( DelegationRoleManagementException drme )
            {
                errorText = Utilities.getMessage( "browse.delegation.management.exception", DA_BUNDLE, request, SharedDaActions.class );
                PortalAdminToolsLogger.daDelegationRoleManagementException(drme);
            }
            catch ( AdminServerNotRunningException cause )
            {
                errorText = Utilities.getMessage( "browse.admin.server.not.running.exception", DA_BUNDLE, request, SharedDaActions.class );
                PortalAdminToolsLogger.adminServerNotRunning( cause );
            }

        }

        // A non-null errorText can only come from one of the catches above. The form keeps its
        // values so the user can correct them.
        if (errorText != null)
        {
            Utilities.addErrorMessage( request, errorText );
            return Result.SHOW_ERRORS;
        }
        else
        {
            // Fields are cleared only on success, so the next display of the form starts empty.
            form.setNewRoleDescription( "" );
            form.setNewRoleName( "" );
            form.setSelectedRoleName( "" );
            form.setSelectedRoleTax("");
            return Result.SUCCESS;
        }
    }

    /**
     * Delete roles in the given order, stopping at the first role that cannot be deleted.
     * Success, warning or error messages are added to the outer request.
     *
     * @param rolesToDelete An array of roles to delete.
     * @param roleControl   The control containing the information for roles.
     * @param pfRequest     The page flow servlet request.
     *
     * @return SUCCESS in all cases; problems are reported through the request messages.
     */
    public static Result deleteRoles(final String[] rolesToDelete,
                                        final DelegationRoleManagerControl roleControl,
                                        final HttpServletRequest pfRequest)
    {
      //get the real request because we are browsing
      final HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);

      // To track for a successful deletion/warning message.  For warnings we include the
      // list of successful removals.
      final ArrayList<String> successfulRoles = new ArrayList<String>();

        // Arrays.toString prints "null" for a null array, so this line is safe before the null
        // check below.
        if (DEBUG.ON) DEBUG.out( "deleting role(s): " + Arrays.toString(rolesToDelete) );

      if (rolesToDelete!=null && rolesToDelete.length>0) {
        // The role that we were removing when we caught an exception. One exception stops
        // the remaining removals.
        String failedRole = null;
        // Roles are deleted in array order. The first failure stops the loop, and roles already
        // deleted stay deleted. For example, with [a, b, c] and b failing, a is gone, b is
        // failedRole and c is never tried.
        for(final String role : rolesToDelete) {
          try {
            roleControl.deleteRole(role,
                                    ResourceContext.createResourceContext( oRequest, false ) );
            successfulRoles.add(role);
          } catch (NodeNotFoundException nnfe) {
            failedRole = role;
            String errorText = Utilities.getMessage( "browse.node.not.found.exception",
                                                      DA_BUNDLE, oRequest, SharedDaActions.class );
            PortalAdminToolsLogger.daNodeNotFoundException();
            Utilities.addErrorMessage( oRequest, errorText );
            break;
          } catch (PolicyRefException pre) {
            failedRole = role;
            String errorText = Utilities.getMessage( "browse.delete.policy.ref.exception",
                                                      DA_BUNDLE, oRequest, SharedDaActions.class );
            Utilities.addErrorMessage( oRequest, errorText );
            break;
          } catch ( DelegationRoleManagementException drme ) {
            failedRole=role;
            String errorText = Utilities.getMessage( "browse.delegation.management.exception",
                                                      DA_BUNDLE, oRequest, SharedDaActions.class );
            PortalAdminToolsLogger.daDelegationRoleManagementException(drme);
            Utilities.addErrorMessage( oRequest, errorText );
            break;
          } catch ( AdminServerNotRunningException cause ) {
            failedRole=role;
            String errorText = Utilities.getMessage( "browse.admin.server.not.running.exception",
                                                      DA_BUNDLE, oRequest, SharedDaActions.class );
            PortalAdminToolsLogger.adminServerNotRunning( cause );
            Utilities.addErrorMessage( oRequest, errorText );
            break;
          }
        }

        // If we removed all the rolesToRemove, we have a success, otherwise we have
        // to inform the user about WHICH ones got removed and WHICH one didn't.
        if (rolesToDelete.length==successfulRoles.size()) {
          String successText = Utilities.getMessage( "browse.roles.removed.success", DA_BUNDLE,
                                                      oRequest, SharedDaActions.class );
          Utilities.addSuccessMessage( oRequest, successText );
        } else if (successfulRoles.size()>0) {
          String warningText =
              Utilities.getMessage( "browse.partial.deletion", DA_BUNDLE,
                                     oRequest, SharedDaActions.class,
                                     failedRole, formattedList(successfulRoles) );
          Utilities.addWarningMessage( oRequest, warningText );
        } else if (rolesToDelete.length>1) {
          String errorText =
              Utilities.getMessage( "browse.deletion.failure", DA_BUNDLE,
                                     oRequest, SharedDaActions.class,
                                     failedRole );
          Utilities.addErrorMessage( oRequest, errorText );
        }
      }

      // SUCCESS is returned even on failure, and a null or empty array adds no message at all. The
      // outcome reaches the user only through the messages on the outer request.
      return Result.SUCCESS;
    }

    /**
     * Create a comma formatted list string based on the input collection. For
     * example, if given a list of a, b, c it will produce "a, b, c". For an
     * empty list, it will produce the empty string, "".
     *
     * @param list A list of elements to be formatted.
     *
     * @return The list as a string.
     */
    public static String formattedList(final List<?> list)
    {
        final StringBuilder sb = new StringBuilder();

        // A separator goes before every element except when the builder is still empty. Elements
        // that print as empty therefore get no separator, so ["", "b"] gives "b". A null element
        // is appended as "null".
        for (final Object o : list) {
            if (sb.length()>0) {
                sb.append(", ");
            }
            sb.append(o);
        }

        return sb.toString();
    }

    /**
     * Returns the immediate child policy nodes for a given parent node.
     *
     * @param parent  The parent policy node name.
     * @param request The servlet request.
     *
     * @return the immediate child policy nodes for a given parent node
     */
    public static List<RolePolicyItem> getChildren(final String parent, final HttpServletRequest request)
    {
        // The context is ended in the finally block, so every early return below still closes it.
        final Context context = Context.startContext();
        final List<RolePolicyItem> list = new ArrayList<RolePolicyItem>();

        try
        {
            // Use the control context to get the delegation role manager.
            final ControlContext controlContext = ControlContext.getControlContext(context);
            final DelegationRoleManagerControl delegationRoleManager =
                    (DelegationRoleManagerControl)controlContext.getControl(DelegationRoleManagerControl.class);


            DelegationHierarchy dh = null;
            // On a hierarchy failure the error is reported on the request, dh stays null and an
            // empty list is returned.
            try
            {
                dh = delegationRoleManager.getDelegationHierarchy(ResourceContext.createResourceContext(request, false));
            }
            catch (DelegationHierarchyException dhe)
            {
                String errorText = Utilities.getMessage("browse.delegation.hierarchy.exception",
                                                    request,
                                                    DaTreeBuilder.class );
                PortalAdminToolsLogger.daDelegationHierarchyException(dhe);
                Utilities.addErrorMessage( request, errorText );
                
            }

            if (dh == null)
            {
                return list;
            }

            final Map entities;

            // A missing entity map, or a parent that is not in it, also yields an empty list
            // rather than an error.
            if ((entities = dh.getDelegationEntities()) == null)
            {
                return list;
            }

            final DelegationEntity entity = (DelegationEntity)entities.get(parent);

            if (entity == null)
            {
                return list;
            }

            final List delegatees = entity.getValidImmediateDelegatees();

            // Each delegatee is fetched by name on its own. One that cannot be read is logged and
            // skipped, so the result can be shorter than the delegatee list.
            for (final Iterator iterator = delegatees.iterator(); iterator.hasNext(); )
            {
                final String item = (String)iterator.next();

                try {
                  list.add(delegationRoleManager.getRoleItem(item, ResourceContext.createResourceContext(request, false)));
                }
                catch (PolicyNotFoundException e)
                {
                  PortalAdminToolsLogger.unknownPolicyException("unknown", e);
                }
                catch (PolicyException e)
                {
                  PortalAdminToolsLogger.unknownPolicyException("unknown", e);
                }
            }
        }
        finally
        {
            Context.endContext(context);
        }

        return list;
    }




}
