/*
 * Pairs a resource manager interface with the class that implements it. It makes that class once,
 * on the first request, and hands the same instance to every later caller.
 * getResourceManagerInterface tells which interface the factory serves.
 */
package com.bea.portal.tools.resource.framework;

import com.bea.portal.tools.resource.ResourceException;
import com.bea.portal.tools.resource.ResourceManager;

import java.io.Serializable;

/**
 * Registers a resource manager: the interface callers ask for and the class implementing it
 * (made once, through its no-argument constructor). A manager's registration is a subclass with a
 * public no-argument constructor, named in the manager registry (see {@link ResourceManager}).
 *
 * @param <M> the manager interface
 */
public class DefaultResourceManagerFactory<M extends ResourceManager> implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Class<M> resourceManagerInterface;
    /**
     * The generic bound makes this a subtype of the interface, so the instance made can be
     * returned as M without a cast.
     */
    private final Class<? extends M> resourceManagerClass;
    /**
     * Transient: after deserialization it is null, and the manager is made anew on the next call.
     */
    private transient M resourceManager;

    /**
     * @param resourceManagerInterface the interface callers ask for
     * @param resourceManagerClass the class implementing it
     */
    protected DefaultResourceManagerFactory(Class<M> resourceManagerInterface, Class<? extends M> resourceManagerClass)
    {
        this.resourceManagerInterface = resourceManagerInterface;
        this.resourceManagerClass = resourceManagerClass;
    }

    /**
     * @return the interface callers ask for
     */
    public Class<M> getResourceManagerInterface()
    {
        return resourceManagerInterface;
    }

    /**
     * @return the manager, made on the first call
     */
    public synchronized M getResourceManager()
    {
        if (resourceManager == null)
        {
            try
            {
                // The declared no-argument constructor is used, so it need not be public.
                java.lang.reflect.Constructor<? extends M> constructor = resourceManagerClass.getDeclaredConstructor();
                if (!constructor.isAccessible())
                {
                    constructor.setAccessible(true);
                }
                resourceManager = constructor.newInstance();
            }
            catch (Exception e)
            {
                // On any failure the field stays null, so each later call tries again and throws
                // again if the cause remains.
                throw new ResourceException("Cannot make the resource manager " + resourceManagerClass.getName(), e);
            }
        }
        return resourceManager;
    }
}
