package com.bea.content.paging;

/**
 * A paged list whose items are sorted by the sort criteria of its context
 * ({@link ContentListKeys#SORT_CRITERIA_KEY}).
 *
 * @param <T> the item type
 */
public interface ISortablePagedList<T> extends IPagedList<T> {
}
