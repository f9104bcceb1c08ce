/*
 * Maps cache names to Cache objects in one static HashMap, guarded by that map's own monitor. The
 * first caller of a name creates the cache, and every later caller shares the same instance.
 */
package com.bea.p13n.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the named caches of the application. A cache asked for by name
 * only is made with the default settings (100 entries living 5 minutes).
 */
public class CacheFactory
{
    private static final int DEFAULT_MAX_ENTRIES = 100;
    private static final long DEFAULT_TTL = 300000L;

    private static final Map caches = new HashMap();

    private CacheFactory()
    {
    }

    /**
     * @return the cache of that name, made with the default settings if new.
     */
    public static Cache getCache(String name)
    {
        return getCache(name, DEFAULT_MAX_ENTRIES, DEFAULT_TTL, true);
    }

    /**
     * @return the cache of that name, made with these settings if new.
     */
    public static Cache getCache(String name, int maxEntries, long ttl, boolean enabled)
    {
        synchronized (caches) {
            Cache c = (Cache) caches.get(name);
            if (c == null) {
                // Settings apply only when the cache is created; a later getCache with other
                // settings returns the existing cache unchanged.
                c = new Cache(name, maxEntries, ttl, enabled);
                caches.put(name, c);
            }
            return c;
        }
    }

    /**
     * @return the cache of that name, or null if there is none.
     */
    static Cache lookupCache(String name)
    {
        synchronized (caches) {
            return (Cache) caches.get(name);
        }
    }

    /**
     * Drops the cache of that name (and its entries).
     */
    public static void removeCache(String name)
    {
        Cache c;
        synchronized (caches) {
            c = (Cache) caches.remove(name);
        }
        // clear runs after the factory lock is released and takes the cache's own lock, so the
        // factory is not blocked while the entries are emptied.
        if (c != null)
            c.clear();
    }
}
