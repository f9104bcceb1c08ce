/*
 * Builds data repositories from an environment map and holds the one master repository. Each
 * repository is a DataRepositoryImpl that combines a metadata value, a PersistenceManager and an
 * optional filter. The master is built once with a name, a MemoryPersistenceManager and no filter,
 * and every caller shares it.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.repository.internal.DataRepositoryImpl;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;

import java.util.Map;

/**
 * Makes data repositories, and gives the master repository of the
 * application: the one the administration tools change, which hands each
 * change to the repositories of the services (campaigns, placeholders...)
 * that take the item.
 */
public class DataRepositoryFactory {

    /** Environment key: the persistent store, a {@link PersistenceManager}. */
    public static final String PERSISTENT_STORE_INSTANCE = "PERSISTENT_STORE_INSTANCE";

    /** Environment key: the filter of the items the repository takes, a {@link DataItemFilter}. */
    public static final String DATA_ITEM_FILTER = "DATA_ITEM_FILTER";

    /** Environment key: the description of the repository. */
    public static final String METADATA = "METADATA";

    /**
     * Created when the class loads, with no filter, so the master takes every item. All callers
     * get this same instance.
     */
    private static final MasterDataRepository MASTER =
        new DataRepositoryImpl("Master Data Repository", new MemoryPersistenceManager(), null);

    private DataRepositoryFactory() {
    }

    /**
     * Makes a repository from an environment: {@link #PERSISTENT_STORE_INSTANCE} (default: in
     * memory), {@link #DATA_ITEM_FILTER} (default: all items), {@link #METADATA}.
     * @param env the environment
     * @return DataRepository
     */
    public static DataRepository createDataRepository(Map env) {
        // Values of the wrong type count as absent, not as errors. A String under DATA_ITEM_FILTER
        // gives no filter, and any non-PersistenceManager under PERSISTENT_STORE_INSTANCE gives a
        // new in-memory store.
        Object store = env.get(PERSISTENT_STORE_INSTANCE);
        Object filter = env.get(DATA_ITEM_FILTER);
        return new DataRepositoryImpl(env.get(METADATA),
            store instanceof PersistenceManager ? (PersistenceManager) store : new MemoryPersistenceManager(),
            filter instanceof DataItemFilter ? (DataItemFilter) filter : null);
    }

    /**
     * Returns the master repository of the application.
     * @return MasterDataRepository
     */
    public static MasterDataRepository getMasterDataRepository() {
        return MASTER;
    }
}
