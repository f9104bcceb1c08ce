/*
 * Storage contract a data repository hands its work to. Each call receives the repository it acts
 * for. A change reports success as a Result, while a missing URI or a duplicate one is signalled
 * by a checked exception rather than by an error result.
 */
package com.bea.p13n.management.data.repository;

import java.util.List;

/**
 * The persistent store of a data repository.
 */
public interface PersistenceManager {

    DataItem getDataItem(DataRepository repo, String uri) throws DataItemNotFoundException, PersistenceException;

    /** Returns the items a query selects (all for null) as the result's data items. */
    Result query(DataRepository repo, DataItemQuery query) throws PersistenceException;

    Result createDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DuplicateDataItemException;

    Result updateDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DataItemNotFoundException;

    Result removeDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DataItemNotFoundException;

    Result clear(DataRepository repo) throws PersistenceException;
}
