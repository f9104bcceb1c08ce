/*
 * Immutable value object: every field is final and set once by the constructor, which checks none
 * of them, so a null name or a capability outside 0..2 is taken as given. AtnManagerProxy compares
 * the capability with NO_MANAGEMENT and FULL_MANAGEMENT to gate reads and writes. The two reader
 * flags decide whether AtnProviderUtilities asks the provider at all.
 */
package com.bea.p13n.security.management.authentication;

/**
 * Describes an authentication provider of the security realm: its name, version and what it
 * lets the program manage.
 */
public class AtnProviderDescription implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** The provider cannot be managed. */
    public static final int NO_MANAGEMENT = 0;
    /** Users and groups can be read only. */
    public static final int READ_ONLY = 1;
    /** Users and groups can be read, created, changed and removed. */
    public static final int FULL_MANAGEMENT = 2;

    private final String displayName;
    private final String version;
    private final int providerMgmtCapability;
    /**
     * When false, userExistsAnyProvider skips this provider; groupReaderImplemented does the same
     * for groupExistsAnyProvider.
     */
    private final boolean userReaderImplemented;
    private final boolean groupReaderImplemented;

    public AtnProviderDescription(String displayName, String version, int providerMgmtCapability,
        boolean userReaderImplemented, boolean groupReaderImplemented)
    {
        this.displayName = displayName;
        this.version = version;
        this.providerMgmtCapability = providerMgmtCapability;
        this.userReaderImplemented = userReaderImplemented;
        this.groupReaderImplemented = groupReaderImplemented;
    }

    /**
     * Returns the name of the provider; it names the provider to AtnProxyHelper.
     */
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

    public boolean isUserReaderImplemented() {
        return userReaderImplemented;
    }

    public boolean isGroupReaderImplemented() {
        return groupReaderImplemented;
    }

    public String toString() {
        // Joins name and version with a space, whereas AtnSecurityMgmtHelper's unique name joins
        // them with an underscore.
        return displayName + " " + version;
    }
}
