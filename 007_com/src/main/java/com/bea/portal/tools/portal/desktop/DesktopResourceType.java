/*
 * Provides the single shared resource type for desktop instances; DesktopIDBuilder passes it to
 * its superclass. The private constructor makes callers use getDesktopResourceType.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;

public final class DesktopResourceType
    extends ResourceType
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "::portal:desktop";

    private static final DesktopResourceType defaultDesktopResourceType = new DesktopResourceType();

    public static DesktopResourceType getDesktopResourceType()
    {
        return defaultDesktopResourceType;
    }

    private DesktopResourceType()
    {
        super(NAMESPACE_URI);
    }

}
