/*
 * Caching resource manager for single portlet categories. Its nested factory pairs the
 * PortletCategoryManager interface with this class. The base manager is built with the portlet
 * category type, and two hooks link facades and IDs: createResource wraps a category ID in a new
 * InternalPortletCategoryFacade, and getResourceID returns the ID a facade carries.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.portal.portlet.PortletCategoryManager;
import com.bea.portal.tools.portal.portlet.PortletCategoryResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * The implementation for PortletCategoryManager
 */
public class InternalPortletCategoryManager extends CachingResourceManagerBase
        implements PortletCategoryManager {

    private static final long serialVersionUID = 1L;

    /**
     * Factory that creates InternalPortletCategoryManager instances.
     */
    public static final class Factory extends
            DefaultResourceManagerFactory<PortletCategoryManager> {
        public Factory() {
            // Maps the interface to this class for the base factory, which relies on the public
            // no-argument constructor below.
            super(PortletCategoryManager.class,
                    InternalPortletCategoryManager.class);
        }
    }

    /**
     * Constructor used by the factory.
     */
    public InternalPortletCategoryManager() {
        // The base receives a one-element array holding the shared portlet category type.
        super(
                new ResourceType[] { PortletCategoryResourceType
                        .getPortletCategoryResourceType() });
    }

    protected ResourceID getResourceID(PortletCategoryFacade resource) {
        // A null facade maps to a null ID, so callers need no null check before the lookup.
        ResourceID resourceID = null;
        if (resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    protected PortletCategoryFacade createResource(
            PortletCategoryFacade placeholder, PortletCategoryID portletCatID) {
        // The result is a new facade over the given ID on every call, built through the
        // package-private constructor.
        InternalPortletCategoryFacade portletCat = new InternalPortletCategoryFacade(
                portletCatID);
        return portletCat;
    }

}
