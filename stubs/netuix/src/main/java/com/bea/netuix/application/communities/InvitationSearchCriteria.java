// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.InvitationSearchCriteria).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import java.io.Serializable;

/**
 * The invitations of one community.
 */
public class InvitationSearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CommunityDefinitionId communityDefinitionId;

    public InvitationSearchCriteria(CommunityDefinitionId communityDefinitionId) {
        this.communityDefinitionId = communityDefinitionId;
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }
}
