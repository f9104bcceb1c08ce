package com.bea.content.paging;

import com.bea.content.paging.internal.ItemLoadingAdapter;

/**
 * A paged list whose items are sorted and filtered by the criteria of its context
 * ({@link ContentListKeys#SORT_CRITERIA_KEY}, {@link ContentListKeys#FILTER_CRITERIA_KEY}).
 *
 * @param <T> the item type
 */
public interface ISortableFilterablePagedList<T> extends ISortablePagedList<T> {

    /**
     * The adapter the list loads its items through.
     */
    ItemLoadingAdapter<T, ?> getAdapter();

    /**
     * The number of items before filtering.
     */
    int nativeSize();
}
