/*
 * A persistence error for a URI that a repository already holds.
 */
package com.bea.p13n.management.data.repository;

/**
 * Thrown when a repository has an item of the URI already.
 */
public class DuplicateDataItemException extends PersistenceException {

    private static final long serialVersionUID = 1L;

    public DuplicateDataItemException(String message) {
        super(message);
    }

    public DuplicateDataItemException(DataRepository repo, DataItem item) {
        // The message is only the item's URI.
        super(item.getUri());
    }
}
