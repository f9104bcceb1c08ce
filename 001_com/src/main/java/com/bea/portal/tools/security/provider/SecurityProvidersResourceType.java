/*
 * Defines the one resource type for security providers, with namespace URI "::security:providers"
 * and tree mode "providers", and annotates it for delegated administration with a single "Can Use"
 * capability.
 */
package com.bea.portal.tools.security.provider;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;

@DAResource
(
   @DAResource.EntitlementClass
   (            
      description="These are the DA capabilities for Security Providers",        
      capabilities =
      {
         @DAResource.Capability
         (
            name="Can Use",
            key="can.use.key"
         )
      }            
   )        
)        

final public class SecurityProvidersResourceType extends ResourceType
{
   private static final long serialVersionUID = 1L;
   private static final String NAMESPACE_URI = "::security:providers";
   private static final String TREE_MODE = "providers";
   
   // Created once at class load; because the constructor is private, every call to the getter
   // returns this same instance.
   private static final SecurityProvidersResourceType defaultSecurityProvidersResourceType = new SecurityProvidersResourceType();
   
   public static SecurityProvidersResourceType getSecurityProvidersResourceType()
   {
      return defaultSecurityProvidersResourceType;
   }
   
   // Reports the tree mode "providers" for this type.
   public String getTreeMode()
   {
      return TREE_MODE;
   }
   
   private SecurityProvidersResourceType()
   {
      super(NAMESPACE_URI);
   }
}
