package com.bea.portal.tools.content;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Interface that represents a resource manager type of resource for node resources
 * <p>
 * 
 */
public interface NodeManager extends ResourceManager {

    /**
     * Represents the node manager factory.
     */
    public final static class Factory {

        /**
         * Returns the node manager.
         *
         * @return the node manager
         */
        public static NodeManager getNodeManager() {
            // The cast holds only if the manager registered for NodeManager.class implements
            // NodeManager. Otherwise it throws ClassCastException.
            return ResourceManager.Factory.getResourceManager(NodeManager.class);
        }
        
    }

}
