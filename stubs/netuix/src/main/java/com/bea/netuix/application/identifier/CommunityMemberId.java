// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.CommunityMemberId).
package com.bea.netuix.application.identifier;

public class CommunityMemberId extends Id {

    private static final long serialVersionUID = 1L;

    public CommunityMemberId(int id) {
        super(id);
    }
}
