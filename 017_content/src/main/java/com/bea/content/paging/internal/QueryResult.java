/*
 * Wraps the items an adapter returns. A null list becomes empty, and getItems returns the held
 * list itself, not a copy.
 */
package com.bea.content.paging.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The items an adapter loaded for a paged list.
 *
 * @param <T> the item type
 */
public class QueryResult<T> {

    private final List<T> items;

    public QueryResult(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public List<T> getItems() {
        return items;
    }
}
