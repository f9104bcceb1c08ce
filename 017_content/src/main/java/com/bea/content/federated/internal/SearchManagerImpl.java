/*
 * Search entry point that checks the context and the search with NodeValidator and then hands both
 * to SearchLogic.searchList, so the two search methods differ only in the boolean they pass. The
 * queries for searchable and sortable system properties go straight to SearchLogic with no checks
 * here, and every result is returned as SearchLogic builds it.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.federated.ISearchManager;
import com.bea.content.federated.internal.delegate.SearchLogic;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.util.Set;

/**
 * The search manager of the content manager (see {@link SearchLogic}).
 */
public class SearchManagerImpl implements ISearchManager {

    public ISortableFilterablePagedList<Node> search(ContentContext context, Search search) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateSearch(search);
        // The third argument is false here and true in postSearchSort; that flag is all that
        // separates the two calls.
        return SearchLogic.searchList(context, search, false);
    }

    public ISortableFilterablePagedList<Node> postSearchSort(ContentContext context, Search search)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateSearch(search);
        return SearchLogic.searchList(context, search, true);
    }

    public Set<Node.SYSTEM_PROPERTIES> getSearchableSystemProperties(ContentContext context, String repositoryName)
        throws RepositoryException {
        // Neither the context nor the repository name is checked here, so a null of either reaches
        // SearchLogic as given.
        return SearchLogic.getSearchableSystemProperties(context, repositoryName);
    }

    public Set<Node.SYSTEM_PROPERTIES> getSortableSystemProperties(ContentContext context, String repositoryName)
        throws RepositoryException {
        return SearchLogic.getSortableSystemProperties(context, repositoryName);
    }
}
