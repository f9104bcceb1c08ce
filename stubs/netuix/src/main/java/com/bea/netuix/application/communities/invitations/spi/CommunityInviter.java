// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.spi.CommunityInviter).
package com.bea.netuix.application.communities.invitations.spi;

import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;

/**
 * Delivers invitations.
 */
public interface CommunityInviter {

    /**
     * Tells the invitee of the invitation (by message, notification, ...).
     */
    void invite(Invitation invitation, InvitationDetails details);
}
