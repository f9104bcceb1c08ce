// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.ICommunityMemberManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.InvitationSearchCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.MembershipCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.InvitationStatus;
import com.bea.netuix.application.communities.invitations.InviteeIterator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Members of communities, their memberships and invitations.
 */
public interface ICommunityMemberManager {

    CommunityMember createMember(CustomizationContext ctx, String username, boolean active, boolean external) throws RemoteException;

    CommunityMember getMember(CustomizationContext ctx, CommunityMemberId id) throws RemoteException;

    CommunityMember getMember(CustomizationContext ctx, String username) throws RemoteException;

    void activateMember(CustomizationContext ctx, CommunityMemberId id) throws RemoteException;

    void disableMember(CustomizationContext ctx, CommunityMemberId id) throws RemoteException;

    void removeMember(CustomizationContext ctx, CommunityMemberId id) throws RemoteException;

    CommunityMembership createMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) throws RemoteException;

    CommunityMembership getMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) throws RemoteException;

    CommunityMembership getMembership(CustomizationContext ctx, String username, CommunityDefinitionId communityId) throws RemoteException;

    SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(CustomizationContext ctx, MembershipCriteria criteria, int pageSize) throws RemoteException;

    void activateMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) throws RemoteException;

    void disableMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) throws RemoteException;

    void removeMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) throws RemoteException;

    void addMembershipCapability(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId, MembershipCapability capability) throws RemoteException;

    void removeMembershipCapability(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId, MembershipCapability capability) throws RemoteException;

    MessagingAddress getPrimaryMessagingAddress(CustomizationContext ctx, CommunityMemberId memberId, MessagingAddressType type) throws RemoteException;

    void setPrimaryMessagingAddress(CustomizationContext ctx, CommunityMemberId memberId, MessagingAddress address) throws RemoteException;

    void inviteToCommunity(CustomizationContext ctx, InviteeIterator invitees, InvitationDetails details, CommunityInviter[] inviters) throws RemoteException;

    void synchronousInviteToCommunity(CustomizationContext ctx, InviteeIterator invitees, InvitationDetails details, CommunityInviter[] inviters) throws RemoteException;

    Invitation getInvitation(CustomizationContext ctx, InviteeId id) throws RemoteException;

    Invitation getInvitation(CustomizationContext ctx, String validationText) throws RemoteException;

    Invitation getInvitation(CustomizationContext ctx, CommunityDefinitionId communityId, String username) throws RemoteException;

    SortableFilterablePagedResult<Invitation> getInvitations(CustomizationContext ctx, InvitationSearchCriteria criteria, int pageSize) throws RemoteException;

    InvitationStatus consumeInvitation(CustomizationContext ctx, InviteeId id, InvitationStatus status) throws RemoteException;

    void removeInvitation(CustomizationContext ctx, InviteeId id) throws RemoteException;

    void cleanupInactiveInvitations(CustomizationContext ctx, CommunityDefinitionId communityId) throws RemoteException;

    void cleanupAllInactiveInvitations(CustomizationContext ctx) throws RemoteException;
}
