/*
 * Immutable description of a role mapping provider: display name, version and one of three
 * management-capability levels. Two descriptions are equal when their names match and their
 * versions match.
 */
package com.bea.p13n.security.management.rolemapper;

/**
 * Describes a role mapping provider of the security realm: the provider that
 * keeps the role policies of the program.
 */
public class RoleProviderDescription implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** The provider's role policies cannot be managed. */
    public static final int NO_MANAGEMENT = 0;
    /** The provider's role policies can be read only. */
    public static final int READ_ONLY = 1;
    /** The provider's role policies can be read, created, changed and removed. */
    public static final int FULL_MANAGEMENT = 2;

    private final String displayName;
    private final String version;
    private final int providerMgmtCapability;

    /** A provider whose role policies the program manages fully. */
    public RoleProviderDescription(String displayName, String version) {
        this(displayName, version, FULL_MANAGEMENT);
    }

    /**
     * The capability is stored as given; nothing checks that it lies between 0 and 2.
     */
    public RoleProviderDescription(String displayName, String version, int providerMgmtCapability) {
        this.displayName = displayName;
        this.version = version;
        this.providerMgmtCapability = providerMgmtCapability;
    }

    /** Returns the name of the provider. */
    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns {@link #NO_MANAGEMENT}, {@link #READ_ONLY} or {@link #FULL_MANAGEMENT}.
     */
    public int getProviderMgmtCapability() {
        return providerMgmtCapability;
    }

    public boolean equals(Object o) {
        // String.valueOf turns a null version into the text null, so a null version equals another
        // null version. Capability is not compared, so descriptions differing only in capability
        // are equal.
        return o instanceof RoleProviderDescription
            && displayName.equals(((RoleProviderDescription) o).displayName)
            && String.valueOf(version).equals(String.valueOf(((RoleProviderDescription) o).version));
    }

    public int hashCode() {
        // Hashes the name only, which stays consistent with equals because equal descriptions
        // always share a name.
        return displayName.hashCode();
    }

    public String toString() {
        return displayName + " " + version;
    }
}
