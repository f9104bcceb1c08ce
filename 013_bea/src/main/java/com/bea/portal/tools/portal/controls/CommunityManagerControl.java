package com.bea.portal.tools.portal.controls;

import com.bea.control.annotations.TransactionAttribute;
import com.bea.control.annotations.TransactionAttributeType;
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
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.util.Date;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control Interface for the Community Manager.
 */
@ControlInterface
public interface CommunityManagerControl {

    /**
     * Activate a specified community, with a given activation time.
     * 
     * @param activationTime the time at which this <code>CommunityDefinition</code> should be activated for 
     *        normal use (not including administrative operations). Passing <code>null</code> will 
     *        activate this <code>CommunityDefinition</code> immediately.
     * @param communityDefinitionId the identifier of the community to activate.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws NotEntitledException the user is not authorized to activate the given
     *         <code>CommunityDefinition</code>.
     * @throws ObjectNotFoundException the given <code>CommunityDefinition</code> cannot be found.
     * @throws IllegalOperationException if the given <code>CommunityDefinition</code> has been
     *         deleted, or is an instance (as opposed to a template), or the activation time is
     *         before the given <code>CommunityDefinition</code> 's deactivation time.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    void activateCommunity(Date activationTime,
                           CommunityDefinitionId communityDefinitionId,
                           ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException, 
               ObjectNotFoundException,
               IllegalOperationException,
               CommunityCallbackException;

    /**
     * Grants or revokes the given <code>CommunityDefinition</code> permission to have 
     * personal pages.
     * 
     * @param enabled whether to grant or revoke the entitlement to have personal pages.
     * @param communityDefinitionId the identifier of the community definition for which to grant 
     *        permission to have personal pages.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws NotEntitledException the user is not authorized to perform the given operation.
     * @throws ObjectNotFoundException the <code>CommunityDefinition</code> cannot be found.
     */
    void setPersonalPagesEnabled(boolean enabled,
                                 CommunityDefinitionId communityDefinitionId,
                                 ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException, 
               ObjectNotFoundException;

    /**
     * Deactivate the given community definition. The given <code>CommunityDefinition</code> will no 
     * longer be available for normal use (though administrative operations will be unaffected).
     * 
     * @param communityDefinitionId the identifier of the community definition to deactivate.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws NotEntitledException the user is not authorized to perform the given operation.
     * @throws ObjectNotFoundException the <code>CommunityDefinition</code> cannot be found.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    void deactivateCommunity(CommunityDefinitionId communityDefinitionId,
                             ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException, 
               ObjectNotFoundException,
               CommunityCallbackException;

    /**
     * Create an InfoCommunity.
     * 
     * @param info the CommunityInfo containing all information about the new community.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return the new <code>CommunityDefinition</code>.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws DuplicateObjectException the <code>CommunityDefinition</code> to create is a duplicate
     *         of an existing <code>CommunityDefinition</code>. A duplicate is another 
     *         <code>CommunityDefinition</code> representing the same logical community,
     *         ignoring minor differences.
     * @throws NotEntitledException the user is not authorized to perform the given operation.
     * @throws MissingDataException a required field of the <code>CommunityInfo</code> is 
     *         missing. See the <code>CommunityInfo</code> fields for a list of required fields.
     * @throws ObjectNotFoundException a specified object cannot be found.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    CommunityDefinition createCommunity(CommunityInfo info, ResourceContext resourceContext) 
        throws ToolsException,
               DuplicateObjectException, 
               NotEntitledException,
               MissingDataException, 
               ObjectNotFoundException, 
               CommunityCallbackException;

    /**
     * Deletes the specified Community.
     * 
     * @param withCascadeDelete specifies whether or not to delete all associated community 
     *        memberships.
     * @param communityDefinitionId the ID of the InfoCommunity to delete.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws NotEntitledException the user is not authorized to perform the given operation.
     * @throws ObjectNotFoundException the <code>CommunityDefinition</code> cannot be found.
     * @throws IllegalOperationException if the target of the operation is a 
     *         <code>CommunityDefinition</code> that represents an <b>Info Community</b>, not a
     *         <b>Missions & Teams</b> community.
     * @throws ObjectInUseException if the given <code>CommunityDefinition</code> is assigned to
     *         as the community definition of one or more communities.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    void deleteCommunity(boolean withCascadeDelete,
                         CommunityDefinitionId communityDefinitionId,
                         ResourceContext resourceContext) 
        throws ToolsException,
               NotEntitledException,
               ObjectNotFoundException,
               IllegalOperationException,
               ObjectInUseException,
               CommunityCallbackException;

    /**
     * Get ALL community definitions that meet a certain criteria. The criteria assigned to the 
     * <code>CommunitySearchCriteria</code> passed in will be used as the filter on the search.
     * 
     * @param pageSize the number of search results to fit onto one page.
     * @param criteria the specific criteria used for finding and filtering community definitions.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return a <code>SortableFilterablePagedResult<CommunityDefinition></code> containing all 
     *         <code>CommunityDefinition</code> s found within the <code>CommunitySearchCriteria</code>.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    SortableFilterablePagedResult<CommunityDefinition> getCommunities(int pageSize,
                                                                      CommunitySearchCriteria criteria,
                                                                      ResourceContext resourceContext)
        throws ToolsException;

    /**
     * Get the Community Information for a specific community definition.
     * 
     * @param withLocals if true, then a request will be made for locales in addition to the Info
     *        community, else only the Info community is being requested.
     * @param communityDefinitionId the ID of the community that the caller wishes to obtain
     *        information on.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return the <code>CommunityDefinition</code>, or null if there's no such <code>CommunityDefinition</code>.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    CommunityDefinition getCommunity(boolean withLocals,
                                     CommunityDefinitionId communityDefinitionId,
                                     ResourceContext resourceContext)
        throws ToolsException;

    /**
     * Create a new Community template using the given CommunityInfo. 
     * 
     * @return the new <code>CommunityDefinition</code>.
     * @param info the CommunityInfo containing all information about the new community.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws DuplicateObjectException the <code>CommunityDefinition</code> to create is a duplicate
     *         of an existing <code>CommunityDefinition</code> . A duplicate is another 
     *         <code>CommunityDefinition</code>  representing the same logical community, ignoring 
     *         minor differences.
     * @throws NotEntitledException the user is not authorized to perform the given operation.
     * @throws MissingDataException a required field of the <code>CommunityInfo</code> is missing.
     *         See the <code>CommunityInfo</code>  fields for a list of required fields.
     * @throws ObjectNotFoundException a specified object cannot be found.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    CommunityDefinition createCommunityTemplate(CommunityInfo info, ResourceContext resourceContext) 
        throws DuplicateObjectException,
               NotEntitledException,
               MissingDataException,
               ObjectNotFoundException,
               ToolsException,
               CommunityCallbackException;

    /**
     * Create a community instance from the given template and persist into the database. A new 
     * <code>CommunityDefinition</code> will be created and stored in the database, then a new 
     * <code>DesktopDefinition</code> (with associated DTO) will be copied from the given 
     * community template. The given <code>LocalizationResource</code>s will be associated with
     * the new CommunityDefinition and the new DesktopDefinition respectively. The new 
     * <code>CommunityDefinition</code> will be associated with the desired <code>Portal</code>,
     * and the new <code>DesktopDefinition</code> will be mapped to the given 
     * <code>DesktopPath</code>.
     *  
     * @param communityTitle The title (a property of the 
     *        <code>LocalizationResource</code> to be associated with the new
     *        <code>CommunityDefinition</code>) for the new community.
     * @param communityDescription The description (a property of the 
     *        <code>LocalizationResource</code> to be associated with the new <code>CommunityDefinition</code>)
     *        of the new community.
     * @param portalPath The <code>PortalPath</code> (including web app name) in which to 
     *        create the new <code>CommunityDefinition</code>.
     * @param desktopPath The path at which to attach the desktop of the new community.
     * @param communityTemplateId The ID of the <code>CommunityDefinition</code> to use as a 
     *        template in creating the new <code>CommunityDefinition</code>.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws DuplicateObjectException the <code>CommunityDefinition</code> to persist is a
     *         duplicate of an existing community definition in the database.
     *         (A duplicate is another <code>CommunityDefinition</code> representing the same logical
     *         community, ignoring minor differences.)
     * @throws NotEntitledException the user is not authorized to save the given
     *         <code>CommunityDefinition</code>.
     * @throws MissingDataException any required data for the specified object is not set.
     * @throws ObjectNotFoundException a specified object cannot be found.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    CommunityDefinition createCommunityFromTemplate(String communityTitle,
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
               CommunityCallbackException;

    /**
     * The method creates the new community, the new desktop definition with desktop path from the
     * desktop template identified by desktop template id and then updates the new community
     * with items from info object.
     *  
     * The method is transactional. If any step fails, both the community and the desktop created 
     * will be removed.
     * 
     * @param info
     * @param communityTitle
     * @param communityDescription
     * @param portalPath
     * @param desktopPath
     * @param communityTemplateId
     * @param resourceContext
     * @return the newly created community definition
     * @throws CommunityCallbackException
     * @throws DuplicateObjectException
     * @throws NotEntitledException
     * @throws MissingDataException
     * @throws ObjectNotFoundException
     * @throws ToolsException
     * @throws ObjectInUseException
     * @throws IllegalOperationException
     */
    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    CommunityDefinition createCommunityFromTemplateAndUpdateInfo(CommunityInfo info,
                                                                 String communityTitle,
                                                                 String communityDescription,
                                                                 PortalPath portalPath,
                                                                 DesktopPath desktopPath,
                                                                 CommunityDefinitionId communityTemplateId,
                                                                 ResourceContext resourceContext) 
        throws CommunityCallbackException, 
               DuplicateObjectException, 
               NotEntitledException, 
               MissingDataException, 
               ObjectNotFoundException, 
               ToolsException,
               ObjectInUseException,
               IllegalOperationException;
    
    /**
     * Get the Community Definition for a specific community
     * 
     * @param webApp the name of the web application of the community.
     * @param portalPath the <code>PortalPath</code> of the community.
     * @param desktopPath the <code>DesktopPath</code> of the community's desktop.
     * @param withLocals if true, then a request will be made for locales in addition to the Info
     *        community, else only the Info community is being requested.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return the <code>CommunityDefinition</code>, or null if there's no such <code>CommunityDefinition</code>.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    CommunityDefinition getCommunity(String webApp,
                                     PortalPath portalPath,
                                     DesktopPath desktopPath,
                                     boolean withLocals,
                                     ResourceContext resourceContext)
        throws ToolsException;

    /**
     * Update the Community Information for a specific community
     * 
     * @param info the new CommunityInfo to overwrite the existing one.
     * @param communityDefinitionId the ID of the community to update.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws NotEntitledException the user is not authorized to save the given
     *         <code>CommunityDefinition</code>.
     * @throws ObjectNotFoundException a specified object cannot be found.
     * @throws IllegalOperationException the operation is not allowed on the given community.
     */
    void updateCommunity(CommunityInfo info,
                         CommunityDefinitionId communityDefinitionId,
                         ResourceContext resourceContext)
        throws ToolsException,
               ObjectNotFoundException,
               NotEntitledException,
               IllegalOperationException,
               ObjectInUseException;

    /**
     * Update the Community Information for a specific community
     * 
     * @param info the new CommunityInfo to overwrite the existing one.
     * @param communityDefinitionId the ID of the community to update.
     * @param resourceContext the ResourceContext language and application markup type.
     * @param invokeCallbackClass if <code>true</code>, then call the community callback class and
     *        pass in the previous and current community definition. If a custom callback is not 
     *        defined for the community whose <code>CommunityDefinitionId</code> is specified, this 
     *        parameter will be ignored.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws NotEntitledException the user is not authorized to save the given
     *        <code>CommunityDefinition</code>.
     * @throws ObjectNotFoundException a specified object cannot be found.
     * @throws IllegalOperationException the operation is not allowed on the given community.
     * @throws CommunityCallbackException if any defined <code>CommunityCallback</code> methods fail.
     */
    void updateCommunity(CommunityInfo info,
                         CommunityDefinitionId communityDefinitionId,
                         boolean invokeCallbackClass, 
                         ResourceContext resourceContext)
        throws ToolsException,
               ObjectNotFoundException,
               NotEntitledException,
               IllegalOperationException,
               CommunityCallbackException,
               ObjectInUseException;
}
