/*
 * Turns flush requests into remove or clear calls on a cache found by name, and does nothing when
 * no cache of that name exists.
 */
package com.bea.p13n.cache;

/**
 * Flushes cache entries. This application runs in one server, so flushing
 * everywhere (flushAll) is flushing the local cache.
 */
public class CacheManager
{
    private CacheManager()
    {
    }

    /**
     * Removes a key from the named cache, or all its entries when the key is null.
     */
    public static void flush(String cacheName, Object key)
    {
        // Unlike getCache, lookupCache never creates a cache just to flush it.
        Cache c = CacheFactory.lookupCache(cacheName);
        if (c == null)
            return;
        if (key == null)
            c.clear();
        else
            c.remove(key);
    }

    /**
     * Removes a key from the named cache in every server, or all its entries
     * when the key is null.
     */
    public static void flushAll(String cacheName, Object key)
    {
        flush(cacheName, key);
    }
}
