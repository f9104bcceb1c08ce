// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.SimpleInviteeIterator).
package com.bea.netuix.application.communities.invitations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Invitees given one by one.
 */
public class SimpleInviteeIterator implements InviteeIterator, Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Invitee> invitees = new ArrayList<Invitee>();
    private int next;

    public SimpleInviteeIterator() {
    }

    public void addInvitee(Invitee invitee) {
        invitees.add(invitee);
    }

    public boolean hasNext() {
        return next < invitees.size();
    }

    public Invitee next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return invitees.get(next++);
    }

    public void reset() {
        next = 0;
    }
}
