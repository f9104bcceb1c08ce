/*
 * Serves resource facades by reflection instead of through overridden lookups. A subclass declares
 * createResource and getResourceID methods for each facade type, and this base finds them on the
 * subclass, picks the ones that fit the class and identifier asked for, and calls them.
 * getResource narrows a general identifier to the class a createResource method takes. It keeps
 * each facade made under the identifier's canonical URN, so for tagged identifiers, ones that
 * differ only in display tags share one entry. The cache is shared by every caller of one manager
 * and lives until clearCache.
 */
package com.bea.portal.tools.resource.framework;

import com.bea.portal.tools.resource.ResourceException;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.ResourceManager;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import global.internal.PageFlowHelper;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of resource managers. The subclass declares, for each facade type it gives, a pair of
 * methods:
 * <pre>
 *   protected ResourceID getResourceID(XFacade resource)
 *   protected XFacade createResource(XFacade placeholder, XID resourceID)
 * </pre>
 * {@link #getResource} picks the createResource whose facade type fits the type asked for and
 * whose identifier class takes the identifier (narrowing it), calls it with a null placeholder
 * and keeps the facade made, per identifier, when caching.
 */
public abstract class CachingResourceManagerBase implements ResourceManager, Serializable
{
    private static final long serialVersionUID = 1L;

    private final ResourceType[] resourceTypes;
    private final boolean caching;
    /**
     * Keyed by canonical URN and concurrent because one manager serves many callers; it never
     * holds null, since null facades are not stored.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    /**
     * A caching manager.
     *
     * @param resourceTypes the types served
     */
    protected CachingResourceManagerBase(ResourceType[] resourceTypes)
    {
        this(resourceTypes, true);
    }

    /**
     * @param resourceTypes the types served
     * @param caching whether the facades made are kept per identifier
     */
    protected CachingResourceManagerBase(ResourceType[] resourceTypes, boolean caching)
    {
        // Copied here and again on the way out, so the types served cannot be changed from
        // outside.
        this.resourceTypes = resourceTypes.clone();
        this.caching = caching;
    }

    public ResourceType[] getResourceTypes()
    {
        return resourceTypes.clone();
    }

    /**
     * @param resourceType a type; may be null
     * @return whether this manager serves it
     */
    public boolean isResourceTypeSupported(ResourceType resourceType)
    {
        for (ResourceType served : resourceTypes)
        {
            if (served.equals(resourceType))
            {
                return true;
            }
        }
        return false;
    }

    public <T> T getResource(Class<T> resourceClass, ResourceID resourceID)
    {
        if (resourceID == null)
        {
            return null;
        }
        if (!isResourceTypeSupported(resourceID.getResourceType()))
        {
            throw new UnsupportedResourceTypeException(resourceID.getResourceType());
        }
        String key = resourceID.getCanonicalResourceURN();
        if (caching)
        {
            Object cached = cache.get(key);
            // A miss gives null, which isInstance rejects; an entry of another class is passed
            // over, then replaced once a facade of the class asked for is made.
            if (resourceClass.isInstance(cached))
            {
                return resourceClass.cast(cached);
            }
        }
        // Candidates are createResource methods whose facade type is a subtype or supertype of the
        // class asked for. Those whose identifier parameter takes the identifier as it is go
        // first, and those that need narrowing go after. For example, createResource(XFacade, XID)
        // cannot take a generic tagged identifier directly, so it is listed last and the
        // identifier is narrowed to XID before the call.
        List<Method> candidates = new ArrayList<Method>();
        for (Method method : methods("createResource", 2))
        {
            Class<?> facadeClass = method.getParameterTypes()[0];
            if (resourceClass.isAssignableFrom(facadeClass) || facadeClass.isAssignableFrom(resourceClass))
            {
                if (method.getParameterTypes()[1].isInstance(resourceID))
                {
                    candidates.add(0, method);
                }
                else if (ResourceID.class.isAssignableFrom(method.getParameterTypes()[1]))
                {
                    candidates.add(method);
                }
            }
        }
        for (Method method : candidates)
        {
            ResourceID narrowed;
            try
            {
                // An identifier that cannot be narrowed to this method's identifier class rules
                // out only this method.
                narrowed = ResourceID.narrow(method.getParameterTypes()[1].asSubclass(ResourceID.class), resourceID);
            }
            catch (ResourceIDException e)
            {
                continue;
            }
            // The placeholder is always null here; the subclass makes the facade from the
            // identifier alone.
            Object resource = invoke(method, new Object[] {null, narrowed});
            if (resource == null)
            {
                // A null answer ends the search at once and is not cached, so the next request
                // asks the subclass again.
                return null;
            }
            // A facade of another class moves on to the next candidate.
            if (resourceClass.isInstance(resource))
            {
                if (caching)
                {
                    cache.put(key, resource);
                }
                return resourceClass.cast(resource);
            }
        }
        // No facade of the class asked for: the identifier's own facade, which the caller (e.g.
        // GlobalController.getSelectedResource, TreeStateBean.getResource) tells apart by its class.
        for (Method method : methods("createResource", 2))
        {
            // Only methods taking the identifier unnarrowed are tried here; the first non-null
            // facade is returned whatever its class, and it is not cached.
            if (method.getParameterTypes()[1].isInstance(resourceID))
            {
                Object resource = invoke(method, new Object[] {null, resourceID});
                if (resource != null)
                {
                    @SuppressWarnings("unchecked")
                    T other = (T) resource;
                    return other;
                }
            }
        }
        throw new UnsupportedResourceTypeException(resourceID.getResourceType(),
            "No " + resourceClass.getName() + " for " + resourceID);
    }

    public ResourceID getResourceID(Object resource)
    {
        if (resource == null)
        {
            return null;
        }
        for (Method method : methods("getResourceID", 1))
        {
            // The first method whose parameter takes the facade answers; methods of the subclass
            // are searched before those of its superclasses.
            if (method.getParameterTypes()[0].isInstance(resource))
            {
                return (ResourceID) invoke(method, new Object[] {resource});
            }
        }
        return null;
    }

    /**
     * Forgets the facades kept.
     */
    public void clearCache()
    {
        cache.clear();
    }

    /**
     * Makes a control for a facade to call.
     *
     * @param <T> the control interface
     * @param controlInterface the control interface
     * @return the control
     * @throws ControlFactoryException the control could not be made
     */
    protected <T> T getControl(Class<T> controlInterface)
    {
        // Passes the class loader of the runtime subclass, not the loader of this base.
        return controlInterface.cast(PageFlowHelper.createControl(getClass().getClassLoader(), controlInterface));
    }

    /**
     * Releases a control made by {@link #getControl}.
     *
     * @param control the control; may be null
     * @throws ControlFactoryException the control could not be released
     */
    protected void destroyControl(Object control)
    {
        PageFlowHelper.destroyControl(control);
    }

    private List<Method> methods(String name, int parameterCount)
    {
        List<Method> found = new ArrayList<Method>();
        // The walk stops before this base, so the base's own getResourceID(Object) is never picked
        // up and called from inside the lookup it is itself running.
        for (Class<?> c = getClass(); (c != null) && (c != CachingResourceManagerBase.class); c = c.getSuperclass())
        {
            for (Method method : c.getDeclaredMethods())
            {
                if (method.getName().equals(name) && (method.getParameterTypes().length == parameterCount)
                    && !Modifier.isStatic(method.getModifiers()) && !method.isBridge())
                {
                    found.add(method);
                }
            }
        }
        return found;
    }

    private Object invoke(Method method, Object[] arguments)
    {
        try
        {
            // The documented subclass methods are protected, so access is opened before calling
            // them.
            if (!method.isAccessible())
            {
                method.setAccessible(true);
            }
            return method.invoke(this, arguments);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so the subclass's own runtime exceptions and errors
            // reach the caller unchanged; checked ones become ResourceException.
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error)
            {
                throw (Error) cause;
            }
            throw new ResourceException(cause);
        }
        catch (IllegalAccessException e)
        {
            throw new ResourceException(e);
        }
    }
}
