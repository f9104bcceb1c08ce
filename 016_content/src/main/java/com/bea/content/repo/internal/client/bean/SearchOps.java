/*
 * Declares a local bean that runs a Search in a repository, returning an ID array, and indexes
 * content by path or type id; it extends EJBLocalObject directly.
 */
package com.bea.content.repo.internal.client.bean;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.expression.Search;

import javax.ejb.EJBLocalObject;

public interface SearchOps extends EJBLocalObject
{
    ID[] search(Search search, RepositoryId rid) throws RepositoryException;

    void indexContentByPath(RepositoryId rid, String path)
            throws RepositoryException;

    void indexContentByType(RepositoryId rid, Integer typeId)
            throws RepositoryException;
}
