/*
 * Caching resource manager for portlet instances. Its nested factory pairs the
 * PortletInstanceManager interface with this class. The base caching manager is built with the
 * portlet resource type, and two hooks link facades and IDs: createResource wraps a PortletID in a
 * new InternalPortletInstanceFacade, and getResourceID reads the ID back.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletInstanceFacade;
import com.bea.portal.tools.portal.portlet.PortletInstanceManager;
import com.bea.portal.tools.portal.portlet.PortletResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * The implementation for PortletInstanceManager
 */
public class InternalPortletInstanceManager extends CachingResourceManagerBase implements PortletInstanceManager {

	private static final long serialVersionUID = 1L;

	/**
     * Factory that creates InternalPortletInstanceManager instances.
     */
    public static final class Factory extends DefaultResourceManagerFactory<PortletInstanceManager> {
        public Factory() {
            // Maps the interface to this class; the factory relies on the public no-argument
            // constructor.
            super(PortletInstanceManager.class, InternalPortletInstanceManager.class);
        }
    }

    /**
     * Constructor used by the factory.
     */
    public InternalPortletInstanceManager() {
        // The base receives a one-element array holding the shared portlet resource type.
        super(
            new ResourceType[] { PortletResourceType.getPortletResourceType() }
        );
     }

    protected ResourceID getResourceID(PortletInstanceFacade resource) {
        // A null facade maps to a null ID instead of failing.
        ResourceID resourceID = null;
        if(resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }
    
    protected PortletInstanceFacade createResource(PortletInstanceFacade placeholder, PortletID portletID) {
        // Each call returns a new facade over the given PortletID.
        return new InternalPortletInstanceFacade(portletID);
    }
}
