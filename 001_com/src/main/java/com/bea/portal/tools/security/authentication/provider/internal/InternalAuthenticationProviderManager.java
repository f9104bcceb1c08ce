/*
 * Manages the per-provider and collection resources on top of CachingResourceManagerBase, which is
 * given both resource types at construction. The createResource and getResourceID methods come in
 * pairs, one overload per facade type. The per-provider facade receives this manager so it can
 * reach controls through getControlInternal. The nested Factory registers this class with
 * DefaultResourceManagerFactory as the implementation of AuthenticationProviderManager.
 */
package com.bea.portal.tools.security.authentication.provider.internal;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderID;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderManager;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderResourceType;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersID;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersResourceType;

public final class InternalAuthenticationProviderManager
    extends CachingResourceManagerBase
    implements AuthenticationProviderManager
{
   
    public static final class Factory
        extends DefaultResourceManagerFactory<AuthenticationProviderManager>
    {
        public Factory()
        {
            super(AuthenticationProviderManager.class, InternalAuthenticationProviderManager.class);
        }
    }

    public InternalAuthenticationProviderManager()
    {
        // Only these two types are handed to the base, matching the two facade types this class
        // builds.
        super(
            new ResourceType []
                {
                    AuthenticationProviderResourceType.getAuthenticationProviderResourceType(),
                    AuthenticationProvidersResourceType.getAuthenticationProvidersResourceType()
                }
            );
    }
    
    protected ResourceID getResourceID(AuthenticationProvidersFacade resource)
    {
        ResourceID resourceID = null;

        // A null resource gives a null ID instead of failing.
        if (resource != null)
        {
            resourceID = resource.getResourceID();
        }
        
        return resourceID;
    }
    
    /**
     * The placeholder is not used; the collection facade needs only its ID.
     */
    protected AuthenticationProvidersFacade createResource(AuthenticationProvidersFacade placeholder,
        AuthenticationProvidersID authenticationProvidersID)
    {
        InternalAuthenticationProvidersFacade authenticationProviders =
            new InternalAuthenticationProvidersFacade(authenticationProvidersID);
        
        return authenticationProviders;
    }
    
    protected ResourceID getResourceID(AuthenticationProviderFacade resource)
    {
        ResourceID resourceID = null;

        if (resource != null)
        {
            resourceID = resource.getResourceID();
        }
        
        return resourceID;
    }
    
    protected AuthenticationProviderFacade createResource(AuthenticationProviderFacade placeholder,
        AuthenticationProviderID authenticationProviderID)
    {
        // Unlike the collection facade, the per-provider facade gets this manager, which its
        // description lookup needs for controls.
        InternalAuthenticationProviderFacade authenticationProvider =
            new InternalAuthenticationProviderFacade(this, authenticationProviderID);
        
        return authenticationProvider;
    }
    
    <T> T getControlInternal(Class<T> controlClass)
    {
        // Widens the protected getControl to the package, so InternalAuthenticationProviderFacade
        // can fetch its DelegatedProviderManagerControlFacade.
        return getControl(controlClass);
    }
    
    protected void destroyControlInternal(Object control)
    {
        destroyControl(control);
    }
    
    private static final long serialVersionUID = 1L;
}
