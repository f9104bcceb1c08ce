/*
 * Immutable pair of name and version. CredentialManagerProxy uses only the display name, as the
 * key under which a provider's credentials are stored.
 */
package com.bea.p13n.security.management.credentials;

/**
 * Describes a credential mapping provider of the security realm: the provider that keeps the
 * user name and password credentials of remote resources and maps local users to them.
 */
public class CredentialProviderDescription implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String displayName;
    private final String version;

    public CredentialProviderDescription(String displayName, String version) {
        this.displayName = displayName;
        this.version = version;
    }

    /** Returns the name of the provider. */
    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }

    public String toString() {
        // For example, gives DefaultCredentialMapper 1.0 for the default provider.
        return displayName + " " + version;
    }
}
