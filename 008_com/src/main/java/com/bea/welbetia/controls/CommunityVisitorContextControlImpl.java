package com.bea.welbetia.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.InvitationSearchCriteria;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.communities.internal.messaging.MessagingAddressConfig;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.netuix.servlets.manager.communities.CommunityInvitationHelper;
import com.bea.netuix.servlets.manager.communities.CommunityUserContext;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.welbetia.ResourceManager;
import com.bea.welbetia.Utilities;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Control to manage the interaction between a visitor and the Communities layer.
 * All operations are performed through the CommunityUserContext of the current request.
 */

@ControlImplementation(isTransient = true)
@ResourceBundlePath(bundlePath = "com.bea.welbetia.controls.CommunityVisitorContextControl")
public class CommunityVisitorContextControlImpl extends ResourceManager 
    implements CommunityVisitorContextControl, Serializable 
{
    /**
     * A fixed serial version keeps serialized instances readable while fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    /*
     * -------------------------------------------------- PRIVATE HELPER METHODS
     * --------------------------------------------------
     */

    /**
     * Get the community visitor context
     * 
     * @param request
     * @return The CommunityUserContext for the provided request
     */ 
    private CommunityUserContext getCommunityVisitorContext(HttpServletRequest request) {
        // This assert only runs when assertions are enabled; otherwise a null request goes
        // straight into getCommunityUserContext.
        assert (request != null) : "The HttpServletRequest is a required parameter.";
        CommunityUserContext userCtx = CommunityUserContext.getCommunityUserContext(request);
        // Every method that gets its context through this helper sets the cache scope to 1 again
        // on each call. createMembership, addCapability and removeCapability call
        // getCommunityUserContext directly and do not set it.
        userCtx.setCacheScope(1);
        return userCtx;
    }

    /**
     * Delegates directly to userCtx.getCommunity(communityUri)
     * 
     * @param communityUri
     * @param request
     * @return The CommunityDefinition
     * @throws RemoteException
     */
    public CommunityDefinition getCommunityDefinition(CommunityURI communityUri,
        HttpServletRequest request) throws RemoteException
    {
        assert (communityUri != null) : "communityUri is required";
        assert (request != null) : "request is required";
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // Whatever the context returns is passed on, null included. The setters below check for
        // null before editing.
        return userCtx.getCommunity(communityUri); 
    }

    /**
     * Delegates directly to userCtx.getCommunity(id)
     * 
     * @param id
     * @param request
     * @return CommunityDefinition
     */
    public CommunityDefinition getCommunityDefinition(CommunityDefinitionId id,
            HttpServletRequest request) throws RemoteException 
    {
        // Only the id is asserted here. The request is checked by the assert in
        // getCommunityVisitorContext.
        assert( id != null) : "CommunitydefinitionId is required";
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        return userCtx.getCommunity(id);
    }

    /**
     * This method updates the title and description of the CommunityDefinition.
     * 
     * @param communityId The CommunityDefinition we want to modify
     * @param title The title to update with
     * @param description The description to update with
     * @param request
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws CommunityCallbackException
     */
    public void setTitleAndDescription(CommunityDefinitionId communityId, String title,
        String description, HttpServletRequest request) 
            throws RemoteException, ObjectNotFoundException,
            NotEntitledException, IllegalOperationException,
            ObjectInUseException, CommunityCallbackException 
    {
        assert( communityId != null ) : "communityId is required";
        // Only the title must be non-null. The description is stored as given, even if null.
        assert( title != null ) : "title is required";
        assert( request != null ) : "request is required";
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        CommunityDefinition communityDef = userCtx.getCommunity(communityId);
        // If the community is not found, nothing is updated and no exception is raised.
        if( communityDef != null ) {
            // Both setters act on the resource returned by the definition, and that same
            // definition is then passed to updateCommunity.
            communityDef.getLocalizationResource().setTitle(title);
            communityDef.getLocalizationResource().setDescription(description); 
            // The last flag is false here. Only setStatusAndExpiration passes true, and only when
            // the active flag changes.
            userCtx.updateCommunity(communityId, communityDef, false); 
        }
    }

    /**
     * 
     * @param communityId The CommunityDefinition we want to modify
     * @param isPublic Should the community be public
     * @param registrationEnabled Should public registration be enabled
     * @param personalPagesEnabled Should personal pages be enabled
     * @param registrationUri The uri to send people to for registration
     * @param errorUri The uri to send users to when they generate an error
     * @param request The request object
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws CommunityCallbackException
     */
    public void setLocationAndAccess(CommunityDefinitionId communityId, boolean isPublic, 
        boolean registrationEnabled, boolean personalPagesEnabled,
        String registrationUri, String errorUri, HttpServletRequest request) 
            throws RemoteException, ObjectNotFoundException,
            NotEntitledException, IllegalOperationException,
            ObjectInUseException, CommunityCallbackException 
    {
        assert(communityId != null) : "communityId is required";
        assert(request != null) : "request is required";
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        CommunityDefinition communityDef = userCtx.getCommunity(communityId);
        if( communityDef != null ) {
            // The info fields are overwritten in place, and a new definition is then built from
            // the changed info so that the update carries it.
            CommunityInfo communityInfo = communityDef.getCommunityInfo();
            communityInfo._public = isPublic;
            communityInfo.publicRegistrationEnabled = registrationEnabled;
            communityInfo.personalPagesEnabled = personalPagesEnabled;
            // Both URIs are stored exactly as passed, null included. Nothing is validated here.
            communityInfo.registrationPageUri = registrationUri;
            communityInfo.errorUri = errorUri;
            communityDef = new CommunityDefinition(communityInfo);
            userCtx.updateCommunity(communityId, communityDef, false);
        }
    }

    /**
     * 
     * @param communityId The CommunityDefinition we want to modify
     * @param active Should the community be active
     * @param expirationDate What is the community's expiration date
     * @param request The request object
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws CommunityCallbackException
     */
    public void setStatusAndExpiration(CommunityDefinitionId communityId, boolean active,
        Date expirationDate, HttpServletRequest request) 
            throws RemoteException, ObjectNotFoundException,
            NotEntitledException, IllegalOperationException,
            ObjectInUseException, CommunityCallbackException 
    {
        assert (communityId != null) : "communityId is required";
        assert (request != null) : "request is required";
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // This stays false unless the active flag actually changes. For example, active=true on an
        // already active community leaves it false, while active=false on an active one makes it
        // true.
        boolean updateInvoker = false;
        CommunityDefinition communityDef = userCtx.getCommunity(communityId);
        if( communityDef != null ) {
            CommunityInfo communityInfo = communityDef.getCommunityInfo();
            if( communityInfo.active != active ) {
                 communityInfo.active = active;
                 updateInvoker = true;
            }
            // The expiration date is always overwritten, even when active is unchanged. A null
            // date is stored as null.
            communityInfo.expirationDate = expirationDate;
            communityDef = new CommunityDefinition(communityInfo);
            userCtx.updateCommunity(communityId, communityDef, updateInvoker);
        }
    }

    /**
     * Pagination method
     */
    public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize,
            MemberMembershipCriteria criteria, HttpServletRequest request) 
            throws NotEntitledException, RemoteException {
        // Criteria and page size are passed through unchanged. The returned result does the
        // paging, sorting and filtering. The criteria type picks between this overload and the one
        // below.
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        SortableFilterablePagedResult<CommunityMembership> pagedResult = userCtx
            .getMemberCommunityMemberships(criteria, pageSize);

        return pagedResult;
    }

    /**
     * Pagination method
     */
    public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize,
            CommunityMembershipCriteria criteria, HttpServletRequest request)
            throws NotEntitledException, RemoteException {
        // Same as the overload above, except that the memberships are selected by community
        // criteria.
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        SortableFilterablePagedResult<CommunityMembership> pagedResult = userCtx
            .getCommunityMemberships(criteria, pageSize);
        return pagedResult;
    }

    /**
     * Deletes the CommunityMembership given by the member and community ids.
     * 
     * @param cMemberId ID of the member
     * @param cDefinitionId ID of the community
     * @throws RemoteException
     * @throws NotEntitledException
     * @throws ObjectNotFoundException
     */
    public void removeCommunityMembership(CommunityMemberId cMemberId, CommunityDefinitionId cDefinitionId,
            HttpServletRequest request) throws RemoteException, NotEntitledException,
            ObjectNotFoundException
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // No arguments are checked here. The context receives the member id first and the
        // community id second.
        userCtx.removeMembership(cMemberId, cDefinitionId);
    }

    /**
     * @param id Id of the community template to create from
     * @param communityLocalizationResource localization resource for the CommunityDefinition.
     * @param portalPath
     * @param request
     * @param desktopPath
     * @return a CommunityDefinition object, or null if a required argument is null
     * @throws DuplicateObjectException
     * @throws RemoteException
     * @throws NotEntitledException
     * @throws MissingDataException
     * @throws ObjectNotFoundException
     * @throws CommunityCallbackException
     */
    public CommunityDefinition createCommunityFromTemplate(CommunityDefinitionId id, 
        LocalizationResource communityLocalizationResource,
        PortalPath portalPath, HttpServletRequest request, DesktopPath desktopPath) 
            throws DuplicateObjectException, RemoteException, NotEntitledException,
            MissingDataException, ObjectNotFoundException, 
            CommunityCallbackException 
    {
        CommunityDefinition def = null;

        // All four of these must be non-null, or nothing is created and null is returned. The
        // request is not part of this check.
        if (id != null && portalPath != null && desktopPath != null
                && communityLocalizationResource != null) 
        {
            CommunityUserContext userCtx = getCommunityVisitorContext(request);
            // The desktop resource copies the locale, title and description of the community
            // resource, so the new desktop shows the same text.
            LocalizationResource desktopRes = new LocalizationResource(communityLocalizationResource
                    .getLocalizationLocale().getLocale(),
                    communityLocalizationResource.getTitle(), communityLocalizationResource.getDescription());
            // Only this copy is typed DESKTOP. The community resource is passed unchanged next to
            // it.
            desktopRes.setType("DESKTOP");

            def = userCtx.createCommunityFromTemplate(id,
                    communityLocalizationResource, portalPath, desktopPath, desktopRes);
        }
        return def;
    }
    
    /**
     * Creates the provided community.
     */
    public CommunityDefinition createCommunity(CommunityDefinition def,
            HttpServletRequest request) throws RemoteException, CommunityCallbackException,
            DuplicateObjectException, NotEntitledException, MissingDataException,
            ObjectNotFoundException
    {
        CommunityUserContext userCtx = getCommunityVisitorContext( request );
        // Callers get the definition returned by the context, not the def that was passed in.
        CommunityDefinition returnDef = userCtx.createCommunity( def );
        return returnDef;
    }

    /**
     * Activates a community
     * 
     * @param id The ID of the Community to activate.
     * @param date The activation date passed to the community context.
     * @param request
     * @throws com.bea.netuix.application.exception.NotEntitledException
     * @throws com.bea.netuix.application.exception.ObjectNotFoundException
     * @throws RemoteException
     * @throws com.bea.netuix.application.exception.IllegalOperationException
     */
    public void activateCommunity(CommunityDefinitionId id, Date date, HttpServletRequest request) 
            throws CommunityCallbackException, RemoteException,
            NotEntitledException, ObjectNotFoundException, IllegalOperationException 
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // Activation runs through the per-community context obtained for this id, not through the
        // user context itself.
        CommunityContext cc = userCtx.getCommunityContext(id);
        cc.activateCommunity(date);
    }

    /**
     * Give the member id and community def id, this method will provide the membership.
     * @param request The request whose visitor context is used
     */
    public CommunityMembership getMembership(CommunityMemberId memberId, CommunityDefinitionId defId,
            HttpServletRequest request) throws RemoteException, NotEntitledException
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        CommunityMembership membership = userCtx.getMembership(memberId, defId);
        return membership;
    }

    /**
     * Determines if the current user has a membership to any community.
     * @param request The request whose visitor context is used
     */
    public boolean hasCommunityMembership(HttpServletRequest request) 
            throws RemoteException, NotEntitledException 
    {
        // A page size of 1 is enough, because only the presence of any membership matters. A
        // request without a user principal has no memberships, since the principal's name selects them.
        final Principal principal = request.getUserPrincipal();
        if (principal == null) {
            return false;
        }
        PagedResult pr = getCommunityMemberships(1,
                new MemberMembershipCriteria(principal.getName()), request);
        boolean hasNext = false;
        // The result is true only when the first page holds at least one element. A null result,
        // no next page, or an empty page all give false.
        if (pr != null && pr.hasNextPage()) {
            Iterator i = pr.nextPage();
            if (i != null && i.hasNext()) {
                hasNext = true;
            }
        }
        return hasNext;
    }

    /**
     * Delete a community
     * 
     * @param id The ID of the Community to delete.
     * @param cascade Whether to delete the community with cascade
     * @param request
     * @throws com.bea.netuix.application.exception.IllegalOperationException
     * @throws com.bea.netuix.application.exception.NotEntitledException
     * @throws com.bea.netuix.application.exception.ObjectNotFoundException
     * @throws RemoteException
     * @throws com.bea.netuix.application.exception.ObjectInUseException
     */
    public void deleteCommunity(CommunityDefinitionId id, boolean cascade,
            HttpServletRequest request) throws ObjectInUseException, RemoteException,
            NotEntitledException, ObjectNotFoundException, IllegalOperationException,
            CommunityCallbackException
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // The cascade flag chooses between the cascading delete and deleteCommunity with its flag
        // set to true.
        if (cascade) {
            userCtx.deleteCommunityWithCascade(id);
        } else {
            userCtx.deleteCommunity(id, true);
        }
    }

    /**
     * Creates a member for the given user ID.
     */
    public CommunityMember createMember(String user, boolean active, boolean external,
            HttpServletRequest request) throws DuplicateObjectException, NotEntitledException,
            RemoteException 
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        CommunityMember member = userCtx.createMember(user, active, external);
        return member;
    }

    /**
     * Gets the member object for the given user.
     */
    public CommunityMember getMember(HttpServletRequest request) 
            throws RemoteException, NotEntitledException 
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // For a request with no principal, userId stays null and is passed to getMember as it is.
        String userId = null;
        final Principal principal = request.getUserPrincipal();
        if (principal != null) {
            userId = principal.getName();
        }
        return userCtx.getMember(userId);
    }

    /**
     * Creates a membership of the given member in the given community.
     * 
     * @param defId
     * @param memberId
     * @param request
     * @throws RemoteException
     * @throws DuplicateObjectException
     * @throws NotEntitledException
     */
    public void createMembership(CommunityDefinitionId defId, CommunityMemberId memberId,
            HttpServletRequest request) throws DuplicateObjectException, RemoteException,
            NotEntitledException
    {
        // This gets the context directly, so the cache scope is not set. The context receives the
        // member id first, the reverse of this method's parameter order.
        CommunityUserContext userCtx = CommunityUserContext.getCommunityUserContext(request);
        userCtx.createMembership(memberId, defId);
    }

    /**
     * Looks up the primary address of the given type for the given member through the visitor
     * context.
     */
    public MessagingAddress getPrimaryMessagingAddress(CommunityMember member, MessagingAddressType type,
            HttpServletRequest request) 
            throws RemoteException, NotEntitledException 
    {
        CommunityUserContext visitorCtx = getCommunityVisitorContext(request);
        return visitorCtx.getPrimaryMessagingAddress(member, type);
    }
    
    public MessagingAddress getPrimaryMessagingAddress(
        MessagingAddressType.PrimaryType type, 
        HttpServletRequest request) throws RemoteException, NotEntitledException
    {
        // The member is the one belonging to the request's principal, as resolved by getMember
        // above.
        CommunityMember commMember = getMember(request);
        // The primary type is wrapped in a MessagingAddressType so that the general overload does
        // the lookup.
        return getPrimaryMessagingAddress(commMember, 
            new MessagingAddressType(type), request);
    }

    public void setPrimaryMessagingAddress(MessagingAddress messagingAddress, 
            HttpServletRequest request) 
            throws RemoteException, PropertyValidationException, NotEntitledException 
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        userCtx.setPrimaryMessagingAddress(messagingAddress);
    }

    /**
     * The display name is the FirstName property of the CustomerProperties set, the same property
     * that setDisplayName writes.
     */
    public String getDisplayName(HttpServletRequest request) 
            throws RemoteException, ProfileNotFoundException 
    {
        return getPropertyAsString(request, "CustomerProperties", "FirstName");
    }

    /**
     * Sets the Display Name of the user, stored as the FirstName property of the
     * CustomerProperties property set in the user's profile.
     */
    public void setDisplayName(HttpServletRequest request, String value) 
            throws RemoteException,
            ProfileNotFoundException, PropertyValidationException 
    {
        setProperty(request, "CustomerProperties", "FirstName", value);
    }

    /**
     * Sets the user's Display Name and Primary Messaging Address.
     * 
     * @param request
     * @param displayName
     * @param msgAddress
     */
    public void setDisplayNameAndPrimaryMessagingAddress(HttpServletRequest request,
            String displayName, MessagingAddress msgAddress) throws RemoteException,
            ProfileNotFoundException, PropertyValidationException, NotEntitledException
    {
        // The display name is written first. If setting the address then throws, the display name
        // change stays in place.
        setDisplayName(request, displayName);
        setPrimaryMessagingAddress(msgAddress, request);
    }

    /**
     * Adds the specified capability to the specified CommunityMemberId belonging to the
     * specified community
     */
    public void addCapability(CommunityMemberId id, CommunityDefinitionId defId,
            MembershipCapability cap, HttpServletRequest request)
            throws NotEntitledException, RemoteException,
            ObjectNotFoundException
    {
        // This gets the context directly, so the cache scope is not set, unlike the methods that
        // use getCommunityVisitorContext.
        CommunityUserContext userCtx = CommunityUserContext.getCommunityUserContext(request);
        userCtx.addMembershipCapability(id, defId, cap);
    }

    /**
     * Removes the capability from the member's membership in the given community. This is the
     * counterpart of addCapability.
     */
    public void removeCapability(CommunityMemberId id, CommunityDefinitionId defId,
            MembershipCapability cap, HttpServletRequest request) 
            throws NotEntitledException, RemoteException,
            ObjectNotFoundException 
    {
        CommunityUserContext userCtx = CommunityUserContext.getCommunityUserContext(request);
        userCtx.removeMembershipCapability(id, defId, cap);
    }

    /*
     * ------------------------------------------------- STATIC UTILITY METHODS
     * -------------------------------------------------
     */

    /**
     * Gets a specific property value as a String from the specified user profile attribute
     * (property set).
     * 
     * @param request The request whose session profile, or user profile, is read
     * @param propertySet
     * @param propertyName
     * @return the property value as a String
     * @throws ProfileNotFoundException
     */
    protected static String getPropertyAsString(HttpServletRequest request, String propertySet,
            String propertyName) throws RemoteException, ProfileNotFoundException
    {
        // A profile held in the session takes precedence over the stored user profile.
        ProfileWrapper profileWrapper = SessionHelper.getProfile(request);
        //If null, get the user profile, otherwise use the
        //provided profile
        if (profileWrapper == null) {
            String userId = Utilities.getUserId(request);
            // There is no creation step here, unlike in setProperty. A missing profile gives a
            // ProfileNotFoundException.
            profileWrapper = ProfileHelper.getInstance().getUserProfile(userId);
        }
        if (profileWrapper == null) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("profileNotFoundErrorMsgTemplate", 
                request, CommunityVisitorContextControlImpl.class);
            throw new ProfileNotFoundException(MessageFormat.format(msgTemplate, Utilities.getUserId(request)));
        }
        return profileWrapper.getPropertyAsString(propertySet, propertyName);
    }

    /**
     * Sets a specific property value from the specified user profile attribute (property set).
     * <p>
     * The profile is taken from the session; if it is not there, the user profile is looked up
     * and, when configured to, created and put into the session.
     * 
     * @param request The request whose session profile, or user profile, is updated
     * @param propertySet
     * @param propertyName
     * @param value
     */
    protected static void setProperty(HttpServletRequest request, String propertySet,
            String propertyName, String value) throws RemoteException, PropertyValidationException,
            ProfileNotFoundException
    {
        ProfileWrapper profileWrapper = SessionHelper.getProfile(request);
        //If null, get the user profile, otherwise use the
        //provided profile
        if (profileWrapper == null) {
            String userId = Utilities.getUserId(request);
            profileWrapper = ProfileHelper.getInstance().getUserProfile(userId);
            //Create the user profile?
            if (profileWrapper == null) {
                // A profile is only created when the messaging address configuration allows it.
                // Otherwise the code falls through to the ProfileNotFoundException below.
                boolean createProfile = MessagingAddressConfig.getInstance().getCreateProfile();
                if (createProfile) {
                    ProfileHelper profileHelper = ProfileHelper.getInstance();
                    // The existence check means createUserProfile is only called for a user who
                    // has no stored profile yet.
                    if (!profileHelper.userProfileExists(userId)) profileWrapper = ProfileHelper
                            .getInstance().createUserProfile(userId);
                    else profileWrapper = profileHelper.getUserProfile(userId);
                    // The profile is put in the session so that later calls find it through
                    // SessionHelper.getProfile without another lookup.
                    SessionHelper.putProfileInSession(request, profileWrapper);
                }
            }
        }
        // A null profile here means there was no session profile, no stored profile, and creation
        // was off.
        if (profileWrapper != null) {
            profileWrapper.setProperty(propertySet, propertyName, value);
        } else {
            // The template comes from this class's resource bundle for the request. The user id
            // fills argument {0}.
            String msgTemplate = ToolsFrameworkUtilities.getMessage("profileNotFoundErrorMsgTemplate", 
                request, CommunityVisitorContextControlImpl.class);

            String msg = MessageFormat.format(msgTemplate, Utilities.getUserId(request));
            throw new ProfileNotFoundException(msg);
        }
    }

    /**
     * Gets the invitations of the given community as a <code>SortableFilterablePagedResult</code>.
     * 
     * @param defId The community definition id.
     * @param request
     * @throws com.bea.netuix.application.exception.NotEntitledException
     * @throws RemoteException
     */
    public SortableFilterablePagedResult<Invitation> getInvitations(CommunityDefinitionId defId,
            HttpServletRequest request) throws NotEntitledException, RemoteException
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        // The criteria selects only the invitations of defId.
        InvitationSearchCriteria criteria = new InvitationSearchCriteria(defId);
        CommunityInvitationHelper helper = userCtx.getCommunityInvitationHelper();

        //Fixed page size of 10
        SortableFilterablePagedResult<Invitation> invitations = helper.getInvitations(criteria, 10);
        return invitations;
    }

    public void removeInvitation(InviteeId id, HttpServletRequest request)
            throws NotEntitledException, RemoteException
    {
        CommunityUserContext userCtx = getCommunityVisitorContext(request);
        CommunityInvitationHelper helper = userCtx.getCommunityInvitationHelper();
        // Removal goes through the invitation helper of the request's user context.
        helper.removeInvitation(id);
    }
}
