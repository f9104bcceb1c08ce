// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InviteeIteratorException).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.exception.NetuixException;
import javax.ejb.ApplicationException;

/**
 * The invitee iterator failed.
 */
@ApplicationException
public class InviteeIteratorException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public InviteeIteratorException() {
        super();
    }

    public InviteeIteratorException(String message) {
        super(message);
    }

    public InviteeIteratorException(Throwable cause) {
        super(cause);
    }

    public InviteeIteratorException(String message, Throwable cause) {
        super(message, cause);
    }
}
