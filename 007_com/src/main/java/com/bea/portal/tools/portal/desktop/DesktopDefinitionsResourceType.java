/*
 * Provides the single shared resource type for a set of desktop definitions;
 * DesktopDefinitionsIDBuilder passes it to its superclass. The private constructor makes callers
 * go through the static accessor.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;

public final class DesktopDefinitionsResourceType
    extends ResourceType
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "::portal:desktop:definitions";

    private static final DesktopDefinitionsResourceType defaultDesktopDefinitionsResourceType = new DesktopDefinitionsResourceType();

    public static DesktopDefinitionsResourceType getDesktopDefinitionsResourceType()
    {
        return defaultDesktopDefinitionsResourceType;
    }

    private DesktopDefinitionsResourceType()
    {
        super(NAMESPACE_URI);
    }
}
