package com.bea.p13n.management.data.repository;

import java.util.List;

/**
 * A repository of data items. Changes made to it reach its persistent store
 * and the repositories notified of its changes.
 */
public interface DataRepository {

    /** Returns the description of the repository, or null. */
    Object getMetadata();

    /**
     * Returns the item of a URI.
     * @throws DataItemNotFoundException if there is none
     * @throws PersistenceException if the store fails
     */
    DataItem getDataItem(String uri) throws DataItemNotFoundException, PersistenceException;

    /**
     * Returns the items a query selects (all for null).
     * @throws PersistenceException if the store fails
     */
    List<DataItem> query(DataItemQuery query) throws PersistenceException;

    /** Stores a new item. */
    Result createDataItem(DataItem item) throws PersistenceException, DuplicateDataItemException;

    /** Replaces a stored item. */
    Result updateDataItem(DataItem item) throws PersistenceException, DataItemNotFoundException;

    /** Removes a stored item. */
    Result removeDataItem(DataItem item) throws PersistenceException, DataItemNotFoundException;

    /** Removes all items. */
    Result clear() throws PersistenceException;

    /** Tells whether the repository takes items like this one (see its filter). */
    boolean accepts(DataItem item);

    /**
     * Makes another repository hear of the changes of this one: each item this one
     * creates, updates or removes that the other accepts.
     * @param repository the other repository
     * @param wantsAll whether the other repository gets the items this one holds now, too
     * @throws PersistenceException if the items held now cannot be handed over
     */
    void addNotifiedDataRepository(DataRepository repository, boolean wantsAll) throws PersistenceException;

    /** Stops handing changes to another repository. */
    void removeNotifiedDataRepository(DataRepository repository);
}
