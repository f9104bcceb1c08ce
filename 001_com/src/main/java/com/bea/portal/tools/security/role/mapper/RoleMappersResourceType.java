/*
 * Single resource type for the role mappers collection, in the ::security:role:mappers namespace.
 * The private constructor leaves the eagerly created static instance as the only one.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.ResourceType;

public final class RoleMappersResourceType extends ResourceType 
{
    private static final long serialVersionUID = 1L;

    final static private String NAMESPACE_URI = "::security:role:mappers";
    /**
     * The tree mode matches RoleMapperResourceType, so both types share the "providers" tree mode.
     */
    private final static String TREE_MODE = "providers";
        
    private final static RoleMappersResourceType defaultRoleMappersResourceType =
        new RoleMappersResourceType();
    public static RoleMappersResourceType getRoleMappersResourceType()
    {
        return defaultRoleMappersResourceType;
    }
    
    @Override
    public String getTreeMode()
    {
        return TREE_MODE;
    }
    
    private RoleMappersResourceType()
    {
        super(NAMESPACE_URI);
    }
}
