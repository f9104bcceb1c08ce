// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InvitationStatus).
package com.bea.netuix.application.communities.invitations;

/**
 * Where an invitation stands.
 */
public enum InvitationStatus {
    sent, accepted, rejected, revoked, expired
}
