// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.CommunityInvitationHelper).
package com.bea.netuix.servlets.manager.communities;

import com.bea.netuix.application.communities.InvitationSearchCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.InviteeIterator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;
import javax.servlet.http.HttpServletRequest;

/**
 * Invitations as one user sends, lists and removes them (through the community member manager).
 */
public class CommunityInvitationHelper {

    private final CommunityUserContext user;

    CommunityInvitationHelper(CommunityUserContext user) {
        this.user = user;
    }

    /**
     * The invitation helper of the request's user.
     */
    public static CommunityInvitationHelper getCommunityInvitationHelper(HttpServletRequest request) {
        return CommunityUserContext.getCommunityUserContext(request).getCommunityInvitationHelper();
    }

    public CommunityUserContext getCommunityUserContext() {
        return user;
    }

    /**
     * Stores an invitation for each invitee and hands each to the inviters.
     */
    public void inviteToCommunity(InviteeIterator invitees, InvitationDetails details, CommunityInviter[] inviters)
            throws RemoteException {
        CommunityUserContext.memberManager().inviteToCommunity(user.customizationContext(), invitees, details,
                inviters);
    }

    /**
     * The invitations of the community the criteria name.
     */
    public SortableFilterablePagedResult<Invitation> getInvitations(InvitationSearchCriteria criteria, int pageSize)
            throws RemoteException {
        return CommunityUserContext.memberManager().getInvitations(user.customizationContext(), criteria, pageSize);
    }

    public void removeInvitation(InviteeId inviteeId) throws RemoteException {
        CommunityUserContext.memberManager().removeInvitation(user.customizationContext(), inviteeId);
    }
}
