/*
 * Static lookups over a provider list that holds one shared description, DEFAULT_PROVIDER, built
 * once when the class loads. getProviders builds a new list on each call, so a caller may change
 * it without affecting later lookups, though the description inside is the same instance every
 * time. The find methods scan that list by display name or by unique name. isDeletableGroup
 * combines the name lookup with the provider's capability and a realm existence check.
 */
package com.bea.p13n.security.management.authentication;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.Realm;

/**
 * Finds the authentication providers of the server's security realm. The realm has one
 * provider, {@link #DEFAULT_PROVIDER_NAME}, which keeps users and groups and lets them be
 * managed fully.
 */
public final class AtnSecurityMgmtHelper {

    /** Name of the realm's authentication provider. */
    public static final String DEFAULT_PROVIDER_NAME = "DefaultAuthenticator";

    /** Version of the realm's authentication provider. */
    public static final String DEFAULT_PROVIDER_VERSION = "1.0";

    /**
     * Both reader flags are true, so AtnProviderUtilities asks this provider about users and
     * groups.
     */
    private static final AtnProviderDescription DEFAULT_PROVIDER =
        new AtnProviderDescription(DEFAULT_PROVIDER_NAME, DEFAULT_PROVIDER_VERSION,
            AtnProviderDescription.FULL_MANAGEMENT, true, true);

    /**
     * Private constructor: the class has only static members.
     */
    private AtnSecurityMgmtHelper() {
    }

    /**
     * Returns the descriptions of the realm's authentication providers.
     */
    public static List<AtnProviderDescription> getProviders() {
        List<AtnProviderDescription> providers = new ArrayList<AtnProviderDescription>();
        providers.add(DEFAULT_PROVIDER);
        return providers;
    }

    /**
     * Returns the provider the program manages users and groups in.
     */
    public static AtnProviderDescription getDefaultProvider() {
        return DEFAULT_PROVIDER;
    }

    /**
     * Returns the provider of the given display name, or null.
     */
    public static AtnProviderDescription findProviderByName(String displayName) {
        for (AtnProviderDescription d : getProviders()) {
            // Comparing from the description side means a null displayName finds nothing instead
            // of throwing.
            if (d.getDisplayName().equals(displayName)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Returns the name that tells a provider of a given name and version apart from all others.
     */
    public static String getProviderUniqueName(String displayName, String version) {
        // For example, DefaultAuthenticator and 1.0 give DefaultAuthenticator_1.0.
        return displayName + "_" + version;
    }

    /**
     * Returns the provider of the given unique name (see {@link #getProviderUniqueName}), or
     * null.
     */
    public static AtnProviderDescription findProviderByUniqueName(String uniqueName) {
        for (AtnProviderDescription d : getProviders()) {
            if (getProviderUniqueName(d.getDisplayName(), d.getVersion()).equals(uniqueName)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Whether the group may be removed from the provider: it must exist in a provider that can
     * be managed fully.
     */
    public static boolean isDeletableGroup(String providerName, String groupName) {
        AtnProviderDescription d = findProviderByName(providerName);
        // A null description, READ_ONLY or NO_MANAGEMENT ends the test before the realm is asked.
        // The group check asks the whole realm, not the named provider.
        return d != null
            && d.getProviderMgmtCapability() == AtnProviderDescription.FULL_MANAGEMENT
            && Realm.getRealm().groupExists(groupName);
    }
}
