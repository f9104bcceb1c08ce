/*
 * Serves a fixed caller-made list as the item source, handing out a fresh copy on each load.
 */
package com.bea.content.paging.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the items of a paged list from a list.
 *
 * @param <T> the item type
 */
public class ListItemLoadingAdapter<T> extends ItemLoadingAdapter<T, Object> {

    private final List<T> items;

    public ListItemLoadingAdapter(Class<T> itemClass, List<T> items) {
        super(itemClass);
        // A null list becomes empty. Otherwise the caller's list object is kept, and later changes
        // to it appear on the next load.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    protected List<T> loadItems(QueryMetadata query) {
        // A new list each time, so sorting and windowing never touch the held list.
        return new ArrayList<T>(items);
    }
}
