package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.p13n.url.GenericURL;

import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Provides access to properties and operations relating to the
 * dynamic community and membership information for the current HttpServletRequest.
 */
@ControlInterface
public interface CommunityContextControl {

    /**
     * Activates the user's membership in the active Community by updating the
     * membership record in the portal database.
     */
    public void activateMember(ResourceContext context) throws ObjectNotFoundException, ToolsException;

    /**
     * Creates a new CommunityMember in the database with the given activation
     * and personal page provisioning settings.
     */
    public CommunityMember createMember(boolean useAutoActivation, 
        boolean useAutoProvisionPersonalPages, ResourceContext context) throws ToolsException, DuplicateObjectException, NotEntitledException;

    /**
     * Deactivates the user's membership in the active Community by updating the
     * membership record in the portal database.
     * <p>
     * Does not affect personal space.
     */
    public void disableMember(ResourceContext context) throws ObjectNotFoundException, ToolsException;

    /**
     * Gets the current CommunityMember (from the CustomizationRequestContext).
     */
    public CommunityMember getMember(ResourceContext context);

    /**
     * Creates a MemberMembershipCriteria object with the
     * MembershipState of ACTIVE, INVITED, and FLAGGED_FOR_REMOVAL.
     */
    public MemberMembershipCriteria getMemberMembershipCriteria(ResourceContext context) throws NotEntitledException;

    /**
     * Gets a paged result of community memberships for the current member
     * and the given criteria.
     *
     * @param  criteria  the selection criteria
     * @param  pageSize  the number of memberships per page
     * @return  the page of community memberships
     */
    public SortableFilterablePagedResult<CommunityMembership>
        getMemberCommunityMemberships(MemberMembershipCriteria criteria,
                                      int pageSize, ResourceContext context) throws ToolsException, NotEntitledException;

    /**
     * Permanently removes the user's membership from the portal database.
     * Does not affect personal space.
     */
    public void removeMember(ResourceContext context) throws ObjectNotFoundException, ToolsException;

    /**
     * Gets the info for the current Community from the CustomizationRequestContext.
     */
    public CommunityContext getCommunityContext(ResourceContext context);

    /**
     * Gets the info for a given CommunityURI.
     */
    public CommunityContext getCommunityContext(CommunityURI communityURI, ResourceContext context);
    
    /**
     * Gets the info for a given CommunityDefinitionId.
     */
    public CommunityContext getCommunityContext(CommunityDefinitionId communityId, ResourceContext context);

    /**
     * Gets the URL to navigate to the community
     * Passing in a response value of null results in a community URL without the context attached
     */
    public GenericURL getCommunityURL(HttpServletResponse response, CommunityURI communityURI, ResourceContext context);

    /**
     * Indicates if the member is active in the participating portal
     *
     * @return True if the member is in the community, but does not
     *         indicate whether the membership is disabled.
     * @throws IllegalStateException  if a current CommunityId is not set (CommunityContext
     *                                is null) or if the current member is not part of portal
     */
    public boolean isMembershipActive(ResourceContext context) throws IllegalStateException;
    
    
    
    /**
     * Returns community Defition for the active community
     */
    public CommunityDefinition getCommunity(ResourceContext ctx);

    /**
     * Returns community membership for active community membership
     */
    public CommunityMembership getMembership(ResourceContext ctx);

    /**
     * Updates the active community's information (using checked invoke)
     * @param community
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws ToolsException
     * @throws IllegalStateException
     */
    public CommunityDefinition updateCommunity(CommunityDefinition community, ResourceContext ctx)
            throws ObjectNotFoundException, NotEntitledException, IllegalOperationException, ObjectInUseException,ToolsException,
            IllegalStateException;

    /**
     * Updates the active community's information (using checked invoke)
     *
     * @param community the community definition to update
     * @param useCallback Set to false to skip execution of the community callback
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws ToolsException
     * @throws IllegalStateException
     */
    public CommunityDefinition updateCommunity(CommunityDefinition community,
            boolean useCallback, ResourceContext ctx) throws ObjectNotFoundException, NotEntitledException, IllegalOperationException, ObjectInUseException,
            ToolsException, IllegalStateException, CommunityCallbackException;
    /**
     * Deactivates the active community (using checked invoke).
     * @throws IllegalArgumentException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws CommunityCallbackException
     * @throws ToolsException
     * @throws IllegalStateException
     */
    public void deactivateCommunity(ResourceContext ctx) throws IllegalArgumentException, ObjectNotFoundException,
            NotEntitledException, CommunityCallbackException, ToolsException,IllegalStateException;

    /**
     * Sets the active community's expiration date(using checked invoke).
     * @throws IllegalArgumentException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ToolsException
     * @throws IllegalStateException
     */
    void setCommunityExpirationDate(Date expirationDate, ResourceContext ctx)
            throws IllegalArgumentException, ObjectNotFoundException,
            NotEntitledException, IllegalOperationException, ToolsException,
            IllegalStateException;

    /**
    * Enables personal pages for this community
    * @throws ObjectNotFoundException
    * @throws NotEntitledException
    * @throws ToolsException
    * @throws IllegalStateException
    */
    public void enablePersonalPages(ResourceContext ctx) throws ObjectNotFoundException,
            NotEntitledException, ToolsException,IllegalStateException;

    /**
     * Disables all personal pages for this community
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws ToolsException
     * @throws IllegalStateException
     */
    public void disablePersonalPages(ResourceContext ctx) throws ObjectNotFoundException,
            NotEntitledException, ToolsException,IllegalStateException;

    /**
     * Removes the user's membership from the active Community (using checked invoke)
     * Does not affect personal space.
     */
    void removeMembership(ResourceContext ctx) throws ToolsException, ObjectNotFoundException, IllegalStateException;

    /**
     * Disables the user's membership in the active Community (using checked invoke)
     * Does not affect personal space.
     */
    public void disableMembership(ResourceContext ctx) throws ToolsException, ObjectNotFoundException, IllegalStateException;

    /**
     * Updates the users last access date to the current time in the Community (using checked invoke)
     */
    long updateLastAccessDate(ResourceContext ctx) throws ObjectNotFoundException, ToolsException, IllegalStateException;


    /**
     * Adds a Capability to the Membership of the user for the active Community using checked invoke.
     * @throws IllegalStateException if no currentCommunityId was set
     * @throws IllegalArgumentException if membership is a default membership
     */
    public void addMembershipCapability(MembershipCapability membershipCapability, ResourceContext ctx) throws ToolsException, ObjectNotFoundException, IllegalArgumentException, IllegalStateException;
    
    /**
     * Removes a Capability to the Membership of the user for the active Community using checked invoke.
     * @throws IllegalStateException if no currentCommunityId was set
     * @throws IllegalArgumentException if membership is a default membership
     */
    public void removeMembershipCapability(MembershipCapability membershipCapability, ResourceContext ctx) throws ToolsException, ObjectNotFoundException, IllegalArgumentException, IllegalStateException;


}
