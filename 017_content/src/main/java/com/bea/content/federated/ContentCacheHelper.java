/*
 * Offers static entry points for dropping cached content after a repository changes outside the
 * content manager. Each call hands its arguments to CacheHelper and adds no logic of its own.
 */
package com.bea.content.federated;

import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.delegate.CacheHelper;

/**
 * Drops what the content manager keeps of content that changed outside of it.
 */
public class ContentCacheHelper {

    /**
     * Has only static methods, so no instances are made.
     */
    private ContentCacheHelper() {
    }

    /**
     * Drops the binary values kept for a node's properties.
     */
    public static void flushAllBinaryCacheEntries(String repositoryName, String nodeUid) throws RepositoryException {
        CacheHelper.flushBinaryCacheEntries(repositoryName, nodeUid);
    }

    /**
     * Drops what is kept for a node.
     *
     * @param path the node's path (not needed to find what is kept)
     */
    public static void flushNodeCacheEntry(String repositoryName, String nodeUid, String path)
        throws RepositoryException {
        CacheHelper.flushBinaryCacheEntries(repositoryName, nodeUid);
    }

    public static void flushSearchCache() {
        // Takes no repository or node, so nothing here narrows what is cleared.
        CacheHelper.flushSearchCache();
    }
}
