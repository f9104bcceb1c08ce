/*
 * Calls CacheHelper to flush the node cache of one repository and then the search cache. The class
 * has only this static method, and its private constructor keeps it from being instantiated.
 */
package com.bea.content.internal;

import com.bea.content.federated.internal.delegate.CacheHelper;

/**
 * Keeps what the content manager derives from a repository's types and nodes in step with the
 * repository when they were changed in bulk outside of the manager (for instance by
 * propagation).
 */
public class CmCollaborationApiMetadataUtil {

    private CmCollaborationApiMetadataUtil() {
    }

    /**
     * Drops what the content manager keeps of the repository's nodes and of searches, so that
     * the next calls read the repository's new state.
     *
     * @param repositoryName the name of the repository that changed
     */
    public static void recalculate(String repositoryName) {
        // The node cache flush is scoped by the repository name, while the search cache flush
        // takes no name.
        CacheHelper.flushNodeCache(repositoryName);
        CacheHelper.flushSearchCache();
    }
}
