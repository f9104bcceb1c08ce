package com.bea.jsptools.common;

import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.HashMap;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This is the base class for all services defined in the tools framework.
 */
public class Service<T>
{
    /**
     * Keyed by the fully qualified class name. One instance per name is shared by every caller of
     * this service.
     */
    private HashMap<String, T> builderCache;

    /**
     * Nothing in this class changes it, so builders are always cached here.
     */
    private boolean            cacheBuilders = true;

    /**
     * Protected constructor; only subclasses create instances.
     */
    protected Service()
    {
        this.builderCache = new HashMap<String, T>();
    }

    /**
     * Returns the builder object for the class {@code cls}
     * 
     * @param cls
     *            The name of the class that is to be instantiated
     * @return An instance of the builder class, or null if it could not be created.
     */
    protected T getBuilder(String cls)
    {

        T builder = cacheBuilders ? getCachedBuilder(cls) : null;

        if (builder == null) {
            try {
                Class builderClass = Class.forName(cls);
                // Requires an accessible no-arg constructor. The cast is unchecked, so a class of
                // the wrong type surfaces later at the caller.
                builder = (T) builderClass.newInstance();
                if (cacheBuilders) {
                    builderCache.put(cls, builder);
                }
            } catch (Exception e) {
                // Any failure is logged and yields null. Nothing is cached, so the next call tries
                // again.
                ThrowableUtilities.ignored(e);
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                return null;
            }
        }

        return builder;

    }

    /**
     * Gets the cached builder.
     * 
     * @param cls
     *            the cls
     * 
     * @return the cached builder
     */
    private T getCachedBuilder(String cls)
    {
        return builderCache.get(cls);
    }
}
