/*
 * Defines a resource type with a single instance, built when the class loads with the singular
 * template namespace. The private constructor makes the static getter the only way to reach it.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceType;

/**
 * Resource type for library community templates.
 */
public final class LibraryCommunityTemplateResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;

    /**
     * This URI is passed to the ResourceType constructor. It ends in the singular template
     * segment, unlike the plural templates type in this package.
     */
    public static final String NAMESPACE_URI = "::portal:library:community:template";

    private static final LibraryCommunityTemplateResourceType
            defaultCommunityTemplateResourceType =
            new LibraryCommunityTemplateResourceType();

    public static LibraryCommunityTemplateResourceType getLibraryCommunityTemplateResourceType() {
        return defaultCommunityTemplateResourceType;
    }

    private LibraryCommunityTemplateResourceType() {
        super(NAMESPACE_URI);
    }
}
