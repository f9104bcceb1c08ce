// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InvitationValidationTextGenerator).
package com.bea.netuix.application.communities.invitations;

/**
 * Makes the text an invitee returns to accept an invitation.
 */
public interface InvitationValidationTextGenerator {

    /**
     * A text that identifies the invitation of the invitee when it comes back.
     */
    String generateValidationText(Invitee invitee, InvitationDetails details);
}
