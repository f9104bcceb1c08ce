/*
 * Caching resource manager for portlet definitions. Its nested factory pairs the
 * PortletDefinitionManager interface with this class. The base caching manager is constructed with
 * the portlet definition type only. Two hooks tie facades to IDs: createResource wraps a
 * definition ID in a new InternalPortletDefinitionFacade, and getResourceID reads the ID back from
 * a facade.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletDefinitionFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionManager;
import com.bea.portal.tools.portal.portlet.PortletDefinitionResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * The implementation for PortletDefinitionManager
 */
public class InternalPortletDefinitionManager extends CachingResourceManagerBase implements PortletDefinitionManager {

	private static final long serialVersionUID = 1L;

	/**
     * Factory that creates InternalPortletDefinitionManager instances.
     */
    public static final class Factory extends DefaultResourceManagerFactory<PortletDefinitionManager> {
        public Factory() {
            // The factory needs this class's public no-argument constructor to create instances.
            super(PortletDefinitionManager.class, InternalPortletDefinitionManager.class);
        }
    }

    /**
     * Constructor used by the factory.
     */
    public InternalPortletDefinitionManager() {
        // The array passed to the base holds one entry, the shared portlet definition type.
        super(
            new ResourceType[] { PortletDefinitionResourceType.getPortletDefinitionResourceType() }
        );
     }

    protected ResourceID getResourceID(PortletDefinitionFacade resource) {
        // A null facade returns null rather than throwing.
        ResourceID resourceID = null;
        if(resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }
    
    protected PortletDefinitionFacade createResource(PortletDefinitionFacade placeholder, PortletDefinitionID portletID) {
        // Each call returns a new facade around the given definition ID.
        return new InternalPortletDefinitionFacade(portletID);
    }
}
