// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InviteeIterator).
package com.bea.netuix.application.communities.invitations;

/**
 * Goes over the invitees of one invitation.
 */
public interface InviteeIterator {

    boolean hasNext() throws InviteeIteratorException;

    Invitee next() throws InviteeIteratorException;

    void reset() throws InviteeIteratorException;
}
