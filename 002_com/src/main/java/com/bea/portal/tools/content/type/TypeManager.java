package com.bea.portal.tools.content.type;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * A TypeManager manages type resources.
 *
 */
public interface TypeManager extends ResourceManager {
    
    
    /**
     * The Factory nested class is used to obtain a TypeManager.
     */
    final class Factory {
        /**
         * @return the TypeManager.
         */
        public static TypeManager getTypeManager() {
            // The manager is looked up by interface class through the generic ResourceManager
            // factory. The cast assumes the registered manager implements TypeManager.
            return ResourceManager.Factory.getResourceManager(TypeManager.class);
        }
    }

    

}
