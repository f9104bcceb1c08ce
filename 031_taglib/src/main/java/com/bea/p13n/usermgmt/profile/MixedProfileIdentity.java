/*
 * Names a user profile that falls back to a custom profile, and adds the type of the user profile.
 * Since it extends CustomProfileIdentity, ProfileFactory.getProfile wraps it as a custom profile.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * Identifies a mixed profile: the profile of a user that falls back to a custom profile (rather
 * than to a group profile).
 */
public class MixedProfileIdentity extends CustomProfileIdentity {

    private static final long serialVersionUID = 1L;

    private final ProfileType profileType;

    /**
     * @param profileType type of the primary (user) profile
     * @param primaryName user name
     * @param successorName name of the custom profile it falls back to, or null
     */
    public MixedProfileIdentity(ProfileType profileType, String primaryName,
        String successorName)
    {
        super(primaryName, successorName);
        this.profileType = profileType;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    public boolean equals(Object o) {
        // The superclass check already requires the same class, so the cast below cannot fail.
        if (!super.equals(o)) {
            return false;
        }
        ProfileType other = ((MixedProfileIdentity) o).profileType;
        return profileType == null ? other == null : profileType.equals(other);
    }

    public int hashCode() {
        // Leaving profileType out of the hash is consistent with equals, because equal identities
        // already share both names and so share the superclass hash.
        return super.hashCode();
    }
}
