/*
 * Static lookups over a fixed set of one role mapping provider, built once at class load with full
 * management capability. getProviders returns a fresh list on each call. findProviderByUniqueName
 * walks that list, comparing each provider's name_version string from getProviderUniqueName.
 */
package com.bea.p13n.security.management.rolemapper;

import com.bea.p13n.security.management.ProviderMgmtException;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the role mapping providers of the server's security realm. The realm
 * has one, {@link #DEFAULT_PROVIDER_NAME}: the program's own store of role
 * policies (see RolePolicyManager).
 */
public final class RoleSecurityMgmtHelper {

    /** Name of the realm's role mapping provider. */
    public static final String DEFAULT_PROVIDER_NAME = "XACMLRoleMapper";

    /** Version of the realm's role mapping provider. */
    public static final String DEFAULT_PROVIDER_VERSION = "1.0";

    private static final RoleProviderDescription DEFAULT_PROVIDER =
        new RoleProviderDescription(DEFAULT_PROVIDER_NAME, DEFAULT_PROVIDER_VERSION);

    private RoleSecurityMgmtHelper() {
    }

    /** Returns the descriptions of the realm's role mapping providers. */
    public static List<RoleProviderDescription> getProviders() throws ProviderMgmtException {
        List<RoleProviderDescription> providers = new ArrayList<RoleProviderDescription>();
        // A new list per call, so a caller changing it does not affect later calls.
        providers.add(DEFAULT_PROVIDER);
        return providers;
    }

    /** Returns the provider the program keeps its role policies in. */
    public static RoleProviderDescription getDefaultProvider() {
        return DEFAULT_PROVIDER;
    }

    /** Returns the name that tells a provider of a given name and version apart from all others. */
    public static String getProviderUniqueName(String displayName, String version) {
        // For example, the default provider gives XACMLRoleMapper_1.0.
        return displayName + "_" + version;
    }

    /** Returns the provider of the given unique name (see {@link #getProviderUniqueName}), or null. */
    public static RoleProviderDescription findProviderByUniqueName(String uniqueName) {
        // Matching is exact and case-sensitive through String.equals, so XACMLRoleMapper_1.0
        // returns the default provider, and any other string, or null, returns null.
        for (RoleProviderDescription d : getProviders()) {
            if (getProviderUniqueName(d.getDisplayName(), d.getVersion()).equals(uniqueName)) {
                return d;
            }
        }
        return null;
    }
}
