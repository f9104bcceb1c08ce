// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.MemberMembershipCriteria).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityMemberId;

/**
 * The memberships of one user.
 */
public class MemberMembershipCriteria extends MembershipCriteria {

    private static final long serialVersionUID = 1L;

    private CommunityMemberId memberId;

    public MemberMembershipCriteria(String username) {
        setUsername(username);
    }

    /**
     * The memberships of the member with the given id.
     */
    public MemberMembershipCriteria(CommunityMemberId memberId) {
        this.memberId = memberId;
    }

    /**
     * The member asked for by id, or null when asked for by user name.
     */
    public CommunityMemberId getCommunityMemberId() {
        return memberId;
    }
}
