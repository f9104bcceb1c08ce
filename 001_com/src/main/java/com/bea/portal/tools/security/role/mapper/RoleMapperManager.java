/*
 * Manager interface for role mapper resources. Its Factory fetches the registered implementation
 * from ResourceManager.Factory, using this interface as the key.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.ResourceManager;

public interface RoleMapperManager extends ResourceManager 
{
    public static final class Factory
    {
        public static RoleMapperManager getRoleMapperManager()
        {
            return ResourceManager.Factory.getResourceManager(RoleMapperManager.class);
        }
    }
}
