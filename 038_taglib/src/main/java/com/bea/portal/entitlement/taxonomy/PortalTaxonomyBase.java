/*
 * Holds the two values that place a portal resource for entitlement calls: the web application
 * that partitions its entitlements, and the identifier inside it. Both are fixed at construction
 * and are never checked for null.
 */
package com.bea.portal.entitlement.taxonomy;

import java.io.Serializable;

/**
 * A portal resource that entitlements are set on: a resource of a web
 * application (the partition its entitlements are kept in), known by its
 * identifier (e.g. a portlet's definition label).
 */
public class PortalTaxonomyBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String webAppName;
    private final String identifier;

    /**
     * @param webAppName the web application the resource belongs to
     * @param identifier the resource's identifier
     */
    public PortalTaxonomyBase(String webAppName, String identifier)
    {
        this.webAppName = webAppName;
        this.identifier = identifier;
    }

    /**
     * Returns the web application the resource belongs to.
     */
    public String getWebAppName()
    {
        return webAppName;
    }

    /**
     * Returns the identifier of the resource, the resource name of its
     * entitlement definitions.
     */
    public String getIdentifier()
    {
        return identifier;
    }

    public String toString()
    {
        // Example: web application portalApp and identifier everyone/home give
        // portalApp:everyone/home. A null part prints as the word null.
        return webAppName + ":" + identifier;
    }
}
