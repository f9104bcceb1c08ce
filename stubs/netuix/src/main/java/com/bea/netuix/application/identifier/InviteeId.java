// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.InviteeId).
package com.bea.netuix.application.identifier;

public class InviteeId extends Id {

    private static final long serialVersionUID = 1L;

    public InviteeId(int id) {
        super(id);
    }
}
