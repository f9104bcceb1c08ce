/*
 * Manages security providers resources on top of a caching resource manager base that is given
 * only the security providers resource type. The nested Factory names this class as the
 * implementation of SecurityProviderManager. createResource turns an ID into a new facade, and
 * getResourceID maps a facade back to its ID.
 */
package com.bea.portal.tools.security.provider.internal;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;
import com.bea.portal.tools.security.provider.SecurityProviderManager;
import com.bea.portal.tools.security.provider.SecurityProvidersFacade;
import com.bea.portal.tools.security.provider.SecurityProvidersID;
import com.bea.portal.tools.security.provider.SecurityProvidersResourceType;

final public class InternalSecurityProviderManager extends CachingResourceManagerBase implements SecurityProviderManager
{
   private static final long serialVersionUID = 1L;

   /**
    * Pairs the SecurityProviderManager interface with this implementation class for the default
    * factory.
    */
   static final public class Factory extends DefaultResourceManagerFactory<SecurityProviderManager>
   {
      public Factory()
      {
         super(SecurityProviderManager.class, InternalSecurityProviderManager.class);
      }
   }

   public InternalSecurityProviderManager()
   {
      // The manager is constructed with exactly one resource type, the shared security providers
      // type.
      super(new ResourceType[] {SecurityProvidersResourceType.getSecurityProvidersResourceType()});
   }

   protected ResourceID getResourceID(SecurityProvidersFacade resource)
   {
      ResourceID resourceID = null;

      // A null facade yields a null ID rather than an exception.
      if (resource != null)
      {
        resourceID = resource.getResourceID();
      }

      return resourceID;
   }

   /**
    * The placeholder is ignored; each call builds a fresh facade that wraps the given ID.
    */
   protected SecurityProvidersFacade createResource(SecurityProvidersFacade placeholder,
                                                 SecurityProvidersID securityProvidersID)
   {
      InternalSecurityProvidersFacade securityProviders = new InternalSecurityProvidersFacade(securityProvidersID);

      return securityProviders;
   }
}
