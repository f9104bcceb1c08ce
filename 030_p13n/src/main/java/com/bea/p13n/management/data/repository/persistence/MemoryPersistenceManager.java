/*
 * Map-based PersistenceManager that keeps a repository's items in memory, keyed by URI. Every
 * method is synchronized on the instance, so each call is atomic with respect to the others. The
 * repository argument is used only to build exceptions. Changes return Result.OK, and a missing or
 * duplicate URI is thrown as an exception.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the items of a repository in memory, by URI. Subclasses act on the
 * items after they are stored (e.g. parse them).
 */
public class MemoryPersistenceManager implements PersistenceManager {

    /**
     * LinkedHashMap keeps first-insertion order, which query returns. An update replaces the value
     * under the same key and keeps its place.
     */
    private final Map<String, DataItem> items = new LinkedHashMap<String, DataItem>();

    public MemoryPersistenceManager() {
    }

    public synchronized DataItem getDataItem(DataRepository repo, String uri)
        throws DataItemNotFoundException, PersistenceException
    {
        DataItem item = items.get(uri);
        if (item == null) {
            throw new DataItemNotFoundException(uri);
        }
        return item;
    }

    public synchronized Result query(DataRepository repo, DataItemQuery query) throws PersistenceException {
        List<DataItem> result = new ArrayList<DataItem>();
        for (DataItem item : items.values()) {
            // A null query selects every item.
            if (query == null || query.matches(item)) {
                result.add(item);
            }
        }
        // The list is a fresh copy, so callers can iterate it while the map changes; the items in
        // it are the same objects as in the map, not copies.
        return new Result(result);
    }

    public synchronized Result createDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DuplicateDataItemException
    {
        // Duplicates are found by URI: a different object with the same URI counts as a duplicate.
        if (items.containsKey(item.getUri())) {
            throw new DuplicateDataItemException(repo, item);
        }
        items.put(item.getUri(), item);
        return Result.OK;
    }

    public synchronized Result updateDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DataItemNotFoundException
    {
        if (!items.containsKey(item.getUri())) {
            throw new DataItemNotFoundException(repo, item);
        }
        items.put(item.getUri(), item);
        return Result.OK;
    }

    public synchronized Result removeDataItem(DataRepository repo, DataItem item)
        throws PersistenceException, DataItemNotFoundException
    {
        // remove returns null when nothing is stored under the URI, which serves as the existence
        // check.
        if (items.remove(item.getUri()) == null) {
            throw new DataItemNotFoundException(repo, item);
        }
        return Result.OK;
    }

    public synchronized Result clear(DataRepository repo) throws PersistenceException {
        // Clearing an empty store still returns OK.
        items.clear();
        return Result.OK;
    }
}
