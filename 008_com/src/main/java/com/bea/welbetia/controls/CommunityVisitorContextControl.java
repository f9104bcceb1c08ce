/*
 * Declares the community operations open to visitor-facing code. They cover creating, activating,
 * editing and deleting community definitions, and managing members, memberships, capabilities and
 * invitations. They also read and set a member's display name and messaging addresses. Every
 * method takes the current HttpServletRequest and declares RemoteException. The four setters
 * annotated REQUIRED each run as one transaction, and the behaviour itself comes from whatever
 * implements this interface.
 */
package com.bea.welbetia.controls;

import com.bea.control.annotations.TransactionAttribute;
import com.bea.control.annotations.TransactionAttributeType;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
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
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * The Beehive controls framework uses this annotation to bind callers to an implementation; the
 * interface itself keeps no state.
 */
@ControlInterface
public interface CommunityVisitorContextControl {
	
    /**
     * Takes a member id and a definition id together, so a capability is granted for one member
     * within one community. removeCapability has the identical argument list, so a grant can be
     * undone with the same values.
     */
    public void addCapability(CommunityMemberId communityMemberId, CommunityDefinitionId communityDefinitionId, 
    		MembershipCapability cap, 
    		HttpServletRequest request)
                throws NotEntitledException, RemoteException, ObjectNotFoundException;

    public CommunityDefinition createCommunity(CommunityDefinition communityDefinition, 
    		HttpServletRequest request)
                throws CommunityCallbackException, RemoteException, DuplicateObjectException, NotEntitledException, 
                MissingDataException, ObjectNotFoundException;

    /**
     * Builds a community from a template definition id plus localized text, placed under a portal
     * path and desktop path. Unlike most methods here, the request is not last: it sits before
     * desktopPath.
     */
    public CommunityDefinition createCommunityFromTemplate(CommunityDefinitionId templateId, 
    		LocalizationResource communityLocalizationResource, PortalPath portalPath, 
    		HttpServletRequest request, DesktopPath desktopPath)
                throws DuplicateObjectException, RemoteException, NotEntitledException, MissingDataException, 
                ObjectNotFoundException, CommunityCallbackException;

    /**
     * Takes no community argument, so adding the new member to a community is a separate
     * createMembership call.
     */
    public CommunityMember createMember(String user, boolean active, boolean external, 
                       HttpServletRequest request) throws DuplicateObjectException, NotEntitledException, RemoteException;

    /**
     * Takes the definition id first and the member id second, the reverse of addCapability,
     * getMembership and removeCommunityMembership. The two id types differ, so swapped arguments
     * fail to compile.
     */
    public void createMembership(CommunityDefinitionId communityDefinitionId, CommunityMemberId communityMemberId, 
                        HttpServletRequest request) throws DuplicateObjectException, RemoteException, NotEntitledException;

    /**
     * The cascade flag is passed straight through. Callers must handle six checked exceptions,
     * including ObjectInUseException and CommunityCallbackException.
     */
    public void deleteCommunity(CommunityDefinitionId communityDefinitionId, boolean cascade, 
                   HttpServletRequest request) throws ObjectInUseException, RemoteException, NotEntitledException, 
                   ObjectNotFoundException, IllegalOperationException, CommunityCallbackException;

    /**
     * Looks up by definition id, while the next overload looks up by CommunityURI. Both declare
     * only RemoteException, so neither gives a checked not-found signal.
     */
    public CommunityDefinition getCommunityDefinition(CommunityDefinitionId communityDefinitionId, 
                                         HttpServletRequest request) throws RemoteException;

    public CommunityDefinition getCommunityDefinition(CommunityURI communityUri, HttpServletRequest request) 
                                         throws RemoteException;

    /**
     * Returns memberships selected by member-side criteria as a paged result, with pageSize passed
     * for that paging.
     */
    public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize, 
                                          MemberMembershipCriteria memberMembershipCriteria, 
                                          HttpServletRequest request) throws NotEntitledException, RemoteException;

    /**
     * The compiler picks between the two overloads by the criteria argument's static type, so
     * passing null here needs a cast.
     */
    public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize, 
                                          CommunityMembershipCriteria communityMembershipCriteria, 
                                          HttpServletRequest request) throws NotEntitledException, RemoteException;

    /**
     * Besides the request it takes no argument naming a member, and it declares
     * ProfileNotFoundException, unlike the membership lookups.
     */
    public String getDisplayName(HttpServletRequest request)
                    throws RemoteException, ProfileNotFoundException;

    /**
     * Takes an explicit CommunityMember and an address type. The overload further down takes a
     * MessagingAddressType.PrimaryType and no member.
     */
    public MessagingAddress getPrimaryMessagingAddress(CommunityMember communityMember, 
                                          MessagingAddressType messagingAddressType, 
                                          HttpServletRequest request) throws RemoteException, NotEntitledException;

    /**
     * Takes only the request, like hasCommunityMembership, which returns a boolean instead of a
     * CommunityMember.
     */
    public CommunityMember getMember(HttpServletRequest request) throws RemoteException, NotEntitledException;

    public CommunityMembership getMembership(CommunityMemberId communityMemberId, 
                                CommunityDefinitionId communityDefinitionId, 
                                HttpServletRequest request) throws RemoteException, NotEntitledException;

    public MessagingAddress getPrimaryMessagingAddress(MessagingAddressType.PrimaryType primaryType, 
                                          HttpServletRequest request) throws RemoteException, NotEntitledException;

    /**
     * Returns a paged result but, unlike getCommunityMemberships, takes no page size.
     */
    public SortableFilterablePagedResult<Invitation> getInvitations(CommunityDefinitionId communityDefinitionId, HttpServletRequest request) 
                       throws NotEntitledException, RemoteException;

    public boolean hasCommunityMembership(HttpServletRequest request) throws RemoteException, 
                   NotEntitledException;

    public void removeCapability(CommunityMemberId communityMemberId, CommunityDefinitionId communityDefinitionId, 
                        MembershipCapability cap, 
                        HttpServletRequest request) throws NotEntitledException, RemoteException, ObjectNotFoundException;

    public void removeCommunityMembership(CommunityMemberId communityMemberId, 
                             CommunityDefinitionId communityDefinitionId, HttpServletRequest request) throws RemoteException, 
                             NotEntitledException, ObjectNotFoundException;

    /**
     * Identifies the invitation by InviteeId alone, with no community id.
     */
    public void removeInvitation(InviteeId inviteeId, HttpServletRequest request) throws NotEntitledException, 
                    RemoteException;

    /**
     * The request comes first here, as in the combined setter below. It adds
     * PropertyValidationException to the exceptions declared by getDisplayName.
     */
    public void setDisplayName(HttpServletRequest request, String displayName) throws RemoteException, 
                  ProfileNotFoundException, PropertyValidationException;

    /**
     * With REQUIRED, the call runs inside a transaction and joins the caller's if one is open. The
     * name and address updates therefore commit or roll back together, unlike separate
     * setDisplayName and setPrimaryMessagingAddress calls.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void setDisplayNameAndPrimaryMessagingAddress(HttpServletRequest request, 
                                 String displayName, MessagingAddress messagingAddress) throws RemoteException, 
                                 ProfileNotFoundException, PropertyValidationException, NotEntitledException;

    public void setPrimaryMessagingAddress(MessagingAddress messagingAddress, HttpServletRequest request) throws RemoteException, 
                PropertyValidationException, NotEntitledException;

    /**
     * Declared without public, which interface methods get implicitly, like the three REQUIRED
     * setters after it. Besides the community id, it takes a Date for invitation expiry.
     */
    void activateCommunity(CommunityDefinitionId communityId, Date invitationExpirationDate, 
    					HttpServletRequest request)
    					throws CommunityCallbackException, 
    						RemoteException, NotEntitledException, ObjectNotFoundException, IllegalOperationException;

    /**
     * Set title and description of a community definition
     * 
     * @param communityId
     * @param title
     * @param description
     * @param request
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws CommunityCallbackException 
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    void setTitleAndDescription(CommunityDefinitionId communityId, String title, String description,
                                        HttpServletRequest request) throws 
    						RemoteException, ObjectNotFoundException, NotEntitledException, IllegalOperationException,
    								ObjectInUseException, CommunityCallbackException;

    /**
     * Set location and access for community definition
     * 
     * @param communityId
     * @param isPublic
     * @param registrationEnabled
     * @param personalPagesEnabled
     * @param registrationUri
     * @param errorUri
     * @param request
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws CommunityCallbackException 
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    void setLocationAndAccess(CommunityDefinitionId communityId, boolean isPublic, boolean registrationEnabled, boolean personalPagesEnabled, 
                               String registrationUri, String errorUri, HttpServletRequest request) throws RemoteException, 
                               ObjectNotFoundException, NotEntitledException, IllegalOperationException,
                               ObjectInUseException, CommunityCallbackException;

    /**
     * Set status and expiration
     * @param communityId
     * @param active
     * @param expirationDate
     * @param request
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws NotEntitledException
     * @throws IllegalOperationException
     * @throws ObjectInUseException
     * @throws CommunityCallbackException 
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    void setStatusAndExpiration(CommunityDefinitionId communityId, boolean active, Date expirationDate,
                                        HttpServletRequest request) throws RemoteException, 
    						ObjectNotFoundException, NotEntitledException, IllegalOperationException,
    								ObjectInUseException, CommunityCallbackException;
}
