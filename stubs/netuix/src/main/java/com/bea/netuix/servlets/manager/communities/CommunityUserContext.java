// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.CommunityUserContext).
package com.bea.netuix.servlets.manager.communities;

import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityMemberManager;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;
import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * The user of a request as a community member: the user's member record and memberships, and
 * the community contexts the user works in.
 */
public class CommunityUserContext {

    private final HttpServletRequest request;
    private final String username;
    private int cacheScope;

    private CommunityUserContext(HttpServletRequest request, String username) {
        this.request = request;
        this.username = username;
    }

    /**
     * The context of the request's user: the request's remote user, else the user of the current
     * security subject (null for an anonymous one).
     */
    public static CommunityUserContext getCommunityUserContext(HttpServletRequest request) {
        String user = request == null ? null : request.getRemoteUser();
        if (user == null) {
            user = SubjectUtils.getUsername(Security.getCurrentSubject());
        }
        return new CommunityUserContext(request, user);
    }

    public String getUsername() {
        return username;
    }

    CustomizationContext customizationContext() {
        return new CustomizationContext(request);
    }

    static CommunityMemberManager memberManager() throws RemoteException {
        try {
            return NetuixHomeFactory.getInstance().getCommunityMemberManagerHome().create();
        } catch (CreateException e) {
            throw new RemoteException("The community member manager could not be created.", e);
        }
    }

    private String user() {
        if (username == null) {
            throw new NotEntitledException("An anonymous user is no community member.");
        }
        return username;
    }

    /**
     * Makes the user a community member.
     * @param isActive whether the member is active from the start
     * @param isVisibleInCommunityDirectory kept by the framework's directory; not kept here
     */
    public CommunityMember createMember(boolean isActive, boolean isVisibleInCommunityDirectory)
            throws RemoteException {
        return memberManager().createMember(customizationContext(), user(), isActive, false);
    }

    /**
     * The user's member record, or null when the user is no member.
     */
    public CommunityMember getMember() {
        if (username == null) {
            return null;
        }
        try {
            return memberManager().getMember(customizationContext(), username);
        } catch (ObjectNotFoundException e) {
            return null;
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private CommunityMember member() throws RemoteException {
        return memberManager().getMember(customizationContext(), user());
    }

    public void activateMember() throws RemoteException {
        memberManager().activateMember(customizationContext(), member().getId());
    }

    public void disableMember() throws RemoteException {
        memberManager().disableMember(customizationContext(), member().getId());
    }

    public void removeMember() throws RemoteException {
        memberManager().removeMember(customizationContext(), member().getId());
    }

    /**
     * Criteria that select the user's memberships.
     */
    public MemberMembershipCriteria getMemberMembershipCriteria() {
        return new MemberMembershipCriteria(user());
    }

    /**
     * The user's memberships that the criteria select (the criteria's user is this user).
     */
    public SortableFilterablePagedResult<CommunityMembership> getMemberCommunityMemberships(
            MemberMembershipCriteria criteria, int pageSize) throws RemoteException {
        MemberMembershipCriteria c = criteria == null ? getMemberMembershipCriteria() : criteria;
        c.setUsername(user());
        return memberManager().getCommunityMemberships(customizationContext(), c, pageSize);
    }

    /**
     * The community context of the request (see {@link CommunityContext#getCommunityContext}).
     */
    public CommunityContext getCommunityContext() {
        return CommunityContext.getCommunityContext(request);
    }

    /**
     * The context of this user in the community at the given address.
     */
    public CommunityContext getCommunityContext(CommunityURI communityUri) {
        return CommunityContext.create(this, communityUri, null);
    }

    /**
     * The context of this user in the community with the given id.
     */
    public CommunityContext getCommunityContext(CommunityDefinitionId communityId) {
        return CommunityContext.create(this, null, communityId);
    }

    /**
     * How long the framework may cache what this context reads (kept; nothing is cached here).
     */
    public void setCacheScope(int cacheScope) {
        this.cacheScope = cacheScope;
    }

    public int getCacheScope() {
        return cacheScope;
    }

    /**
     * The invitation helper of this user.
     */
    public CommunityInvitationHelper getCommunityInvitationHelper() {
        return new CommunityInvitationHelper(this);
    }

    HttpServletRequest getRequest() {
        return request;
    }

    /**
     * The community at the address, or null when there is none.
     */
    public CommunityDefinition getCommunity(CommunityURI communityUri) throws RemoteException {
        try {
            return CommunityContext.manager().getCommunity(customizationContext(), communityUri.getWebAppName(),
                    new PortalPath(communityUri.getPortalPath()), new DesktopPath(communityUri.getDesktopPath()), true);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    /**
     * The community of the request's web application at the portal and desktop path, or null when
     * that desktop is no community's.
     */
    public CommunityDefinition getCommunity(String portalPath, String desktopPath) throws RemoteException {
        if (portalPath == null || desktopPath == null) {
            return null;
        }
        return getCommunity(new CommunityURI(ApplicationHelper.getWebAppName(request), portalPath, desktopPath));
    }

    /**
     * The community with the id.
     * @throws ObjectNotFoundException if there is none
     */
    public CommunityDefinition getCommunity(CommunityDefinitionId communityId) throws RemoteException {
        return CommunityContext.manager().getCommunity(customizationContext(), communityId, true);
    }

    public CommunityDefinition createCommunity(CommunityDefinition community) throws RemoteException {
        user();
        return CommunityContext.manager().createCommunity(customizationContext(), community);
    }

    public CommunityDefinition createCommunityFromTemplate(CommunityDefinitionId templateId,
            LocalizationResource communityResource, PortalPath portalPath, DesktopPath desktopPath,
            LocalizationResource desktopResource) throws RemoteException {
        user();
        return CommunityContext.manager().createCommunityFromTemplate(customizationContext(), templateId,
                communityResource, portalPath, desktopPath, desktopResource);
    }

    public CommunityDefinition updateCommunity(CommunityDefinitionId communityId, CommunityDefinition community,
            boolean invokeCallback) throws RemoteException {
        user();
        return CommunityContext.manager().updateCommunity(customizationContext(), communityId, community,
                invokeCallback);
    }

    public void deleteCommunity(CommunityDefinitionId communityId, boolean deleteDesktop) throws RemoteException {
        user();
        CommunityContext.manager().deleteCommunity(customizationContext(), communityId, deleteDesktop);
    }

    public void deleteCommunityWithCascade(CommunityDefinitionId communityId) throws RemoteException {
        user();
        CommunityContext.manager().deleteCommunityWithCascade(customizationContext(), communityId);
    }

    /**
     * Makes the named user a community member.
     */
    public CommunityMember createMember(String username, boolean isActive, boolean isExternal)
            throws RemoteException {
        return memberManager().createMember(customizationContext(), username, isActive, isExternal);
    }

    /**
     * The named user's member record, or null when the user is no member.
     */
    public CommunityMember getMember(String username) throws RemoteException {
        try {
            return memberManager().getMember(customizationContext(), username);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    public CommunityMembership createMembership(CommunityMemberId memberId, CommunityDefinitionId communityId)
            throws RemoteException {
        return memberManager().createMembership(customizationContext(), memberId, communityId);
    }

    /**
     * The member's membership in the community, or null when the member is none of it.
     */
    public CommunityMembership getMembership(CommunityMemberId memberId, CommunityDefinitionId communityId)
            throws RemoteException {
        try {
            return memberManager().getMembership(customizationContext(), memberId, communityId);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    public void removeMembership(CommunityMemberId memberId, CommunityDefinitionId communityId)
            throws RemoteException {
        memberManager().removeMembership(customizationContext(), memberId, communityId);
    }

    /**
     * The memberships of a community that the criteria select.
     */
    public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(
            CommunityMembershipCriteria criteria, int pageSize) throws RemoteException {
        return memberManager().getCommunityMemberships(customizationContext(), criteria, pageSize);
    }

    public void addMembershipCapability(CommunityMemberId memberId, CommunityDefinitionId communityId,
            MembershipCapability capability) throws RemoteException {
        memberManager().addMembershipCapability(customizationContext(), memberId, communityId, capability);
    }

    public void removeMembershipCapability(CommunityMemberId memberId, CommunityDefinitionId communityId,
            MembershipCapability capability) throws RemoteException {
        memberManager().removeMembershipCapability(customizationContext(), memberId, communityId, capability);
    }

    public MessagingAddress getPrimaryMessagingAddress(CommunityMember member, MessagingAddressType type)
            throws RemoteException {
        return memberManager().getPrimaryMessagingAddress(customizationContext(), member.getId(), type);
    }

    /**
     * Sets the user's own primary address of the address's type.
     */
    public void setPrimaryMessagingAddress(MessagingAddress address) throws RemoteException {
        memberManager().setPrimaryMessagingAddress(customizationContext(), member().getId(), address);
    }
}
