/*
 * Wraps a caller's list in a ListItemLoadingAdapter inside a PagedList, so the items get sorted
 * and filtered by the context's criteria when the list is first iterated.
 */
package com.bea.content.paging;

import com.bea.content.ContentContext;
import com.bea.content.paging.internal.ListItemLoadingAdapter;
import com.bea.content.paging.internal.PagedList;

import java.util.List;

/**
 * Makes paged lists of items the caller has, sorted and filtered by the criteria of the
 * context.
 */
public class PagedListFactory {

    public PagedListFactory() {
    }

    /**
     * @param items the items, each of the item class
     */
    @SuppressWarnings("unchecked")
    public <T> ISortableFilterablePagedList<T> createPagedList(ContentContext context, Class<T> itemClass, List<?> items) {
        // The unchecked cast does not check the elements against itemClass. The adapter keeps this
        // list object, so later changes to it show up on the next load.
        return new PagedList<T>(context, new ListItemLoadingAdapter<T>(itemClass, (List<T>) items));
    }
}
