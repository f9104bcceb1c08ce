package com.bea.p13n.management.data.repository;

/**
 * The master repository of the application: the one the administration tools and
 * propagation change. Changes made straight to its persistence manager reach the
 * repositories of the services only when they are refreshed.
 */
public interface MasterDataRepository extends DataRepository {

    /** Returns the persistent store of the repository. */
    PersistenceManager getPersistenceManager();

    /**
     * Hands the items held now to the repositories notified of its changes that want all
     * items: each creates or updates the items it accepts, and removes those it accepts that
     * the master no longer holds.
     * @throws PersistenceException if the items cannot be read
     */
    void refreshNotifiedDataRepositories() throws PersistenceException;
}
