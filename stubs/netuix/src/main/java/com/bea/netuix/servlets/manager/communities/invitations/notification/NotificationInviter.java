// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.invitations.notification.NotificationInviter).
package com.bea.netuix.servlets.manager.communities.invitations.notification;

import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Notifies invitees.
 */
public class NotificationInviter implements CommunityInviter, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(NotificationInviter.class.getName());

    public NotificationInviter() {
    }

    /**
     * Notifies by writing the invitation to the log; the stored invitation is what the invitee finds.
     */
    public void invite(Invitation invitation, InvitationDetails details) {
        LOG.info("Invitation " + invitation.getInviteeId() + " to community " + invitation.getCommunityDefinitionId()
                + " for " + (invitation.getUsername() != null ? invitation.getUsername() : invitation.getMessagingAddress()));
    }
}
