/*
 * Single resource type for an individual role mapper, in the ::security:role:mapper namespace. The
 * constructor is private, so the static accessor is the only way to get an instance.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.ResourceType;

public final class RoleMapperResourceType extends ResourceType 
{
    private static final long serialVersionUID = 1L;

    final static private String NAMESPACE_URI = "::security:role:mapper";
    /**
     * The same "providers" tree mode is used by RoleMappersResourceType.
     */
    private final static String TREE_MODE = "providers"; 
        
    /**
     * Created eagerly when the class loads, so the getter always returns this one instance.
     */
    private final static RoleMapperResourceType defaultRoleMapperResourceType =
        new RoleMapperResourceType();
    public static RoleMapperResourceType getRoleMapperResourceType()
    {
        return defaultRoleMapperResourceType;
    }
    
    @Override
    public String getTreeMode()
    {
        return TREE_MODE;
    }
    
    private RoleMapperResourceType()
    {
        super(NAMESPACE_URI);
    }
}
