/*
 * Declares how resource facades and identifiers are looked up, and finds the registered managers.
 * Factory loads the registered DefaultResourceManagerFactory instances once and makes each one's
 * manager at load time, so their resource types register; it then hands out one manager by
 * interface, or the composite. CompositeResourceManager sends each call to the loaded managers in
 * registration order: getResource to the first serving the identifier's type, getResourceID to the
 * first that answers, getResourceTypes to all.
 */
package com.bea.portal.tools.resource;

import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;
import com.bea.portal.tools.service.framework.PropertiesBasedServiceUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Gives the facades of resources from their identifiers, and the identifiers of facades.
 * <p>
 * Each manager is registered by its factory class (a {@link DefaultResourceManagerFactory} with a
 * public no-argument constructor) named in the list resource {@link Factory#REGISTRY} (or in the
 * lists of the parts, {@code META-INF/services/NNN-com.bea.portal.tools.resource.ResourceManager}).
 */
public interface ResourceManager
{
    /**
     * Gives the facade of a resource.
     *
     * @param <T> the facade type wanted
     * @param resourceClass the facade type wanted
     * @param resourceID the identifier; may be null
     * @return the facade, or null for a null identifier
     * @throws UnsupportedResourceTypeException no manager gives that facade type for the
     *         identifier's type
     */
    public <T> T getResource(Class<T> resourceClass, ResourceID resourceID);

    /**
     * @param resource a facade (or another object a manager knows)
     * @return its identifier, or null when no manager knows it
     */
    public ResourceID getResourceID(Object resource);

    /**
     * @return the resource types this manager serves
     */
    public ResourceType[] getResourceTypes();

    /**
     * Finds the resource managers.
     */
    public static final class Factory
    {
        /** The list resource naming the registered manager factories. */
        public static final String REGISTRY = "META-INF/services/com.bea.portal.tools.resource.ResourceManager";

        /**
         * Null until the first getFactories call, then fixed; read and written only inside that
         * synchronized method.
         */
        private static List<DefaultResourceManagerFactory<?>> factories;
        /**
         * One composite for the class; it keeps no state and asks Factory for the managers on
         * every call.
         */
        private static final ResourceManager RESOURCE_MANAGER = new CompositeResourceManager();

        private Factory()
        {
        }

        /**
         * @return the manager serving every registered type, handing each call to the manager of
         *         the identifier's type
         */
        public static ResourceManager getResourceManager()
        {
            // Called for its side effect: it loads the managers, and with them their resource
            // types, before the composite is handed out.
            getFactories();
            return RESOURCE_MANAGER;
        }

        /**
         * @param <M> the manager interface
         * @param managerInterface the manager interface
         * @return the registered manager implementing it
         * @throws UnsupportedResourceTypeException no manager implementing it is registered
         */
        public static <M extends ResourceManager> M getResourceManager(Class<M> managerInterface)
        {
            // The first factory in registration order whose manager interface equals or extends
            // the one asked for wins.
            for (DefaultResourceManagerFactory<?> factory : getFactories())
            {
                if (managerInterface.isAssignableFrom(factory.getResourceManagerInterface()))
                {
                    return managerInterface.cast(factory.getResourceManager());
                }
            }
            // No resource type is involved here, so the exception carries a null type.
            throw new UnsupportedResourceTypeException(null, "No resource manager registered for " + managerInterface.getName());
        }

        static synchronized List<DefaultResourceManagerFactory<?>> getFactories()
        {
            if (factories == null)
            {
                List<DefaultResourceManagerFactory<?>> found = new ArrayList<DefaultResourceManagerFactory<?>>();
                // the list is set before the managers are made: making them registers their types,
                // which may look for types again
                factories = Collections.unmodifiableList(found);
                // Reads the factory classes listed under REGISTRY through this interface's class
                // loader and instantiates them with no constructor arguments.
                Collection<DefaultResourceManagerFactory> registered = PropertiesBasedServiceUtilities.getInstances(
                    DefaultResourceManagerFactory.class, ResourceManager.class.getClassLoader(), REGISTRY, true,
                    new Class[0], new Object[0]);
                for (DefaultResourceManagerFactory<?> factory : registered)
                {
                    found.add(factory);
                }
                // Each manager is made now, not on first use, so the resource types it creates are
                // registered before ResourceType.getResourceType searches its map again.
                for (DefaultResourceManagerFactory<?> factory : found)
                {
                    factory.getResourceManager();
                }
            }
            // A reentrant call from the same thread, which the monitor lets through, returns the
            // view set above instead of loading again.
            return factories;
        }

        static List<ResourceManager> getManagers()
        {
            List<ResourceManager> managers = new ArrayList<ResourceManager>();
            // A fresh list on each call, in registration order.
            for (DefaultResourceManagerFactory<?> factory : getFactories())
            {
                managers.add(factory.getResourceManager());
            }
            return managers;
        }
    }

    /**
     * The manager of all registered types.
     */
    static final class CompositeResourceManager implements ResourceManager, java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        public <T> T getResource(Class<T> resourceClass, ResourceID resourceID)
        {
            if (resourceID == null)
            {
                return null;
            }
            // Types compare by namespace, so the first manager in registration order that lists a
            // type with this namespace gets the call, and its answer for the facade class is
            // final.
            ResourceType resourceType = resourceID.getResourceType();
            for (ResourceManager manager : Factory.getManagers())
            {
                for (ResourceType served : manager.getResourceTypes())
                {
                    if (served.equals(resourceType))
                    {
                        return manager.getResource(resourceClass, resourceID);
                    }
                }
            }
            // This is also the outcome for an UnknownResourceID: its type keeps an empty namespace
            // in ResourceType's field, so it matches no type with a non-empty namespace.
            throw new UnsupportedResourceTypeException(resourceType);
        }

        public ResourceID getResourceID(Object resource)
        {
            // Facades answer for themselves without consulting any manager; other objects go to
            // each manager until one returns non-null.
            if (resource instanceof ResourceFacade)
            {
                return ((ResourceFacade<?>) resource).getResourceID();
            }
            for (ResourceManager manager : Factory.getManagers())
            {
                ResourceID resourceID = manager.getResourceID(resource);
                if (resourceID != null)
                {
                    return resourceID;
                }
            }
            return null;
        }

        public ResourceType[] getResourceTypes()
        {
            // Concatenated in registration order; a type served by two managers appears twice.
            List<ResourceType> types = new ArrayList<ResourceType>();
            for (ResourceManager manager : Factory.getManagers())
            {
                Collections.addAll(types, manager.getResourceTypes());
            }
            return types.toArray(new ResourceType[types.size()]);
        }
    }
}
