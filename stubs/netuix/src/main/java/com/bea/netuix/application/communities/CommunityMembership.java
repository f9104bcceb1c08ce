// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityMembership).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The membership of a member in one community, with its capabilities.
 */
public class CommunityMembership implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CommunityMember member;
    private final CommunityDefinitionId communityDefinitionId;
    private final Set<MembershipCapability> capabilities;
    private boolean active;

    public CommunityMembership(CommunityMember member, CommunityDefinitionId communityDefinitionId,
            Collection<MembershipCapability> capabilities, boolean active) {
        this.member = member;
        this.communityDefinitionId = communityDefinitionId;
        this.capabilities = new LinkedHashSet<MembershipCapability>();
        if (capabilities != null) {
            this.capabilities.addAll(capabilities);
        }
        this.active = active;
    }

    public CommunityMember getMember() {
        return member;
    }

    public CommunityMemberId getMemberId() {
        return member == null ? null : member.getId();
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }

    public Collection<MembershipCapability> getCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    public boolean hasCapability(MembershipCapability capability) {
        return capabilities.contains(capability);
    }

    public boolean isActive() {
        return active;
    }
}
