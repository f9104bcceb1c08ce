/*
 * Two fixed constants tell registered profiles from anonymous in-memory ones. Equality compares
 * names rather than references, so a deserialized copy still equals its constant even though ==
 * would fail.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * The kind of a profile wrapper: the profile of a registered user or group, or the in-memory
 * profile of an anonymous visitor.
 */
public final class ProfileType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** Profile of a registered user or group, kept by the profile managers. */
    public static final ProfileType REGISTERED = new ProfileType("Registered");

    /** Profile of an anonymous visitor, kept in memory for the session. */
    public static final ProfileType ANONYMOUS = new ProfileType("Anonymous");

    private final String name;

    private ProfileType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        // Equality by name keeps comparisons right for instances rebuilt by serialization; for
        // example, a deserialized REGISTERED equals ProfileType.REGISTERED.
        return o instanceof ProfileType && name.equals(((ProfileType) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
