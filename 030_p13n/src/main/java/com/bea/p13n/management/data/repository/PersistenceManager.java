package com.bea.p13n.management.data.repository;

import java.util.List;

/**
 * The persistent store of a data repository.
 */
public interface PersistenceManager {

    DataItem getDataItem(DataRepository repo, String uri) throws DataItemNotFoundException, PersistenceException;

    List<DataItem> query(DataRepository repo, DataItemQuery query) throws PersistenceException;

    Result createDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DuplicateDataItemException;

    Result updateDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DataItemNotFoundException;

    Result removeDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DataItemNotFoundException;

    Result clear(DataRepository repo) throws PersistenceException;
}
