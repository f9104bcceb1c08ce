/*
 * Serializable pair of a profile name and its property values, the element type of the paged list
 * that ProfileManager.listAllProfiles returns.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;

import java.io.Serializable;

/**
 * A profile with its property values, as a list of profiles holds it.
 */
public class ProfileValueCache implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String profileName;
    private final EntityPropertyCache values;

    public ProfileValueCache(String profileName, EntityPropertyCache values) {
        this.profileName = profileName;
        // A null cache is replaced with an empty one, so getValues() and getProperty never meet a
        // null cache.
        this.values = values == null ? new EntityPropertyCache() : values;
    }

    /** Returns the name of the profile (the user or group name). */
    public String getProfileName() {
        return profileName;
    }

    /** Returns the property values of the profile. */
    public EntityPropertyCache getValues() {
        return values;
    }

    public Object getProperty(String propertySet, String propertyName) {
        // Reads only the values held here; no successor or default lookup takes place.
        return values.getProperty(propertySet, propertyName);
    }

    public String toString() {
        return profileName;
    }
}
