/*
 * Manager type for visitor roles; its Factory looks up the registered implementation by interface
 * class through the generic resource manager factory.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.ResourceManager;

public interface VisitorRoleManager extends ResourceManager {
    public static final class Factory
    {
        public static VisitorRoleManager getVisitorRoleManager()
        {
            return ResourceManager.Factory.getResourceManager( VisitorRoleManager.class );
        }
    }
}
