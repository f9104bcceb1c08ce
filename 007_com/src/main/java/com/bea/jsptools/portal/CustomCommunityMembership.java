package com.bea.jsptools.portal;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;

import java.io.Serializable;

/**
 * The CustomCommunityMembership class.
 */
public class CustomCommunityMembership implements Serializable {

    private static final long serialVersionUID = 1L;

    protected CommunityMembership communityMembership;

    protected boolean ownerCapability;
    protected boolean creatorCapability;

    /**
     * Constructs a new CustomCommunityMembership with the membership.
     *
     * @param communityMembership - the community membership
     */
    public CustomCommunityMembership(CommunityMembership communityMembership) {

        this.communityMembership = communityMembership;

        // Capabilities are looked up by the names "owner" and "creator".
        MembershipCapability ownerCapability = MembershipCapability.getCapability("owner");
        MembershipCapability creatorCapability = MembershipCapability.getCapability("creator");

        // Both flags are read once here, so later changes to the membership are not reflected by
        // the getters.
        this.ownerCapability = communityMembership.hasCapability(ownerCapability);
        this.creatorCapability = communityMembership.hasCapability(creatorCapability);
    }

    /**
     * Gets the community membership.
     *
     * @return the community membership
     */
    public CommunityMembership getCommunityMembership() {
        return this.communityMembership;
    }

    /**
     * Is the capability set?
     *
     * @return true - if it is owner capability
     */
    public boolean isOwnerCapability() {
        return this.ownerCapability;
    }

    /**
     * Is the capability set?
     *
     * @return true - if it is creator capability
     */
    public boolean isCreatorCapability() {
        return this.creatorCapability;
    }
}
