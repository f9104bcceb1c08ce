/*
 * Caching resource manager for the portlet definitions collection. Its nested factory pairs the
 * PortletDefinitionsManager interface with this class. The base caching manager is built with the
 * definitions type alone. Two hooks connect facades and IDs: createResource wraps a collection ID
 * in a new InternalPortletDefinitionsFacade, and getResourceID returns the ID a facade holds.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletDefinitionsFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsManager;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * The implementation for PortletDefinitionsManager
 */
public class InternalPortletDefinitionsManager extends CachingResourceManagerBase implements PortletDefinitionsManager {

	private static final long serialVersionUID = 1L;

	/**
     * Factory that creates InternalPortletDefinitionsManager instances.
     */
    public static final class Factory extends DefaultResourceManagerFactory<PortletDefinitionsManager> {
        public Factory() {
            // Pairs the interface with this class for the base factory, which uses the public
            // no-argument constructor.
            super(PortletDefinitionsManager.class, InternalPortletDefinitionsManager.class);
        }
    }
    
    /**
     * Constructor used by the factory.
     */
    public InternalPortletDefinitionsManager() {
        // The base receives a single-element array holding the shared definitions type.
        super(
            new ResourceType[] { PortletDefinitionsResourceType.getPortletDefinitionsResourceType() }
        );
     }

    protected ResourceID getResourceID(PortletDefinitionsFacade resource) {
        // A null facade gives a null ID, not an exception.
        ResourceID resourceID = null;
        if(resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }
    
    protected PortletDefinitionsFacade createResource(PortletDefinitionsFacade placeholder, PortletDefinitionsID portletID) {
        // A new facade is built on every call for the given collection ID.
        return new InternalPortletDefinitionsFacade(portletID);
    }
}
