/*
 * Singleton resource type for a single visitor role, with the namespace "::security:role:visitor"
 * and the tree mode "vent". It is annotated with one DAResource capability, "Can Manage", keyed by
 * manage.role.key. The private constructor leaves the shared instance returned by
 * getVisitorRoleResourceType as the only one created outside this class's own code.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource( @DAResource.EntitlementClass( 
    description="These are the DA capabilities for a Visitor Entitlement Role", 
    capabilities={ 
    		@DAResource.Capability( 
    				name="Can Manage", 
    				key="manage.role.key" ) } ) )
public final class VisitorRoleResourceType extends ResourceType {
    private static final long serialVersionUID = 1l;

    private static final String NAMESPACE_URI = "::security:role:visitor";
    private static final String TREE_MODE = "vent";
    // Created once during class initialization and shared by every builder that asks for the type.
    private static final VisitorRoleResourceType defaultVisitorRoleResourceType = new VisitorRoleResourceType();

    public static VisitorRoleResourceType getVisitorRoleResourceType()
    {
        return defaultVisitorRoleResourceType;
    }
    
    public String getTreeMode()
    {
        return TREE_MODE;
    }
    
    private VisitorRoleResourceType()
    {
        super( NAMESPACE_URI );      
    }
    
   
}
