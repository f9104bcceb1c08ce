/*
 * Defines the resource type for library portlet instances, named by its namespace URI and reached
 * through a static getter.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceType;

public final class LibraryPortletInstancesResourceType
    extends ResourceType
{
    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "::portal:page:portlets";

    /**
     * Created eagerly when the class loads. The constructor is private, so this class creates no
     * other instance, and the getter always returns this one.
     */
    private static final LibraryPortletInstancesResourceType defaultLibraryPortletInstancesResourceType = new LibraryPortletInstancesResourceType();

    public static LibraryPortletInstancesResourceType getLibraryPortletInstancesResourceType()
    {
        return defaultLibraryPortletInstancesResourceType;
    }

    private LibraryPortletInstancesResourceType()
    {
        super(NAMESPACE_URI);
    }
}
