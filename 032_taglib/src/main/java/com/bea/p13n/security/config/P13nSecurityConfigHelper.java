/*
 * Builds security configuration values from the realm's authentication providers.
 */
package com.bea.p13n.security.config;

import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gives the security configuration of the personalization services.
 */
public class P13nSecurityConfigHelper {

    private P13nSecurityConfigHelper() {
    }

    /**
     * Returns the configuration of the group hierarchy: every authentication provider of the
     * realm has its groups shown as a tree.
     * @return AtnHierarchyBean
     */
    public static AtnHierarchyBean getAtnHierarchy() {
        // Names are kept in provider order, and providers that share a display name appear once.
        Set<String> names = new LinkedHashSet<String>();
        // Every provider is included, with no filtering.
        for (AtnProviderDescription d : AtnSecurityMgmtHelper.getProviders()) {
            names.add(d.getDisplayName());
        }
        return new AtnHierarchyBean(names);
    }
}
