// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.CommunityContext).
package com.bea.netuix.servlets.manager.communities;

import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.portlet.DesktopURL;
import com.bea.portlet.GenericURL;
import java.rmi.RemoteException;
import java.util.Date;
import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A community as one user works in it: the community, the user's membership and the changes the
 * community's pages make to both. A request served for a community carries its context as the
 * request attribute named by this class ({@link #setCommunityContext}).
 */
public class CommunityContext {

    /** The request attribute that holds the community context of a request. */
    public static final String REQUEST_ATTRIBUTE = CommunityContext.class.getName();

    private final CommunityUserContext user;
    private final CommunityDefinitionId communityId;
    private long lastAccessDate;

    private CommunityContext(CommunityUserContext user, CommunityDefinitionId communityId) {
        this.user = user;
        this.communityId = communityId;
    }

    /**
     * The context of the user in the community named by address or id.
     * @throws ObjectNotFoundException if there is no such community
     */
    static CommunityContext create(CommunityUserContext user, CommunityURI uri, CommunityDefinitionId id) {
        CommunityDefinitionId communityId = id;
        try {
            if (communityId == null) {
                communityId = manager().getCommunity(user.customizationContext(), uri.getWebAppName(),
                        new PortalPath(uri.getPortalPath()), new DesktopPath(uri.getDesktopPath()), false)
                        .getCommunityDefinitionId();
            } else {
                manager().getCommunity(user.customizationContext(), communityId, false);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return new CommunityContext(user, communityId);
    }

    /**
     * The community context of the request, or null when the request is not served for a
     * community.
     */
    public static CommunityContext getCommunityContext(HttpServletRequest request) {
        Object context = request == null ? null : request.getAttribute(REQUEST_ATTRIBUTE);
        return context instanceof CommunityContext ? (CommunityContext) context : null;
    }

    /**
     * The context of the request's user in the community at the address, or null when the
     * desktop there is no community.
     */
    public static CommunityContext getCommunityContext(HttpServletRequest request, CommunityURI communityUri) {
        try {
            return create(CommunityUserContext.getCommunityUserContext(request), communityUri, null);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    /**
     * The context of the request's user in the community with the id.
     * @throws ObjectNotFoundException if there is no such community
     */
    public static CommunityContext getCommunityContext(HttpServletRequest request, CommunityDefinitionId communityId) {
        return create(CommunityUserContext.getCommunityUserContext(request), null, communityId);
    }

    /**
     * Serves the request for the community: binds the user's context in the community to it.
     */
    public static CommunityContext setCommunityContext(HttpServletRequest request, CommunityDefinitionId id) {
        CommunityContext context = create(CommunityUserContext.getCommunityUserContext(request), null, id);
        request.setAttribute(REQUEST_ATTRIBUTE, context);
        return context;
    }

    /**
     * The address of the community's desktop (a {@link DesktopURL}).
     */
    public static GenericURL getCommunityURL(HttpServletRequest request, HttpServletResponse response,
            CommunityURI communityUri) {
        return DesktopURL.createDesktopURL(request, response, communityUri.getWebAppName(),
                communityUri.getPortalPath(), communityUri.getDesktopPath());
    }

    static CommunityManager manager() throws RemoteException {
        try {
            return NetuixHomeFactory.getInstance().getCommunityManagerHome().create();
        } catch (CreateException e) {
            throw new RemoteException("The community manager could not be created.", e);
        }
    }

    public CommunityUserContext getCommunityUserContext() {
        return user;
    }

    public CommunityInvitationHelper getCommunityInvitationHelper() {
        return user.getCommunityInvitationHelper();
    }

    /**
     * Activates the community at the given time (now when null).
     */
    public void activateCommunity(Date activationTime) throws RemoteException {
        manager().activateCommunity(user.customizationContext(), communityId, activationTime);
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityId;
    }

    /**
     * The community, or null when it is gone.
     */
    public CommunityDefinition getCommunity() {
        try {
            return manager().getCommunity(user.customizationContext(), communityId, true);
        } catch (ObjectNotFoundException e) {
            return null;
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The user's membership in the community, or null when the user is no member of it.
     */
    public CommunityMembership getMembership() {
        if (user.getUsername() == null) {
            return null;
        }
        try {
            return CommunityUserContext.memberManager().getMembership(user.customizationContext(),
                    user.getUsername(), communityId);
        } catch (ObjectNotFoundException e) {
            return null;
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private CommunityMembership membership() {
        CommunityMembership membership = getMembership();
        if (membership == null) {
            throw new ObjectNotFoundException("User " + user.getUsername() + " is no member of community "
                    + communityId);
        }
        return membership;
    }

    /**
     * Whether the user has an active membership in an active community.
     */
    public boolean isMembershipActive() {
        CommunityMembership membership = getMembership();
        CommunityDefinition community = getCommunity();
        CommunityMember member = membership == null ? null : membership.getMember();
        return membership != null && membership.isActive() && community != null && community.isActive()
                && (member == null || member.isActive());
    }

    public CommunityDefinition updateCommunity(CommunityDefinition community) throws RemoteException {
        return manager().updateCommunity(user.customizationContext(), communityId, community);
    }

    public CommunityDefinition updateCommunity(CommunityDefinition community, boolean suppressExceptionForCallback)
            throws RemoteException {
        return manager().updateCommunity(user.customizationContext(), communityId, community,
                suppressExceptionForCallback);
    }

    public void deactivateCommunity() throws RemoteException {
        manager().deactivateCommunity(user.customizationContext(), communityId);
    }

    public void setCommunityExpirationDate(Date expirationDate) throws RemoteException {
        CommunityDefinition community = manager().getCommunity(user.customizationContext(), communityId, false);
        CommunityInfo info = community.getCommunityInfo().copy();
        info.expirationDate = expirationDate;
        manager().updateCommunity(user.customizationContext(), communityId, new CommunityDefinition(info));
    }

    public void enablePersonalPages() throws RemoteException {
        manager().enablePersonalPages(user.customizationContext(), communityId);
    }

    public void disablePersonalPages() throws RemoteException {
        manager().disablePersonalPages(user.customizationContext(), communityId);
    }

    public void removeMembership() throws RemoteException {
        CommunityUserContext.memberManager().removeMembership(user.customizationContext(),
                membership().getMemberId(), communityId);
    }

    public void disableMembership() throws RemoteException {
        CommunityUserContext.memberManager().disableMembership(user.customizationContext(),
                membership().getMemberId(), communityId);
    }

    /**
     * Notes that the user uses the community now; returns that time (milliseconds).
     */
    public long updateLastAccessDate() throws RemoteException {
        membership();
        lastAccessDate = System.currentTimeMillis();
        return lastAccessDate;
    }

    public void addMembershipCapability(MembershipCapability capability) throws RemoteException {
        CommunityUserContext.memberManager().addMembershipCapability(user.customizationContext(),
                membership().getMemberId(), communityId, capability);
    }

    public void removeMembershipCapability(MembershipCapability capability) throws RemoteException {
        CommunityUserContext.memberManager().removeMembershipCapability(user.customizationContext(),
                membership().getMemberId(), communityId, capability);
    }
}
