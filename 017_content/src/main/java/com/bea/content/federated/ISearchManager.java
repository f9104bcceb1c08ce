package com.bea.content.federated;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.util.Set;

/**
 * Searches the nodes of the configured repositories. A search runs in the repositories its
 * search paths name (in all when it has none).
 */
public interface ISearchManager {

    /**
     * The nodes the search finds, in the order of the search's sort criteria as each
     * repository applies them.
     */
    ISortableFilterablePagedList<Node> search(ContentContext context, Search search) throws RepositoryException;

    /**
     * The nodes the search finds, sorted by the search's sort criteria across all
     * repositories.
     */
    ISortableFilterablePagedList<Node> postSearchSort(ContentContext context, Search search) throws RepositoryException;

    /**
     * The system properties the repository can search by.
     */
    Set<Node.SYSTEM_PROPERTIES> getSearchableSystemProperties(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * The system properties the repository can sort search results by.
     */
    Set<Node.SYSTEM_PROPERTIES> getSortableSystemProperties(ContentContext context, String repositoryName)
        throws RepositoryException;
}
