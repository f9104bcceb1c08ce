// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.MemberMembershipCriteria).
package com.bea.netuix.application.communities;

/**
 * The memberships of one user.
 */
public class MemberMembershipCriteria extends MembershipCriteria {

    private static final long serialVersionUID = 1L;

    public MemberMembershipCriteria(String username) {
        setUsername(username);
    }
}
