package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The PortalManager is the resource manager for portals.
 */
public interface PortalManager extends ResourceManager
{
    /**
     * This factory class provides the method for obtaining an instance of the
     * PortalManager interface
     */
    public final class Factory
    {
        /**
         * This static method can be invoked to retrieve an instance of the
         * PortalManager
         * 
         * @return the PortalManager
         */
        public static PortalManager getPortalManager()
        {
            // Throws ClassCastException if the manager returned for this class does not implement
            // PortalManager.
            return ResourceManager.Factory
                .getResourceManager(PortalManager.class);
        }
    }
}
