/*
 * Lazily loads all items once through its adapter, with unsorted, unfiltered query criteria. Only
 * the sort and filter lists on its own context then shape the result. CMPagedResult writes
 * criteria to that context and calls reload, so the next getItems call runs the adapter again.
 * Iterators read getItems on every step, so they see a reload while in progress.
 */
package com.bea.content.paging.internal;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.SortCriteria;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * A paged list loading its items through an adapter when it is first iterated, sorted and
 * filtered by the criteria of its context (a copy of the context it was made in).
 *
 * @param <T> the item type
 */
public class PagedList<T> implements ISortableFilterablePagedList<T> {

    private final ContentContext context;
    private final ItemLoadingAdapter<T, ?> adapter;
    private List<T> items;

    public PagedList(ContentContext context, ItemLoadingAdapter<T, ?> adapter) {
        // Keeps the result of copy(), not the caller's context object, and a null context becomes
        // a new ContentContext. Later criteria therefore go through getContext.
        this.context = context == null ? new ContentContext() : context.copy();
        this.adapter = adapter;
    }

    public ContentContext getContext() {
        return context;
    }

    public ItemLoadingAdapter<T, ?> getAdapter() {
        return adapter;
    }

    /**
     * The sorted and filtered items (loaded once).
     */
    public synchronized List<T> getItems() {
        if (items == null) {
            try {
                // Reads all items from position 0. Repository failures become unchecked, so
                // iteration can carry them.
                items = adapter.fetchItems(new QueryMetadata(context, SortCriteria.UNSORTED, FilterCriteria.UNFILTERED),
                                           0, ContentListKeys.ALL_ITEMS, ContentListKeys.ALL_ITEMS).getItems();
            } catch (RepositoryException e) {
                throw new RepositoryRuntimeException(e);
            }
        }
        return items;
    }

    /**
     * Drops the loaded items; they are loaded again (with the context's current criteria) when
     * next asked for.
     */
    public synchronized void reload() {
        // Synchronized with getItems, so a load in progress finishes before the items are cleared.
        items = null;
    }

    public int fullSize() {
        return getItems().size();
    }

    /**
     * Not cached: each call loads all items again through the adapter.
     */
    public int nativeSize() {
        try {
            return adapter.nativeSize(new QueryMetadata(context, SortCriteria.UNSORTED, FilterCriteria.UNFILTERED),
                                      ContentListKeys.ALL_ITEMS);
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
    }

    public IPagedListIterator<T> iterator() {
        return new IPagedListIterator<T>() {
            // Position in getItems. After a reload it indexes into the new list, so items can be
            // skipped or repeated.
            private int next;

            public boolean hasNext() {
                return next < getItems().size();
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return getItems().get(next++);
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

            // Goes back to the start without reloading.
            public void reset() {
                next = 0;
            }
        };
    }

    @Override
    public String toString() {
        // The count shows only once items are loaded.
        return "PagedList[" + adapter.getItemClass().getName() + (items == null ? "" : "," + items.size()) + "]";
    }
}
