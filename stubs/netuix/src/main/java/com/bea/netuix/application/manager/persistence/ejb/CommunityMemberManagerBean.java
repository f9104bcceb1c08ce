// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.CommunityMemberManagerBean).
package com.bea.netuix.application.manager.persistence.ejb;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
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
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.ICommunityMemberManager;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.jdbc.Placement;
import com.bea.netuix.application.manager.persistence.memory.CommunityStore;
import com.bea.netuix.application.manager.persistence.memory.LocalizationStore;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The CommunityMemberManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class CommunityMemberManagerBean implements ICommunityMemberManager, Serializable {

    private static final long serialVersionUID = 1L;

    private static PortalStore store() {
        return PortalStore.getInstance();
    }

    private static LocalizationStore loc() {
        return LocalizationStore.getInstance();
    }

    private static CommunityStore communities() {
        return CommunityStore.getInstance();
    }

    private static <T> T[] array(List<? extends T> list, T[] empty) {
        return list.toArray(empty);
    }

    public CommunityMember createMember(CustomizationContext ctx, String username, boolean active, boolean external) {
        return communities().createMember(username, active, external);
    }

    public CommunityMember getMember(CustomizationContext ctx, CommunityMemberId id) {
        return communities().getMember(id);
    }

    public CommunityMember getMember(CustomizationContext ctx, String username) {
        return communities().getMember(username);
    }

    public void activateMember(CustomizationContext ctx, CommunityMemberId id) {
        communities().setMemberActive(id, true);
    }

    public void disableMember(CustomizationContext ctx, CommunityMemberId id) {
        communities().setMemberActive(id, false);
    }

    public void removeMember(CustomizationContext ctx, CommunityMemberId id) {
        communities().removeMember(id);
    }

    public CommunityMembership createMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) {
        return communities().createMembership(memberId, communityId);
    }

    public CommunityMembership getMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) {
        return communities().getMembership(memberId, communityId);
    }

    public CommunityMembership getMembership(CustomizationContext ctx, String username, CommunityDefinitionId communityId) {
        return communities().getMembership(username, communityId);
    }

    public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(CustomizationContext ctx, MembershipCriteria criteria, int pageSize) {
        return new RemotePagedResult<CommunityMembership>(communities().memberships(criteria), pageSize);
    }

    public void activateMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) {
        communities().setMembershipActive(memberId, communityId, true);
    }

    public void disableMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) {
        communities().setMembershipActive(memberId, communityId, false);
    }

    public void removeMembership(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId) {
        communities().removeMembership(memberId, communityId);
    }

    public void addMembershipCapability(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId, MembershipCapability capability) {
        communities().setCapability(memberId, communityId, capability, true);
    }

    public void removeMembershipCapability(CustomizationContext ctx, CommunityMemberId memberId, CommunityDefinitionId communityId, MembershipCapability capability) {
        communities().setCapability(memberId, communityId, capability, false);
    }

    public MessagingAddress getPrimaryMessagingAddress(CustomizationContext ctx, CommunityMemberId memberId, MessagingAddressType type) {
        return communities().getAddress(memberId, type);
    }

    public void setPrimaryMessagingAddress(CustomizationContext ctx, CommunityMemberId memberId, MessagingAddress address) {
        communities().setAddress(memberId, address);
    }

    public void inviteToCommunity(CustomizationContext ctx, InviteeIterator invitees, InvitationDetails details, CommunityInviter[] inviters) {
        communities().invite(invitees, details, inviters);
    }

    /**
     * In this stub this makes the same call as inviteToCommunity; in the portal framework only
     * this form sends the invitations before it returns, and the other sends them asynchronously.
     */
    public void synchronousInviteToCommunity(CustomizationContext ctx, InviteeIterator invitees, InvitationDetails details, CommunityInviter[] inviters) {
        communities().invite(invitees, details, inviters);
    }

    public Invitation getInvitation(CustomizationContext ctx, InviteeId id) {
        return communities().getInvitation(id);
    }

    public Invitation getInvitation(CustomizationContext ctx, String validationText) {
        return communities().getInvitation(validationText);
    }

    public Invitation getInvitation(CustomizationContext ctx, CommunityDefinitionId communityId, String username) {
        return communities().getInvitation(communityId, username);
    }

    public SortableFilterablePagedResult<Invitation> getInvitations(CustomizationContext ctx, InvitationSearchCriteria criteria, int pageSize) {
        // Only the community id of the criteria is used here, so its other fields do not narrow
        // the result, unlike the framework, which filters by the whole criteria.
        return new RemotePagedResult<Invitation>(communities().getInvitations(criteria.getCommunityDefinitionId()), pageSize);
    }

    public InvitationStatus consumeInvitation(CustomizationContext ctx, InviteeId id, InvitationStatus status) {
        return communities().consume(id, status);
    }

    public void removeInvitation(CustomizationContext ctx, InviteeId id) {
        communities().removeInvitation(id);
    }

    public void cleanupInactiveInvitations(CustomizationContext ctx, CommunityDefinitionId communityId) {
        communities().cleanup(communityId);
    }

    public void cleanupAllInactiveInvitations(CustomizationContext ctx) {
        communities().cleanup(null);
    }
}
