/*
 * Keeps key-value pairs in an access-ordered map and guards every operation with the object's
 * lock, so each read or write marks an entry as most recently used. Each put stamps the entry with
 * an absolute expiry time, and get drops an entry it finds past that time. Whenever the size
 * exceeds maxEntries, trim evicts entries from the least recently used end.
 */
package com.bea.p13n.cache;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A named cache: at most maxEntries entries, the least recently used going
 * first, each living ttl milliseconds (ttl &lt;= 0: until removed). A
 * disabled cache holds nothing. Get caches from {@link CacheFactory}.
 */
public class Cache
{
    private String name;
    private int maxEntries;
    private long ttl;
    private boolean enabled;

    /**
     * The true flag orders entries by access, not insertion: get and put of a key move it to the
     * end, so the iterator starts at the least recently used entry.
     */
    private final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);

    Cache(String name, int maxEntries, long ttl, boolean enabled)
    {
        this.name = name;
        this.maxEntries = maxEntries;
        this.ttl = ttl;
        this.enabled = enabled;
    }

    /**
     * @return the value cached for the key, or null if there is none or it expired.
     */
    public synchronized Object get(Object key)
    {
        Entry e = (Entry) entries.get(key);
        if (e == null)
            return null;
        // An expires of 0 means the entry never expires. An expired entry is removed only when it
        // is read, so until then it still counts toward maxEntries.
        if (e.expires > 0 && System.currentTimeMillis() >= e.expires) {
            entries.remove(key);
            return null;
        }
        return e.value;
    }

    /**
     * Caches a value (nothing when the cache is disabled).
     *
     * @return the value it replaces, or null.
     */
    public synchronized Object put(Object key, Object value)
    {
        // A maxEntries of 0 stores nothing, just like a disabled cache.
        if (!enabled || maxEntries == 0)
            return null;
        // The expiry is fixed at this moment: with ttl 5000 at time T it is T + 5000, so a later
        // setTtl does not change entries already stored.
        Entry old = (Entry) entries.put(key, new Entry(value, ttl > 0 ? System.currentTimeMillis() + ttl : 0));
        trim();
        return (old == null ? null : old.value);
    }

    /**
     * Caches a value that lives ttl milliseconds (&lt;= 0: until removed) instead of the
     * cache's ttl (nothing when the cache is disabled).
     *
     * @return the value it replaces, or null.
     */
    public synchronized Object put(Object key, Object value, long ttl)
    {
        if (!enabled || maxEntries == 0)
            return null;
        // This uses the ttl parameter, which shadows the field, so only this entry gets the other
        // lifetime.
        Entry old = (Entry) entries.put(key, new Entry(value, ttl > 0 ? System.currentTimeMillis() + ttl : 0));
        trim();
        return (old == null ? null : old.value);
    }

    /**
     * @return the value removed, or null.
     */
    public synchronized Object remove(Object key)
    {
        Entry old = (Entry) entries.remove(key);
        return (old == null ? null : old.value);
    }

    public synchronized void clear()
    {
        entries.clear();
    }

    /** @return the keys cached (a copy). */
    public synchronized Set keySet()
    {
        // Returns a copy, so callers can iterate it outside the lock while the cache keeps
        // changing.
        return new HashSet(entries.keySet());
    }

    public synchronized boolean isEnabled()
    {
        return enabled;
    }

    /** Enables or disables the cache; disabling empties it. */
    public synchronized void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (!enabled)
            entries.clear();
    }

    /** @param maxEntries the most entries kept (negative: no limit). */
    public synchronized void setMaxEntries(int maxEntries)
    {
        this.maxEntries = maxEntries;
        // Shrinking the limit evicts at once: lowering it from 5 to 2 while 5 entries are held
        // drops the 3 least recently used.
        trim();
    }

    /** @param ttl how long new entries live, in milliseconds (&lt;= 0: until removed). */
    public synchronized void setTtl(long ttl)
    {
        this.ttl = ttl;
    }

    private void trim()
    {
        if (maxEntries < 0)
            return;
        Iterator it = entries.entrySet().iterator();
        while (entries.size() > maxEntries && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    private static class Entry
    {
        Object value;
        long expires;

        Entry(Object value, long expires)
        {
            this.value = value;
            this.expires = expires;
        }
    }

    public String toString()
    {
        return "Cache[" + name + ", maxEntries=" + maxEntries + ", ttl=" + ttl + ", enabled=" + enabled + "]";
    }
}
