package com.bea.content.repo.server;

import com.bea.content.federated.IRepositoryConfig;

/**
 * Gives access to the full-text search engine that indexes a repository.
 */
public interface ISearchEngineManager {

    /**
     * Connects to the search engine for the repository configured as given.
     *
     * @return the engine, or null when it cannot be reached
     */
    SearchEngine connect(IRepositoryConfig repositoryConfig) throws Exception;
}
