/*
 * A persistence error for a URI that a repository does not hold.
 */
package com.bea.p13n.management.data.repository;

/**
 * Thrown when a repository has no item of the URI.
 */
public class DataItemNotFoundException extends PersistenceException {

    private static final long serialVersionUID = 1L;

    public DataItemNotFoundException(String message) {
        super(message);
    }

    /**
     * The message is only the item's URI.
     */
    public DataItemNotFoundException(DataRepository repo, DataItem item) {
        super(item.getUri());
    }
}
