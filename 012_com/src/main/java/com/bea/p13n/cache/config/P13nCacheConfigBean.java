/*
 * Builds the descriptor from a properties stream by splitting each key at its last dot into a
 * cache name and a setting, creating a CacheBean the first time a name appears. The same map of
 * beans then serves lookups, run-time creation and removal, all under the object's lock.
 */
package com.bea.p13n.cache.config;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The application's cache configuration descriptor: one {@link CacheBean} per
 * named cache. Read by {@link com.bea.p13n.descriptor.module.ConfigModuleFactory}
 * from META-INF/p13n-cache-config.properties when the application ships one
 * (NAME.maxEntries, NAME.timeToLive, NAME.enabled); caches created at run time
 * are added to it.
 */
public class P13nCacheConfigBean
{
    public static final String DESCRIPTOR_NAME = "p13n-cache-config.properties";

    private final Map<String, CacheBean> caches = new LinkedHashMap<String, CacheBean>();

    public static P13nCacheConfigBean load(InputStream in) throws java.io.IOException
    {
        P13nCacheConfigBean bean = new P13nCacheConfigBean();
        if (in != null) {
            Properties p = new Properties();
            p.load(in);
            for (String key : p.stringPropertyNames()) {
                // For example, "a.b.maxEntries" splits at the last dot into name "a.b" and setting
                // "maxEntries". Keys with no dot or a leading dot are skipped.
                int dot = key.lastIndexOf('.');
                if (dot <= 0) continue;
                String name = key.substring(0, dot);
                CacheBean cache = bean.lookupCache(name);
                // The bean is created before the setting is checked, so a key with an unknown
                // setting still yields a cache with default values.
                if (cache == null) cache = bean.createCache(name);
                String value = p.getProperty(key).trim();
                String setting = key.substring(dot + 1);
                // A non-numeric value makes parseInt or parseLong throw NumberFormatException out
                // of load. For enabled, any value other than "true" in any case means false.
                if (setting.equals("maxEntries")) cache.setMaxEntries(Integer.parseInt(value));
                else if (setting.equals("timeToLive")) cache.setTimeToLive(Long.parseLong(value));
                else if (setting.equals("enabled")) cache.setEnabled(Boolean.valueOf(value).booleanValue());
            }
        }
        return bean;
    }

    public synchronized CacheBean lookupCache(String name)
    {
        return caches.get(name);
    }

    public synchronized CacheBean createCache(String name)
    {
        CacheBean cache = new CacheBean(name);
        // Any bean already stored under that name is replaced.
        caches.put(name, cache);
        return cache;
    }

    public synchronized void destroyCache(CacheBean cache)
    {
        caches.remove(cache.getName());
    }

    public synchronized CacheBean[] getCaches()
    {
        return caches.values().toArray(new CacheBean[caches.size()]);
    }
}
