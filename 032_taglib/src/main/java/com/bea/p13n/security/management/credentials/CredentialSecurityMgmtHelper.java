/*
 * Static lookups over a list that always holds the one shared DEFAULT_PROVIDER description. The
 * AuthenticatedSubject arguments are accepted but never read, so any value, null included, gives
 * the same result.
 */
package com.bea.p13n.security.management.credentials;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Finds the credential mapping providers of the server's security realm. The realm has one,
 * {@link #DEFAULT_PROVIDER_NAME}, which keeps its credentials in memory.
 */
public final class CredentialSecurityMgmtHelper {

    /** Name of the realm's credential mapping provider. */
    public static final String DEFAULT_PROVIDER_NAME = "DefaultCredentialMapper";

    /** Version of the realm's credential mapping provider. */
    public static final String DEFAULT_PROVIDER_VERSION = "1.0";

    private static final CredentialProviderDescription DEFAULT_PROVIDER =
        new CredentialProviderDescription(DEFAULT_PROVIDER_NAME, DEFAULT_PROVIDER_VERSION);

    private CredentialSecurityMgmtHelper() {
    }

    /** Returns the descriptions of the realm's credential mapping providers. */
    public static List<CredentialProviderDescription> getProviders(AuthenticatedSubject kernel) {
        // A new list is built on each call, so callers may change it; the description inside is
        // the same instance every time.
        List<CredentialProviderDescription> providers = new ArrayList<CredentialProviderDescription>();
        providers.add(DEFAULT_PROVIDER);
        return providers;
    }

    /** Returns the provider of the given display name, or null. */
    public static CredentialProviderDescription findProviderByName(AuthenticatedSubject kernel,
        String displayName)
    {
        for (CredentialProviderDescription d : getProviders(kernel)) {
            // Comparing from the description side lets a null name return null rather than throw.
            if (d.getDisplayName().equals(displayName)) {
                return d;
            }
        }
        return null;
    }
}
