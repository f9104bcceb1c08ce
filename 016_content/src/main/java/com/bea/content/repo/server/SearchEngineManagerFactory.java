/*
 * Keeps a process-wide registry from repository name to its search engine manager. Integrations
 * call register, and lookups go through getInstance, which gives null for a repository that was
 * never registered.
 */
package com.bea.content.repo.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the full-text search engine manager of a repository. A search engine integration
 * registers its manager here; a repository without one has no full-text search, and its
 * full-text searches find nothing.
 */
public class SearchEngineManagerFactory {

    /**
     * Shared by all callers, so every access goes through the class-synchronized methods, because
     * HashMap does no locking of its own.
     */
    private static final Map<String, ISearchEngineManager> managers =
        new HashMap<String, ISearchEngineManager>();

    private SearchEngineManagerFactory() {
    }

    /**
     * @return the manager registered for the repository, or null when there is none
     */
    public static synchronized ISearchEngineManager getInstance(String repositoryName) {
        return managers.get(repositoryName);
    }

    /**
     * Registers (or, with null, removes) the manager of a repository.
     */
    public static synchronized void register(String repositoryName, ISearchEngineManager manager) {
        if (manager == null) {
            managers.remove(repositoryName);
        } else {
            managers.put(repositoryName, manager);
        }
    }
}
