package com.bea.content.spi;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;

/**
 * The search operation of a repository of the first service provider interface.
 */
public interface SearchOps {

    /**
     * The ids of the nodes the search finds, in the order of the search's sort criteria.
     */
    ID[] search(Search search) throws RepositoryException;
}
