/*
 * Static helpers that a page-flow controller calls to administer communities. They delete
 * community definitions and write edits from the properties, advanced and status tabs back to a
 * community and its desktop. They also add and remove custom properties, and read members, custom
 * properties and the community selected in the admin tree. The action methods build a
 * ResourceContext from the locale and request, load a CommunityDefinition through the
 * CommunityManagerControl, change the CommunityInfo it holds, and send that info back with
 * updateCommunity. Checked failures are not thrown to the caller: each one becomes a localized
 * error on the request, and the method still returns the "success" forward. Several methods then
 * clear the paged result set for the TreeStateBean's selected taxonomy so sorted or filtered
 * tables reload.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CapabilityBean;
import com.bea.jsptools.portal.CommunityCustomProperty;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.CommunityPropertyValue;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.communities.exception.CommunityIllegalArgumentException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.CommunityMemberControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.resource.ResourceID;

import global.internal.AbstractBaseController;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Helper class for community administration.
 */
@ResourceBundlePath(
        bundlePath = "com.bea.jsptools.portal.helpers.CommunityHelper"
)
public class CommunityHelper {

    /**
     * Debug channel for this class. When it is on, deleteCommunities logs a notice and, unless
     * cascade was requested, throws ObjectInUseException before any deletion, which drives the
     * cascade-delete dialog branch.
     */
    private static final Debug DEBUG = Debug.getInstance(
        CommunityHelper.class );

    /**
     * Delete a set of communities
     * @param resources array of communities
     * @param locale, locale object
     * @param communityManagerControl bean
     * @param request the current HttpServletRequest
     * @return an action forward
     */
    public static Forward deleteCommunities( String[] resources,
                                             Locale locale,
                                             CommunityManagerControl
                                                 communityManagerControl,
                                             HttpServletRequest request ) {

        // tokens[0] is the localized label for a community; every error this method reports uses
        // it as the object name.
        String[] tokens =
            {ToolsFrameworkUtilities.getMessage( "community", request,
                                                 CommunityHelper.class )};
        //Get the taxonomy for any category being removed
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean( request );
        // The taxonomy is read before the try, so the success branch and the final cleanup clear
        // the same paged result set.
        String taxonomy = tsBean.getSelectedTaxonomy();

        //Clear the paged result set for this taxonomy
        PagedResultService prService =
            PagedResultService.Factory.getInstance();


        // The incoming request may be scoped to the page flow. The cascadeDelete field is read
        // from the outer request, and on ObjectInUseException the dialog attributes are set on it
        // so the enclosing page can see them.
        HttpServletRequest realRequest =
                ScopedServletUtils.getOuterRequest(request);
            String cascadeMode = realRequest.getParameter("cascadeDelete");
            // cascade stays false when the parameter is absent. Boolean.parseBoolean returns true
            // only for "true" in any letter case, so "yes" or "1" also give false. In the code
            // shown, cascade is consulted only by the debug branch below.
            boolean cascade = false;
            if ( cascadeMode != null ) {
                cascade = Boolean.parseBoolean(cascadeMode);
            }

        try {

            int[] communityDefIds;

            boolean failedIds = false;

            // A null array means nothing was selected. The method adds the "noItemsToDelete" error
            // and returns at once, skipping the paged-result clearing at the end.
            if (resources == null) {
                communityDefIds = new int[0];
                Utilities.addErrorMessage( request,
                                           ToolsFrameworkUtilities.getMessage(
                                               "noItemsToDelete", request,
                                               CommunityHelper.class ) );
                return AbstractBaseController.createActionForward( "success" );

            } else {

                // Every id string is parsed. A bad one is logged and leaves 0 in its slot, and the
                // loop continues so each bad value gets its own log entry.
                communityDefIds = new int[resources.length];
                for (int index = 0; index < resources.length; index++) {
                    try {
                        communityDefIds[index] = Integer.parseInt(resources
                                [index]);
                    } catch (NumberFormatException nfex) {

                        PortalAdminToolsLogger.numberFormatException
                            (resources[index], nfex );
                        failedIds = true;

                    }
                }

                // One unparseable id cancels the whole batch and only the "failedIds" error is
                // added. For example, ["12","abc","7"] logs "abc" and deletes neither 12 nor 7.
                if (failedIds) {
                    Utilities.addErrorMessage( request,
                                               ToolsFrameworkUtilities.
                                                   getMessage(
                                                       "failedIds", request,
                                                       CommunityHelper.class ) );
                } else {

                    String webApp =
                        Utilities.getCurrentWebApp( realRequest.getSession() );
                    // The context carries the locale, the request and the current web application
                    // name taken from the session, and is shared by every delete call in the loop.
                    ResourceContext context =
                        ResourceContext.createResourceContext
                            ( locale, request, false );
                    context.setWebApp(webApp);
                    if( DEBUG.isOn() ) {
                        DEBUG.out( "Debug mode throwing "
                                   + "ObjectInUseException to test cascade"
                                   + " delete mode." );
                        // With debug on and cascade false, this throw skips the loop entirely and
                        // lands in the ObjectInUseException handler. With cascade true, deletion
                        // proceeds normally.
                        if( !cascade ) {
                            throw new ObjectInUseException();
                        }
                    }
                    // Deletions run one at a time in submitted order. If one throws, the loop
                    // stops, later ids are not attempted, and the success message is not added.
                    // Communities deleted before the failure are not restored here.
                    for (int index = 0; index < resources.length; index++) {
                        CommunityDefinitionId communityId =
                            new CommunityDefinitionId(communityDefIds[index]);

                        communityManagerControl.deleteCommunity( false,
                                                                 communityId,
                                                                 context );
                    }

                    //Clear this taxonomy's paged result set
                    prService.clearPagedResults( request, taxonomy );

                    // The localized pattern's first argument is the number of submitted ids, all
                    // of which were deleted by this point. For example, three ids fill it with
                    // "3".
                    String message =
                        MessageFormat.format(
                            ToolsFrameworkUtilities.getMessage(
                                "deleteCategorySuccess", request,
                                CommunityHelper.class ),
                            Integer.toString( resources.length ) );

                    Utilities.addSuccessMessage( request,
                                                 message );
                }
            }

        } catch (ToolsException e) {
            // The logger call records the failure and returns a message key. reportError resolves
            // that key in the tools message localizer, with the community label as its argument,
            // and attaches the result to the request.
            String key = PortalAdminToolsLogger.deleteDefinitionToolsException
                ( tokens[0], e );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );

        } catch (ObjectInUseException e) {

            // An in-use community does not produce an error message. These outer-request
            // attributes ask the page to show the cascade-delete dialog and keep the originally
            // submitted id strings for it.
            realRequest.setAttribute( "toggleDialog",
                                   "cascadeDeleteDialog" );
            realRequest.setAttribute( "resourceIds",
                                   (Object) resources );



        } catch (NotEntitledException e) {
            // NotEntitled, IllegalOperation and ObjectNotFound each map to their own
            // delete-definition logger key, formatted the same way as the ToolsException case.
            String key = PortalAdminToolsLogger.deleteDefinitionNotEntitledException
                ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );

        } catch (IllegalOperationException e) {
            String key = PortalAdminToolsLogger.deleteDefinitionIllegalOperationException
                ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );

        } catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.deleteDefinitionObjectNotFoundException
                ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );

        } catch (CommunityCallbackException e) {
            // A CommunityCallbackException is reported with the same not-found message key used
            // for ObjectNotFoundException.
            String key = PortalAdminToolsLogger.deleteDefinitionObjectNotFoundException
                ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );

        }

        //Clear sort and filter information
        PagedResultService pagedResultService =
            PagedResultService.Factory.getInstance();
        pagedResultService =
            PagedResultService.Factory.getInstance();

        // This cleanup runs on every path except the null-resources early return. Sort and filter
        // state for the taxonomy is therefore reset even after a failed delete or when the dialog
        // is shown.
        pagedResultService.clearPagedResults( request, taxonomy );

        return AbstractBaseController.createActionForward( "success" );


    }


  /**
     * Updates the communityDefinition with the community properties tab changes
     *
     * @param portalPath String
     * @param form       CommunityDefinitionForm
     * @param loc        Locale
     * @return ActionForward
     */
    public static Forward updateCommunityProperties(String portalPath,
                                                   CommunityDefinitionForm
                                                   form,
                                                   CommunityManagerControl
                                                   communityControl,
                                                   Locale loc,
                                                   HttpServletRequest
                                                   request ) {

        // One context serves both the lookup-independent update and the error reporting. The false
        // flag is passed the same way in every helper here.
        ResourceContext context =
            ResourceContext.createResourceContext(loc, request, false);

        // tokens holds the update-action label, an empty slot, the community label, and the
        // community title. The title stays "" if the failure happens before the definition is
        // loaded.
        String[] tokens =  new String[4];
        tokens[0] = ToolsFrameworkUtilities.getMessage( "updateAction",
                                                        request,
                                                        CommunityHelper.class);

        tokens[1] = "";
        tokens[2] = ToolsFrameworkUtilities.getMessage( "community",
                                                        request,
                                                        CommunityHelper.class );
        tokens[3] = "";

        try {

            // The community is resolved from the resource selected in the admin tree through
            // getCommunityDefinition.
            CommunityDefinition comDef = getCommunityDefinition( communityControl, request );
            // null means the lookup failed, and getCommunityDefinition has already reported the
            // error. The method returns without a second message.
            if (comDef == null) {
                return AbstractBaseController.createActionForward( "success" );
            }

            CommunityInfo info = comDef.getCommunityInfo();

            // The localized title is captured here so the illegal-argument message below can name
            // the community.
            tokens[3] = comDef.getLocalizationResource().getTitle();
            // Form values are copied onto the info loaded with the definition, and the whole info
            // object is written back. Fields this tab does not set keep their loaded values. Note
            // the pairing as coded: restricted access goes to _public, and restricted membership
            // goes to publicRegistrationEnabled.
            info._public = form.isRestrictedAccess();
            info.publicRegistrationEnabled = form.isRestrictedMembership();
            info.personalPagesEnabled = form.isPersonalPage();
            info.registrationPageUri = form.getRegistrationPage();
            info.errorUri = form.getErrorPage();

            communityControl.updateCommunity(info,
                                             comDef.getCommunityDefinitionId(),
                                             false,
                                             context);

        } catch (ToolsException e) {
            // Since && binds tighter than ||, this matches two cases. Either the cause is a
            // RemoteException whose detail field is a CommunityIllegalArgumentException, or the
            // cause's own cause is one. For example, a ToolsException wrapping a RemoteException
            // that wraps that argument exception takes this branch.
            if( e.getCause() instanceof RemoteException &&
                    ((RemoteException)e.getCause()).detail instanceof CommunityIllegalArgumentException ||
                e.getCause() != null && e.getCause().getCause() instanceof CommunityIllegalArgumentException) {

                // The message names the literal text "registration page" together with the
                // community label and title, so the user sees which community rejected the value.
                String key =
                    PortalAdminToolsLogger.cuDefinitionIllegalArgException(tokens[0], "registration page",
                                                                           tokens[2], tokens[3], e);
                ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    new Object[] { tokens[0], "registration page", tokens[2], tokens[3] } );



            } else {
                // Every other ToolsException is reported with the generic create/update key.
                // tokens[1] is empty here.
                String key =
                    PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
                ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    new Object[] { tokens[0], tokens[1], tokens[2] } );
            }
        }

        catch (ObjectNotFoundException e) {
            // Each remaining exception type has its own create/update logger key, with the same
            // three tokens and localizer.
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (NotEntitledException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (IllegalOperationException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionIllegalOperationException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }
        catch (ObjectInUseException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectInUseException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (CommunityCallbackException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionCommunityCallbackException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );

        }
        // Every handled path ends here with the success forward. Failures show only as messages
        // added to the request.
        return AbstractBaseController.createActionForward( "success" );
    }


    /**
     * Updates the communityDefinition with the advanced tab changes
     *
     * @param portalPath     String
     * @param desktopPath    String
     * @param form           CommunityDefinitionForm
     * @param communityControl CommunityManagerControl
     * @param desktopControl   DesktopDefinitionControl
     * @param loc         Locale
     * @param request        HttpServletRequest
     * @return ActionForward
     */
    public static Forward updateAdvancedProperties( String portalPath,
                                                    String desktopPath,
                                                    CommunityDefinitionForm
                                                    form,
                                                    CommunityManagerControl
                                                    communityControl,
                                                    DesktopDefinitionControl
                                                    desktopControl,
                                                    Locale loc,
                                                    HttpServletRequest
                                                    request ) {

        // Context shared by the community and desktop calls below.
        ResourceContext context =
            ResourceContext.createResourceContext(loc, request, false);

        // tokens holds the read-action label, the community label and the form's property name.
        // They are used only in error messages.
        String[] tokens =  new String[3];
        tokens[0] = ToolsFrameworkUtilities.getMessage( "readAction",
                                                        request,
                                                        CommunityHelper.class );
        tokens[1] = ToolsFrameworkUtilities.getMessage( "community",
                                                        request,
                                                        CommunityHelper.class );
        tokens[2] = form.getPropertyName();


        try {

            // This tab locates the community from the portalPath and desktopPath arguments plus
            // the session's web application, not from the tree selection.
            CommunityDefinition comDef =
                communityControl.getCommunity(Utilities.getCurrentWebApp(request.getSession()),
                                              PortalPath.createPortalPath(portalPath),
                                              DesktopPath.createDesktopPath(desktopPath),
                                              true,
                                              context);

            // Only the access-tracking flag and the callback class change on the community. The
            // community is updated before the desktop is read.
            CommunityInfo info = comDef.getCommunityInfo();
            info.accessTrackingEnabled = form.isTrackVisits();
            info.communityCallbackClass = form.getCallbackClass();

            communityControl.updateCommunity( info,
                                              comDef.getCommunityDefinitionId(),
                                              false,
                                              context );

            // The desktop definition is found through the id stored on the community. If a desktop
            // call fails, the community update has already been sent and is not undone here.
            DesktopDefinition desktopDef =
                desktopControl.getDesktopDefinition( comDef.getDesktopDefinitionId(),
                                                     context );

            desktopDef.setTreeOptimization( form.getTreeOptimized() );
            // valueOf needs the form string to match an AsyncModeType constant name exactly. A
            // non-matching string raises IllegalArgumentException, which none of the catch blocks
            // below handle, so it reaches the caller.
            desktopDef.setAsyncMode( DesktopDefinition.AsyncModeType.valueOf( form.getAsyncMode() ) );

            desktopControl.updateDesktopDefinition( desktopDef,
                                                    context );

        } catch (ToolsException e) {
            // Each checked exception maps to its own create/update logger key, as in
            // updateCommunityProperties.
            String key =
                PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (ObjectNotFoundException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (NotEntitledException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (IllegalOperationException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionIllegalOperationException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }
        catch (ObjectInUseException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectInUseException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (CommunityCallbackException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionCommunityCallbackException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );

        }
        // The success forward is returned on every handled path.
        return AbstractBaseController.createActionForward( "success" );
    }


    /**
     * Updates the communityDefinition with the status tab changes
     *
     * @param portalPath     String
     * @param desktopPath    String
     * @param form           CommunityDefinitionForm
     * @param communityControl CommunityManagerControl
     * @param loc         Locale
     * @param request        HttpServletRequest
     * @return ActionForward
     */
    public static Forward updateStatus(String portalPath,
                                       String desktopPath,
                                       CommunityDefinitionForm
                                       form,
                                       CommunityManagerControl
                                       communityControl,
                                       Locale loc,
                                       HttpServletRequest
                                       request ) {

        // Context for the lookup and the update.
        ResourceContext context =
            ResourceContext.createResourceContext(loc, request, false);

        // tokens holds the read-action label, the community label and the form's property name,
        // for error messages.
        String[] tokens =  new String[3];
        tokens[0] = ToolsFrameworkUtilities.getMessage( "readAction",
                                                        request,
                                                        CommunityHelper.class );
        tokens[1] = ToolsFrameworkUtilities.getMessage( "community",
                                                        request,
                                                        CommunityHelper.class );
        tokens[2] = form.getPropertyName();


        try {

            // The community is located from the path arguments and the session's web application,
            // as in updateAdvancedProperties.
            CommunityDefinition comDef = communityControl.getCommunity(Utilities.getCurrentWebApp(request.getSession()),
                                                                       PortalPath.createPortalPath(portalPath),
                                                                       DesktopPath.createDesktopPath(desktopPath),
                                                                       true,
                                                                       context);

            CommunityInfo info = comDef.getCommunityInfo();

            // The expiration date comes straight from the request parameter, not from the form
            // bean.
            String dateString = request.getParameter( "expirationDate" );

             // A missing or empty date clears the expiration. Any other text must parse with the
             // bundle's pattern.
             if (null != dateString && dateString.length() > 0) {

                 // The pattern comes from the "date.time.format" key of this class's bundle, so
                 // the accepted input format follows the bundle chosen for the request.
                 ResourceBundle resourceBundle =
                     ToolsFrameworkUtilities.getResourceBundle( request,
                                                                CommunityHelper.class );
                 String dateFormat =
                     resourceBundle.getString( "date.time.format" );

                 Locale dateFormatLocale = resourceBundle.getLocale();
                 // A bundle loaded from the base file reports an empty locale. The JVM default is
                 // used instead, so locale-sensitive pattern parts such as month names still have
                 // a locale.
                 if ( dateFormatLocale == null ||
                     dateFormatLocale.toString().equals("")) {
                     // Set it to the default locale.
                     dateFormatLocale = Locale.getDefault();
                 }

                 SimpleDateFormat dateFormatter =
                     new SimpleDateFormat( dateFormat,
                                           dateFormatLocale );

                 // SimpleDateFormat is lenient by default and parses only as much text as it
                 // needs. A month of 13 rolls into January of the next year, and trailing text
                 // after a complete date is ignored. Text that fails to match throws
                 // ParseException.
                 Date date = dateFormatter.parse( dateString );

                 info.expirationDate = date;

             } else {

                 // null removes any existing expiration from the community.
                 info.expirationDate = null;

             }

            // The active flag is sent in the same update as the date. A ParseException jumps past
            // this point, so neither the date nor the active flag is saved.
            info.active = form.isActive();

            // This tab passes true as the third argument, while the other tabs pass false.
            communityControl.updateCommunity( info,
                                              comDef.getCommunityDefinitionId(),
                                              true,
                                              context );

        }
        catch (ParseException pe) {

            // A bad date produces only a localized "invalid.date.format" error, without a logger
            // call.
            String errorText =
                ToolsFrameworkUtilities.
                    getMessage( "invalid.date.format",
                                request,
                                CommunityHelper.class );

             Utilities.addErrorMessage( request, errorText );
        }

        catch (ToolsException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (ObjectNotFoundException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (NotEntitledException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (IllegalOperationException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionIllegalOperationException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }
        catch (ObjectInUseException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectInUseException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (CommunityCallbackException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionCommunityCallbackException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );

        }
        // The success forward is returned whether or not the update happened.
        return AbstractBaseController.createActionForward( "success" );
    }

    /**
     * Create a CommunityPropertyValue
     * @param portalPath  -- portalPath
     * @param desktopPath -- desktopPath
     * @param form        -- community definition form
     * @param communityControl  --community definition control bean
     * @param loc        -- Locale
     * @param request    -- HttpServletRequest
     * @return ActionForward
     */
    public static Forward createCustomProperty( String portalPath,
                                                String desktopPath,
                                                CommunityDefinitionForm
                                                form,
                                                CommunityManagerControl
                                                communityControl,
                                                Locale loc,
                                                HttpServletRequest
                                                request ) {

        // Context for the lookup and the update.
        ResourceContext context =
            ResourceContext.createResourceContext(loc, request, false);

        // tokens holds the read-action label, the custom-property label and the property name, for
        // error messages.
        String[] tokens =  new String[3];
        tokens[0] = ToolsFrameworkUtilities.getMessage( "readAction",
                                                        request,
                                                        CommunityHelper.class );

        tokens[1] = ToolsFrameworkUtilities.getMessage(
                "customProperty",
                request,
                CommunityHelper.class);

        tokens[2] = form.getPropertyName();
        // Collects one CommunityPropertyValue for each non-blank submitted value.
        List<CommunityPropertyValue> propList = new ArrayList<CommunityPropertyValue>();

        try {

            CommunityDefinition comDef = communityControl.getCommunity(
                    Utilities.getCurrentWebApp(request.getSession()),
                    PortalPath.createPortalPath( portalPath ),
                    DesktopPath.createDesktopPath( desktopPath ),
                    true,
                    context );

            CommunityInfo info = comDef.getCommunityInfo();

            // propMap is the same map object referenced by info.properties, so put changes the
            // info's properties directly.
            Map<String, CommunityProperty > propMap = info.properties;

            // The property is written when the form is in update mode, or when a non-null name is
            // not yet on the community. Adding an existing name outside update mode does nothing
            // and reports nothing.
            if( form.isUpdateProperty() ||
                    (form.getPropertyName() != null && !propMap.containsKey( form.getPropertyName() ))){

                // Expects at least one "value" request parameter; getParameterValues returns null
                // when none was sent.
                String[] properties = request.getParameterValues("value");
                int propLength = properties.length;
                for (int i = 0; i < propLength; i++)
                {
                    // Null and empty strings are skipped, so blank extra fields add no values.
                    if (properties[i] != null &&
                            !properties[i].equals ("")) {
                        CommunityPropertyValue propVal = new
                                CommunityPropertyValue(properties[i]);
                        propList.add(propVal);
                    }
                }

                // If every submitted value was blank, the community is not updated.
                if (propList.size() > 0) {
                    boolean isMultiValued = false;
                    // The multi-valued flag counts submitted values, blanks included. For example,
                    // ["red",""] stores one value but marks the property multi-valued, while
                    // ["red"] alone gives false.
                    if(propLength > 1) isMultiValued = true;
                    // The new property carries the form's name, an empty second argument, the
                    // community id and the collected values.
                    CommunityProperty comProp = new CommunityProperty(form.getPropertyName(),
                                                                      "",
                                                                      comDef.getCommunityDefinitionId(),
                                                                      isMultiValued,
                                                                      propList);
                    // put replaces any property already stored under the name, which is how update
                    // mode overwrites an existing property.
                    propMap.put( form.getPropertyName(), comProp );

                    info.properties = propMap;

                    // The whole info, with its modified property map, is written back in one
                    // update.
                    communityControl.updateCommunity(info,
                                                     comDef.getCommunityDefinitionId(),
                                                     false,
                                                     context );
                }
            }

        } catch (ToolsException e) { String key =
            PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (ObjectNotFoundException e) {
            // Each checked exception maps to its own create/update logger key, reported through
            // the tools message localizer.
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (NotEntitledException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (IllegalOperationException e) {

            String key =
                PortalAdminToolsLogger.cuDefinitionIllegalOperationException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }
        catch (ObjectInUseException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionObjectInUseException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );
        }

        catch (CommunityCallbackException e) {
            String key =
                PortalAdminToolsLogger.cuDefinitionCommunityCallbackException(tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0], tokens[1], tokens[2] } );

        }


        //Clear sort and filter information for the properties table
        //This needs to be done thru the tree state bean.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
        // The tree state is obtained with a false second argument here, unlike deleteCommunities.
        // The selected taxonomy's paged results are cleared whether or not the save succeeded.
        String taxonomy = treeStateBean.getSelectedTaxonomy();
        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();

        pagedResultService = PagedResultService.Factory.getInstance();

        pagedResultService.clearPagedResults( request, taxonomy );

        // The name is reset to "" before the form is handed back with the forward, so the add
        // field is empty on return.
        form.setPropertyName("");
        return AbstractBaseController.createActionForward( "success", form );
    }
    /**
     * Delete a set of custom properties
     * @param nodeId     -- community definition id
     * @param communityControl  --community definition control bean
     * @param loc        -- Locale
     * @param request    -- HttpServletRequest
     * @return ActionForward
     */
    public static Forward deleteCustomProperty( int nodeId,
                                                CommunityManagerControl
                                                    communityControl,
                                                Locale loc,
                                                HttpServletRequest
                                                request ) {

        // Context for the lookup and the update.
        ResourceContext context =
            ResourceContext.createResourceContext(loc, request, false);

        // tokens[0] is the community label used in every delete error message.
        String[] tokens =
            {ToolsFrameworkUtilities.getMessage( "community", request,
                                                 CommunityHelper.class )};

        // The submitted ids are property names and are used directly as keys in the properties
        // map.
        String [] requestParam = request.getParameterValues("customPropertyDefIds");

        try {

            // Here the community is found by the numeric nodeId, not through the tree selection or
            // paths.
            CommunityDefinitionId cId = new CommunityDefinitionId( nodeId );

            CommunityDefinition comDef = communityControl.getCommunity( false,
                    cId,
                    context );

            CommunityInfo info = comDef.getCommunityInfo();

            Map<String, CommunityProperty > propMap = info.properties;


            // A null parameter skips the loop, but the unchanged info is still written back. Names
            // not in the map are ignored by Map.remove.
            for (int i = 0; requestParam != null && i < requestParam.length; i++) {
                propMap.remove(requestParam[i]);
            }

            info.properties = propMap;

            // All removals go out in a single update of the community info.
            communityControl.updateCommunity( info,
                 comDef.getCommunityDefinitionId(),
                 false, context);

        } catch (ToolsException e) {
            // Failures use the delete-definition logger keys with the community label.
            String key =
                PortalAdminToolsLogger.deleteDefinitionToolsException( tokens[0], e );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );
        } catch (ObjectNotFoundException e) {
            String key =
                PortalAdminToolsLogger.deleteDefinitionObjectNotFoundException
                    ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );
        } catch (NotEntitledException e) {
            String key =
                PortalAdminToolsLogger.deleteDefinitionNotEntitledException
                    ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );
        } catch (IllegalOperationException e) {
            String key =
                PortalAdminToolsLogger.deleteDefinitionIllegalOperationException
                    ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );
        } catch (ObjectInUseException e) {
            String key =
                PortalAdminToolsLogger.deleteDefinitionObjectInUseException
                    ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );
        } catch (CommunityCallbackException e) {
            // A CommunityCallbackException is reported with the object-in-use key.
            String key =
                PortalAdminToolsLogger.deleteDefinitionObjectInUseException
                    ( tokens[0] );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );

        }

        //Clear sort and filter information for the properties table
        //This needs to be done thru the tree state bean.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
        // The properties table's sort and filter state is reset after every attempt, successful or
        // not.
        String taxonomy = treeStateBean.getSelectedTaxonomy();
        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();

        pagedResultService = PagedResultService.Factory.getInstance();

        pagedResultService.clearPagedResults( request, taxonomy );

        return AbstractBaseController.createActionForward( "success" );

    }

    /**
     * Returns one paged view of the memberships of the community selected in the tree. It returns
     * null when the community lookup fails or the membership call throws ToolsException.
     */
    public static SortableFilterablePagedResult getMembers( int pageSize,
                                                            CommunityManagerControl
                                                            communityControl,
                                                            CommunityMemberControl
                                                            communityMemberControlBean,
                                                            HttpServletRequest
                                                            request )  {

        // Stays null unless both the lookup and the membership call succeed.
        SortableFilterablePagedResult<CommunityMembership> membersList = null;

        String[] tokens =
            {ToolsFrameworkUtilities.getMessage( "community", request,
                                                 CommunityHelper.class )};
        try{

            // This context is built from the request alone, without an explicit locale.
            ResourceContext context = ResourceContext.createResourceContext(request, false);
            CommunityDefinition def = getCommunityDefinition(communityControl, request);

             // A null definition has already been reported by getCommunityDefinition, so no
             // further error is added here.
             if (def != null) {

                 membersList =
                     communityMemberControlBean.getCommunityMemberships(pageSize,
                                                                        def.getCommunityDefinitionId(),
                                                                        context);
            }

        } catch (ToolsException e) {
            // A failed membership read is reported with the read-definition key and the community
            // label.
            String key =
                PortalAdminToolsLogger.readDefinitionToolsException( tokens[0],
                                                                    e );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );


        }

        return membersList;
    }
    /**
     * Wraps each CommunityProperty of the tree-selected community in a CommunityCustomProperty for
     * display. The result is an empty list, never null, when the community cannot be loaded.
     */
    public static List<CommunityCustomProperty > getCustomProperties(CommunityManagerControl communityControl,
                                                                     HttpServletRequest
                                                                     request) {

        CommunityDefinition communityDef = getCommunityDefinition( communityControl, request );
        if (communityDef == null) {
            return new ArrayList<CommunityCustomProperty>();
        }
        // The map is raw. Each value is cast to CommunityProperty, and list order follows the
        // map's iteration order.
        Map properties = communityDef.getProperties();

        Set propertySet = properties.entrySet();
        Iterator iter = propertySet.iterator();
        List<CommunityCustomProperty> propertyList =  new ArrayList<CommunityCustomProperty>();
        while(iter.hasNext()){
            Map.Entry mapEntry = (Map.Entry)iter.next();
            CommunityProperty comProp = (CommunityProperty)mapEntry.getValue();
            CommunityCustomProperty property = new CommunityCustomProperty( comProp );
            propertyList.add(property);
        }

        return propertyList;
    }

    /**
     * Resolves the community for the resource selected in the admin tree. The selected ResourceID
     * is turned into a portal path and a desktop path, then looked up under the session's web
     * application. On ToolsException it reports the error and returns null, which callers test
     * before using the result.
     */
    public static CommunityDefinition getCommunityDefinition( CommunityManagerControl
                                                              communityControl,
                                                              HttpServletRequest request) {


        TreeStateBean treeStateBean =
            TreeStateBean.getTreeStateBean(request);

        // The read error reported below names the custom-property label rather than the community
        // label.
        String[] tokens =
            {
                ToolsFrameworkUtilities.getMessage(
                    "customProperty",
                    request,
                    CommunityHelper.class)
            };

        CommunityDefinition communityDef = null;

        try {

            // The selected resource drives both paths, so the tree must already point at a
            // community before this is called.
            ResourceID selectedResourceID =
                treeStateBean.getResourceID();
            PortalPath portalPath =
                PortalUtilities.getPortalPath(selectedResourceID);
            DesktopPath desktopPath =
                PortalUtilities.getDesktopPath(selectedResourceID);

            String webapp =
                Utilities.getCurrentWebApp( request.getSession() );

            ResourceContext ctx =
                ResourceContext.createResourceContext(request, false);

            communityDef =
                communityControl.getCommunity(webapp, portalPath,
                                              desktopPath, true, ctx);

            // The definition is returned directly from the try. The null return below is reached
            // only after a reported ToolsException.
            return communityDef;
        } catch (ToolsException e) {
            String key =
                PortalAdminToolsLogger.readDefinitionToolsException
                    (tokens[0], e );
            ToolsFrameworkUtilities.reportError(request, key,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                new Object[] { tokens[0] } );
        }

        return null;

    }

    /**
     * JSP helper that takes the names of two scoped attributes. JspContext.findAttribute searches
     * page, request, session and application scope in that order. It returns FALSE when no
     * membership attribute is found; when one is found, a CapabilityBean attribute under
     * capabilityStr is expected.
     */
    public static Boolean hasCapability(String membershipStr,
                                        String capabilityStr,
                                        JspContext ctx) {
        CommunityMembership membership =
            (CommunityMembership)ctx.findAttribute(membershipStr);
        boolean hasCap = false;
        if(membership != null) {
            CapabilityBean cap =
                (CapabilityBean)ctx.findAttribute(capabilityStr);
            // The membership itself decides whether it holds the capability wrapped by the bean.
            hasCap = membership.hasCapability(cap.getCapability());
        }
        // Boolean.valueOf returns the shared TRUE or FALSE instance rather than a new object.
        return Boolean.valueOf(hasCap);
    }
}
