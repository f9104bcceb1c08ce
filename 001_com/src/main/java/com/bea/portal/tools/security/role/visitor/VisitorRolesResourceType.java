/*
 * Singleton resource type for the visitor roles collection, with the namespace
 * "::security:role:visitors". It shares the tree mode "vent" and the "Can Manage" capability key
 * with VisitorRoleResourceType, and differs from it in namespace and description. Only the
 * instance from getVisitorRolesResourceType exists, because the constructor is private.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource( @DAResource.EntitlementClass( 
    description="These are the DA capabilities for Visitor Entitlement Roles", 
    capabilities={ 
    		@DAResource.Capability( 
    				name="Can Manage", 
    				key="manage.role.key" ) } ) )
public final class VisitorRolesResourceType extends ResourceType {
    private static final long serialVersionUID = 1l;

    // This differs from the single-role namespace "::security:role:visitor" only by its trailing
    // s.
    private static final String NAMESPACE_URI = "::security:role:visitors";
    private static final String TREE_MODE = "vent";
    private static final VisitorRolesResourceType defaultVisitorRolesResourceType = new VisitorRolesResourceType();

    public static VisitorRolesResourceType getVisitorRolesResourceType()
    {
        return defaultVisitorRolesResourceType;
    }
    
    public String getTreeMode()
    {
        return TREE_MODE;
    }
    
    private VisitorRolesResourceType()
    {
        super( NAMESPACE_URI );      
    }
    
   
}
