/*
 * Implements the community control as a thin adapter over the portal's CommunityManager. Each
 * public method validates its arguments against the ResourceContext, fetches the manager through
 * getCommunityManager, builds a CustomizationContext from the same ResourceContext, and delegates
 * one manager call. RemoteException from those calls is wrapped in ToolsException, while the
 * domain exceptions each method declares pass through unchanged. Two methods compose others:
 * createCommunityFromTemplateAndUpdateInfo chains template creation with an update, and
 * deleteCommunity reads the community and its desktop view before deleting, then clears security
 * policies. Apart from one static shared empty result, the class holds no state between calls.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;
import com.bea.portal.tools.util.ObjectUtilities;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Control implementation for the Community Manager.
 */

@ControlImplementation(isTransient = true)
public class CommunityManagerControlImpl extends ResourceManager implements CommunityManagerControl, Serializable {

    /**
     * Fixed serialization id for this Serializable control; the class has no instance fields to
     * serialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A single shared empty paged result with page size 1, so getCommunities never returns null.
     * It is public and static, so every caller that gets it holds the same instance.
     */
    public static final SortableFilterablePagedResult<CommunityDefinition> EMPTY_PAGED_RESULT = (SortableFilterablePagedResult<CommunityDefinition>)new ListPagedResult(CommunityDefinition.class, (List)ObjectUtilities.implicitCast(Collections.EMPTY_LIST), 1);

    //--------------------------------------------------------------------------
    // Private methods.
    //--------------------------------------------------------------------------

    /**
     * Get the Portal Desktop Community Manager.
     * 
     * @return the Community Manager.
     * @throws ToolsException if an unexpected runtime exception occurred.
     */
    private CommunityManager getCommunityManager()
        throws ToolsException {
        // The manager is looked up again on every call and never cached here, so each operation
        // uses whatever PortalBeanManager currently provides.
        try {
            return PortalBeanManager.getInstance().getCommunityManager();
        }
        catch (Exception re) {
            // Catches any Exception, unchecked ones included, so a lookup failure always reaches
            // callers as the declared ToolsException.
            throw new ToolsException(re);
        }
    }

    //--------------------------------------------------------------------------
    // CommunityManagerControl interface methods.
    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#createCommunityTemplate
     */
    public CommunityDefinition createCommunityTemplate(CommunityInfo info,
                                                       ResourceContext resourceContext) 
        throws DuplicateObjectException,
               NotEntitledException,
               MissingDataException,
               ObjectNotFoundException,
               ToolsException,
               CommunityCallbackException {
        // The context check runs first because every later check takes resourceContext as its
        // first argument.
        checkResourceContext(resourceContext);
        checkArgumentNotNull(resourceContext, info, "CommunityInfo");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);
        // The definition is built from info outside the try block, so nothing its constructor
        // throws is wrapped in ToolsException.
        CommunityDefinition cd = new CommunityDefinition(info);

        try {
            // Only RemoteException is translated; DuplicateObjectException, MissingDataException
            // and the other declared exceptions reach the caller as the manager threw them.
            return (mgr.createCommunityTemplate(ctx, cd));
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#createCommunityFromTemplate
     */
    public CommunityDefinition createCommunityFromTemplate(String communityTitle,
                                                           String communityDescription,
                                                           PortalPath portalPath,
                                                           DesktopPath desktopPath,
                                                           CommunityDefinitionId communityTemplateId,
                                                           ResourceContext resourceContext) 
        throws ToolsException,
               DuplicateObjectException, 
               NotEntitledException,
               MissingDataException, 
               ObjectNotFoundException,
               CommunityCallbackException {

        // Validates the context, both paths and the template id; communityTitle and
        // communityDescription are not checked here and go straight into the localization
        // resources.
        checkResourceContext(resourceContext);
        checkPortalPath(resourceContext, portalPath);
        checkDesktopPath(resourceContext, desktopPath);
        checkId(resourceContext, communityTemplateId, "CommunityDefinitionId");

        // Create localization resource for the new community.
        Locale locale = resourceContext.getPrimaryLocale();
        // The manager is fetched before the resources are built, so a lookup failure ends the call
        // before any local objects are created.
        CommunityManager mgr = getCommunityManager();

        // Both localization resources get the same primary locale, title and description; only the
        // type set afterwards tells the community resource from the desktop one.
        LocalizationResource communityResource = new LocalizationResource(locale, 
                                                                          communityTitle,
                                                                          communityDescription);
        // The type string marks this resource as belonging to the community, not to its desktop.
        communityResource.setType("COMMUNITY");

        // Create localization resource for the new desktop.
        LocalizationResource desktopResource = new LocalizationResource(locale,
                                                                        communityTitle,
                                                                        communityDescription);
        // Marks the second resource as the desktop's, so the manager can attach each resource to
        // the right new object.
        desktopResource.setType("DESKTOP");

        // Create new community from template with the specified title
        // and description.
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // One manager call creates the community and copies the template's desktop to
            // desktopPath, passing both resources so each new object gets its own.
            return (mgr.createCommunityFromTemplate(ctx,
                                                    communityTemplateId,
                                                    communityResource,
                                                    portalPath,
                                                    desktopPath,
                                                    desktopResource));
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    public CommunityDefinition createCommunityFromTemplateAndUpdateInfo(CommunityInfo info,
                                                           String communityTitle,
                                                           String communityDescription,
                                                           PortalPath portalPath,
                                                           DesktopPath desktopPath,
                                                           CommunityDefinitionId templateId,
                                                           ResourceContext resourceContext) 
        throws CommunityCallbackException,
               DuplicateObjectException, 
               NotEntitledException,
               MissingDataException, 
               ObjectNotFoundException,
               ToolsException,
               ObjectInUseException,
               IllegalOperationException {

        // create the community and its desktop definition from the desktop template
        CommunityDefinition def = this.createCommunityFromTemplate(communityTitle, communityDescription, portalPath,
                desktopPath, templateId, resourceContext);

        // point the community info at the new desktop definition
        DesktopDefinitionId did = def.getDesktopDefinitionId();
        // Overwrites the caller's CommunityInfo so its desktop points at the desktop just created.
        // The change is visible to the caller after return, and any desktop value it held before
        // is discarded.
        info.communityDesktop = new CommunityDesktop(did);

        // update the new community without invoking the callback class
        this.updateCommunity(info, def.getCommunityDefinitionId(), false, resourceContext);
        // Returns the definition from the creation step; it is not reloaded, so it does not show
        // the fields updateCommunity applied from info.
        return def;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#activateCommunity
     */
    public void activateCommunity(Date activationTime,
                                  CommunityDefinitionId communityDefinitionId,
                                  ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException, 
               ObjectNotFoundException,
               IllegalOperationException,
               CommunityCallbackException {

        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");

        // Activate the community.
        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // activationTime is passed through unchecked; per the interface contract a null value
            // means activate immediately, and a time before the deactivation time leads to
            // IllegalOperationException from the manager.
            mgr.activateCommunity(ctx, communityDefinitionId, activationTime);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#deactivateCommunity
     */
    public void deactivateCommunity(CommunityDefinitionId communityDefinitionId,
                                    ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException, 
               ObjectNotFoundException,
               CommunityCallbackException {

        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // Takes no time argument, unlike activateCommunity; the manager decides when
            // deactivation takes effect.
            mgr.deactivateCommunity(ctx, communityDefinitionId);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#setPersonalPagesEnabled
     */
    public void setPersonalPagesEnabled(boolean enabled,
                                        CommunityDefinitionId communityDefinitionId,
                                        ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException, 
               ObjectNotFoundException {

        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // The flag picks one of two manager calls; both use the same context and id, so the
            // flag is the only difference between granting and revoking.
            if (enabled) mgr.enablePersonalPages(ctx, communityDefinitionId);
            else mgr.disablePersonalPages(ctx, communityDefinitionId);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#createCommunity
     */
    public CommunityDefinition createCommunity(CommunityInfo info,
                                               ResourceContext resourceContext) 
        throws ToolsException,
               DuplicateObjectException,
               NotEntitledException,
               MissingDataException,
               ObjectNotFoundException,
               CommunityCallbackException {

        checkResourceContext(resourceContext);
        checkArgumentNotNull(resourceContext, info, "CommunityInfo");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // Same shape as createCommunityTemplate, but the manager's createCommunity is called,
            // so an ordinary community is created instead of a template.
            return mgr.createCommunity(ctx, new CommunityDefinition(info));
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#deleteCommunity
     */
    public void deleteCommunity(boolean withCascadeDelete,
                                CommunityDefinitionId communityDefinitionId,
                                ResourceContext resourceContext)
        throws ToolsException,
        NotEntitledException,
        ObjectNotFoundException,
        IllegalOperationException,
        ObjectInUseException,
        CommunityCallbackException {

        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");

        // Remove the community.
        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // Reads the community before deleting it, because once it is gone its desktop id can
            // no longer be found. This goes through this class's own getCommunity, which runs the
            // context and id checks again and passes false for withLocals.
            CommunityDefinition commDef = getCommunity(false, communityDefinitionId, resourceContext);

            // Look up the desktop view of the community before it is deleted.
            DesktopDefinitionId ddi = (commDef == null) ? null : commDef.getDesktopDefinitionId();
            // The desktop view is looked up only when the community exists; when it is missing,
            // both ddi and desktopView stay null and no policy cleanup happens later.
            DesktopView desktopView = (commDef == null) ? null : getDesktopView(ddi, resourceContext);
            
            // With cascade on, the manager's cascading delete is used, which per the interface
            // also removes the community's memberships.
            if (withCascadeDelete) {
                mgr.deleteCommunityWithCascade(ctx, communityDefinitionId);
            }
            else {
                mgr.deleteCommunity(ctx, communityDefinitionId, true);
            }

            // Policy cleanup runs only after the manager delete returns normally; if the delete
            // throws, the policies are left as they were. A view that is a template is cleaned
            // through the community plus view, any other view through the view alone.
            if (desktopView == null) {
                // no community was found, so there are no policies to remove
            }
            else if (desktopView.isTemplate()) {
                // delete the template policies
                SecurityPolicyCleanupHelper.removeTemplatePolicies(commDef, desktopView, resourceContext);
            }
            else {
                // Instance desktops need only the view for cleanup, unlike the template branch,
                // which also passes commDef.
                SecurityPolicyCleanupHelper.removeDesktopInstancePolicies(desktopView, resourceContext);
            }
        }
        catch (RemoteException e) {
            // Covers the pre-delete lookup, the delete and the cleanup, so a RemoteException from
            // any of them reaches the caller as ToolsException.
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#getCommunities
     */
    public SortableFilterablePagedResult<CommunityDefinition> getCommunities(int pageSize,
                                                                             CommunitySearchCriteria criteria,
                                                                             ResourceContext resourceContext)
        throws ToolsException {

        // pageSize is not validated here and goes to the manager as given; criteria must be
        // non-null.
        checkResourceContext(resourceContext);
        checkArgumentNotNull(resourceContext, criteria, "CommunitySearchCriteria");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        SortableFilterablePagedResult<CommunityDefinition> result = null;

        try {
            result = mgr.getCommunitiesPaged(ctx, criteria, pageSize);
            
            // A null from the manager is replaced with the shared empty result; for example, a
            // search that yields null gives the caller EMPTY_PAGED_RESULT with no items and page
            // size 1 rather than null.
            if (result == null) {
                result = EMPTY_PAGED_RESULT;
            }

            return result;
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#getCommunity(boolean,
     *      com.bea.netuix.application.identifier.CommunityDefinitionId, ResourceContext)
     */
    public CommunityDefinition getCommunity(boolean withLocals,
                                            CommunityDefinitionId communityDefinitionId,
                                            ResourceContext resourceContext) 
        throws ToolsException {
        
        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // Per the interface this may return null for an unknown id; deleteCommunity depends on
            // that null to skip desktop lookup and policy cleanup.
            return mgr.getCommunity(ctx, communityDefinitionId, withLocals);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#getCommunity(java.lang.String,
     *      PortalPath, DesktopPath, boolean, ResourceContext)
     */
    public CommunityDefinition getCommunity(String webApp,
                                            PortalPath portalPath,
                                            DesktopPath desktopPath,
                                            boolean withLocals,
                                            ResourceContext resourceContext) 
        throws ToolsException {

        checkResourceContext(resourceContext);

        // webApp must be non-null; like the paths, it is checked before the manager is fetched.
        checkArgumentNotNull(resourceContext, webApp, "webApp");
        checkPortalPath(resourceContext, portalPath);
        checkDesktopPath(resourceContext, desktopPath);

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // Looks the community up by location (web app, portal path, desktop path) instead of
            // by id; the result can be null when nothing is found there.
            return mgr.getCommunity(ctx, webApp, portalPath, desktopPath, withLocals);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#updateCommunity(com.bea.netuix.application.communities.CommunityInfo, com.bea.netuix.application.identifier.CommunityDefinitionId, ResourceContext)
     */
    public void updateCommunity(CommunityInfo info,
                                CommunityDefinitionId communityDefinitionId,
                                ResourceContext resourceContext)
        throws ToolsException,
               ObjectNotFoundException,
               NotEntitledException,
               IllegalOperationException,
               ObjectInUseException {

        // Checks run in order context, id, info, so a call with several bad arguments reports the
        // first failure in that order.
        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");
        checkArgumentNotNull(resourceContext, info, "CommunityInfo");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // The info is wrapped in a new CommunityDefinition, and the manager overload without a
            // callback flag is used; this overload does not declare CommunityCallbackException.
            mgr.updateCommunity(ctx,
                                communityDefinitionId, 
                                new CommunityDefinition(info));
        }
        catch (RemoteException ex) {
            throw new ToolsException(ex);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.tools.portal.controls.CommunityManagerControl#updateCommunity
     */
    public void updateCommunity(CommunityInfo info,
                                CommunityDefinitionId communityDefinitionId,
                                boolean invokeCallbackClass, 
                                ResourceContext resourceContext)
        throws ToolsException,
               ObjectNotFoundException,
               NotEntitledException,
               IllegalOperationException,
               CommunityCallbackException,
               ObjectInUseException {

        // Validation matches the three-argument overload; only the callback flag differs.
        checkResourceContext(resourceContext);
        checkId(resourceContext, communityDefinitionId, "CommunityDefinitionId");
        checkArgumentNotNull(resourceContext, info, "CommunityInfo");

        CommunityManager mgr = getCommunityManager();
        CustomizationContext ctx = getCustomizationContext(resourceContext);

        try {
            // The flag is forwarded as given; createCommunityFromTemplateAndUpdateInfo passes
            // false, so the update it makes does not run the community callback class.
            mgr.updateCommunity(ctx,
                                communityDefinitionId,
                                new CommunityDefinition(info),
                                invokeCallbackClass);
        }
        catch (RemoteException ex) {
            throw new ToolsException(ex);
        }
    }
}
