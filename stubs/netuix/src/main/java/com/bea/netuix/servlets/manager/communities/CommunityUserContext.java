// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.CommunityUserContext).
package com.bea.netuix.servlets.manager.communities;

import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityMemberManager;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.naming.NamingException;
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
        } catch (NamingException e) {
            throw new RemoteException("The community member manager is not bound.", e);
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
}
