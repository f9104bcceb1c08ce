/*
 * Base for item sources. A subclass supplies loadItems, and fetchItems reloads everything on each
 * call, runs ItemSorter.sortAndFilter with the query and its context, and returns a window of the
 * result. nativeSize counts the loaded items without filtering.
 */
package com.bea.content.paging.internal;

import com.bea.content.RepositoryException;
import com.bea.content.paging.ContentListKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the items of a paged list (from a repository, or from a list the caller made). The
 * adapter applies the sort and filter criteria of the query.
 *
 * @param <T> the item type
 * @param <K> the type of the items' keys (usually ID)
 */
public abstract class ItemLoadingAdapter<T, K> {

    /**
     * Passed to ItemSorter, and through it to property sorters and to CMPagedResult for choosing
     * sortable properties.
     */
    private final Class<T> itemClass;

    protected ItemLoadingAdapter(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    public Class<T> getItemClass() {
        return itemClass;
    }

    /**
     * All items, unsorted and unfiltered.
     */
    protected abstract List<T> loadItems(QueryMetadata query) throws RepositoryException;

    /**
     * At most count items (all when negative) from position start (0 based) of the sorted and
     * filtered items.
     *
     * @param range {@link ContentListKeys#ALL_ITEMS}
     */
    public QueryResult<T> fetchItems(QueryMetadata query, int start, int count, int range) throws RepositoryException {
        // Both the query's own criteria and those on its context apply.
        List<T> all = ItemSorter.sortAndFilter(query, itemClass, loadItems(query));
        // A negative start becomes 0, and a start past the end gives an empty window. For example,
        // start 5 with count 10 over 12 items gives items 5..12.
        int from = Math.min(Math.max(0, start), all.size());
        // The sum is taken as a long so that a count near Integer.MAX_VALUE cannot wrap to a
        // negative end.
        int to = count < 0 ? all.size() : (int) Math.min((long) all.size(), (long) from + count);
        // Copied so that the returned list does not depend on the sorted list behind the subList
        // view.
        return new QueryResult<T>(new ArrayList<T>(all.subList(from, to)));
    }

    /**
     * The number of items before filtering.
     *
     * @param range {@link ContentListKeys#ALL_ITEMS}
     */
    public int nativeSize(QueryMetadata query, int range) throws RepositoryException {
        // Loads every item again just to count them, before any filtering.
        return loadItems(query).size();
    }
}
