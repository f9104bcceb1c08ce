/*
 * Holds one cache's name, fixed at construction, along with its settable time to live, entry limit
 * and enabled flag. The package-private constructor means beans can be made only within this
 * package.
 */
package com.bea.p13n.cache.config;

/**
 * The configuration of one named cache in the cache configuration
 * descriptor ({@link P13nCacheConfigBean}).
 */
public class CacheBean
{
    private final String name;
    private long timeToLive;
    private int maxEntries;
    /**
     * A new bean starts enabled, with timeToLive and maxEntries of 0 until they are set.
     */
    private boolean enabled = true;

    CacheBean(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public long getTimeToLive()
    {
        return timeToLive;
    }

    public void setTimeToLive(long timeToLive)
    {
        this.timeToLive = timeToLive;
    }

    public int getMaxEntries()
    {
        return maxEntries;
    }

    public void setMaxEntries(int maxEntries)
    {
        this.maxEntries = maxEntries;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
