package com.bea.content.federated.internal.delegate;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The caches of the content manager: the binary cache keeps the bytes of binary properties
 * read for rendering (at most {@link #MAX_ENTRIES} values, least recently used dropped first).
 */
public class CacheHelper {

    public static final int MAX_ENTRIES = 100;

    private static final String SEPARATOR = "\u0000";

    private static final Map<String, byte[]> binaryCache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private CacheHelper() {
    }

    private static String key(String repositoryName, String nodeUid, String propertyUid) {
        return repositoryName + SEPARATOR + nodeUid + SEPARATOR + propertyUid;
    }

    /**
     * The bytes kept for a binary property, or null.
     */
    public static byte[] getBinaryCacheEntry(String repositoryName, String nodeUid, String propertyUid) {
        synchronized (binaryCache) {
            return binaryCache.get(key(repositoryName, nodeUid, propertyUid));
        }
    }

    /**
     * Keeps the bytes of a binary property (nothing for null bytes).
     */
    public static void addBinaryCacheEntry(String repositoryName, String nodeUid, String propertyUid, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        synchronized (binaryCache) {
            binaryCache.put(key(repositoryName, nodeUid, propertyUid), bytes);
        }
    }

    /**
     * Drops the bytes kept for the properties of a node (of all nodes of the repository when
     * nodeUid is null).
     */
    public static void flushBinaryCacheEntries(String repositoryName, String nodeUid) {
        String prefix = repositoryName + SEPARATOR + (nodeUid == null ? "" : nodeUid + SEPARATOR);
        synchronized (binaryCache) {
            for (Iterator<String> it = binaryCache.keySet().iterator(); it.hasNext();) {
                if (it.next().startsWith(prefix)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Drops what is kept for the nodes of a repository.
     */
    public static void flushNodeCache(String repositoryName) {
        flushBinaryCacheEntries(repositoryName, null);
    }

    /**
     * Drops kept search results; searches are not kept by the content manager, so there is
     * nothing to drop here.
     */
    public static void flushSearchCache() {
    }
}
