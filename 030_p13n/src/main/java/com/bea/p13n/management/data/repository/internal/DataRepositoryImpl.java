/*
 * Repository that stores through a PersistenceManager and keeps an ordered set of other
 * repositories to notify. A create, update, remove or clear that its store answers with Result.OK
 * is replayed on every notified repository that accepts the item. Each replay is logged and never
 * affects the caller's result. Repositories registered as wanting everything are seeded with the
 * current items when they register, and refreshNotifiedDataRepositories brings them back in line
 * with the store after changes made straight to it.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data repository over a persistence manager, with a filter saying which
 * items it takes. A change it makes with success is handed to the
 * repositories notified of its changes that take the item; their failures
 * are logged, not passed on.
 */
public class DataRepositoryImpl implements MasterDataRepository {

    private static final Debug debug = Debug.getInstance(DataRepositoryImpl.class);

    private final Object metadata;
    private final PersistenceManager store;
    private final DataItemFilter filter;
    /**
     * Maps each notified repository to whether it wants the whole content. Insertion order is the
     * order of notification, and every access synchronizes on the map itself.
     */
    private final Map<DataRepository, Boolean> notified = new LinkedHashMap<DataRepository, Boolean>();

    public DataRepositoryImpl(Object metadata, PersistenceManager store, DataItemFilter filter) {
        this.metadata = metadata;
        this.store = store;
        this.filter = filter;
    }

    public Object getMetadata() {
        return metadata;
    }

    public PersistenceManager getPersistenceManager() {
        return store;
    }

    public void refreshNotifiedDataRepositories() throws PersistenceException {
        List<DataItem> items = query(null);
        // The master's items are indexed by URI to find what the other repositories still hold
        // after the master dropped it.
        Map<String, DataItem> held = new LinkedHashMap<String, DataItem>();
        for (DataItem item : items) {
            held.put(item.getUri(), item);
        }
        for (DataRepository other : others()) {
            Boolean wantsAll;
            synchronized (notified) {
                wantsAll = notified.get(other);
            }
            // Repositories registered with wantsAll false receive only single changes, never this
            // resync.
            if (!Boolean.TRUE.equals(wantsAll)) {
                continue;
            }
            for (DataItem item : other.query(null)) {
                // Removal comes first: an item the other repository accepts but the master no
                // longer has under that URI is removed, for example after a delete made straight
                // in the store.
                if (other.accepts(item) && !held.containsKey(item.getUri())) {
                    try {
                        log(other, other.removeDataItem(item));
                    } catch (Exception e) {
                        log(other, e);
                    }
                }
            }
            // Next, each master item the other repository accepts is updated there, or created
            // when it is missing, so the other repository ends up matching the master within its
            // filter.
            for (DataItem item : items) {
                if (other.accepts(item)) {
                    try {
                        try {
                            log(other, other.updateDataItem(item));
                        } catch (DataItemNotFoundException missing) {
                            log(other, other.createDataItem(item));
                        }
                    } catch (Exception e) {
                        log(other, e);
                    }
                }
            }
        }
    }

    public DataItem getDataItem(String uri) throws DataItemNotFoundException, PersistenceException {
        return store.getDataItem(this, uri);
    }

    public List<DataItem> query(DataItemQuery query) throws PersistenceException {
        // A null query returns every item; the store's Result is unwrapped into its item list.
        return store.query(this, query).getDataItems();
    }

    public boolean accepts(DataItem item) {
        // A null filter takes every item.
        return filter == null || filter.accepts(item);
    }

    public Result createDataItem(DataItem item) throws PersistenceException, DuplicateDataItemException {
        Result result = store.createDataItem(this, item);
        // Only the OK instance is passed on. An error result, or an exception thrown by the store,
        // stops before any notification and reaches the caller.
        if (result == Result.OK) {
            for (DataRepository other : others()) {
                if (other.accepts(item)) {
                    try {
                        // Each notified repository is tried on its own; a failure in one is logged
                        // and neither stops the rest nor changes the result returned.
                        log(other, other.createDataItem(item));
                    } catch (Exception e) {
                        log(other, e);
                    }
                }
            }
        }
        return result;
    }

    public Result updateDataItem(DataItem item) throws PersistenceException, DataItemNotFoundException {
        Result result = store.updateDataItem(this, item);
        if (result == Result.OK) {
            for (DataRepository other : others()) {
                if (other.accepts(item)) {
                    try {
                        try {
                            log(other, other.updateDataItem(item));
                        } catch (DataItemNotFoundException missing) {
                            // A notified repository that lacks the item gets it created instead,
                            // so an update also fills gaps.
                            log(other, other.createDataItem(item));
                        }
                    } catch (Exception e) {
                        log(other, e);
                    }
                }
            }
        }
        return result;
    }

    public Result removeDataItem(DataItem item) throws PersistenceException, DataItemNotFoundException {
        Result result = store.removeDataItem(this, item);
        if (result == Result.OK) {
            for (DataRepository other : others()) {
                if (other.accepts(item)) {
                    try {
                        log(other, other.removeDataItem(item));
                    } catch (Exception e) {
                        log(other, e);
                    }
                }
            }
        }
        return result;
    }

    public Result clear() throws PersistenceException {
        Result result = store.clear(this);
        if (result == Result.OK) {
            for (DataRepository other : others()) {
                try {
                    // clear reaches every notified repository, without the filter check that item
                    // changes use.
                    log(other, other.clear());
                } catch (Exception e) {
                    log(other, e);
                }
            }
        }
        return result;
    }

    public void addNotifiedDataRepository(DataRepository repository, boolean wantsAll) throws PersistenceException {
        synchronized (notified) {
            notified.put(repository, Boolean.valueOf(wantsAll));
        }
        if (wantsAll) {
            for (DataItem item : query(null)) {
                if (repository.accepts(item)) {
                    try {
                        // Seeding: each current item the new repository accepts is created there.
                        // A duplicate means the repository has the item already and is skipped;
                        // other failures leave the method.
                        log(repository, repository.createDataItem(item));
                    } catch (DuplicateDataItemException e) {
                        // has it already
                    }
                }
            }
        }
    }

    public void removeNotifiedDataRepository(DataRepository repository) {
        synchronized (notified) {
            notified.remove(repository);
        }
    }

    private DataRepository[] others() {
        synchronized (notified) {
            // The copy is taken under the lock, so the notification loops run without holding it
            // and are not disturbed by a repository added or removed in the meantime.
            return notified.keySet().toArray(new DataRepository[notified.size()]);
        }
    }

    private static void log(DataRepository other, Object outcome) {
        // Outcomes are always logged when debug is on; otherwise only error results and exceptions
        // are logged.
        if (debug.ON || (outcome instanceof Result && ((Result) outcome).isError()) || outcome instanceof Exception) {
            debug.out("Notified " + other.getMetadata() + ": " + outcome);
        }
    }

    public String toString() {
        return "DataRepository[" + metadata + ", " + filter + "]";
    }
}
