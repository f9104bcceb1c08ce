package com.bea.content.repo.server;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.expression.FullTextSearch;

/**
 * A connection to a full-text search engine.
 */
public interface SearchEngine {

    /**
     * Runs a full-text query over the content of a repository.
     *
     * @param search the text and metadata criteria
     * @param repositoryId the repository whose content is searched
     * @param maxReturn the most ids returned; below 0 for no limit
     * @return the ids of the nodes found
     */
    ID[] executeQuery(FullTextSearch search, RepositoryId repositoryId, long maxReturn)
        throws RepositoryException;
}
