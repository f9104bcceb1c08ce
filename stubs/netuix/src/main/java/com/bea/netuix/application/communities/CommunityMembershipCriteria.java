// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityMembershipCriteria).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityDefinitionId;

/**
 * The memberships of one community.
 */
public class CommunityMembershipCriteria extends MembershipCriteria {

    private static final long serialVersionUID = 1L;

    private final CommunityDefinitionId communityDefinitionId;

    public CommunityMembershipCriteria(CommunityDefinitionId communityDefinitionId) {
        this.communityDefinitionId = communityDefinitionId;
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }
}
