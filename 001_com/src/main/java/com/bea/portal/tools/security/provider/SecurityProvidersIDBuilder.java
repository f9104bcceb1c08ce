/*
 * Builds SecurityProvidersID values: the builder is bound to the single security providers
 * resource type, parses a URN into its tags, and hands itself to the ID constructor.
 */
package com.bea.portal.tools.security.provider;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

final public class SecurityProvidersIDBuilder extends TaggedResourceIDBuilder<SecurityProvidersID>
{
   private static final long serialVersionUID = 1L;
    
   public SecurityProvidersIDBuilder()
   {
      super(SecurityProvidersResourceType.getSecurityProvidersResourceType());
   }
   
   public SecurityProvidersIDBuilder parseResourceURN(String resourceURN)    
   {
      super.parseResourceURN(resourceURN);
      // Returning this lets the public ID constructor parse and build in one expression.
      return this;
   }

   public SecurityProvidersID createResourceID()
   {         
      return new SecurityProvidersID(this);
   }
}
