/*
 * Content manager paged result. It extends SortableFilterablePagedResult with page access, reset,
 * the filtered size and a batch loading size. It also reports which properties and filter methods
 * the repository handles natively. The page size comes from the context under PAGE_SIZE_KEY, with
 * 10 as the default.
 */
package com.bea.content.paging;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.util.Iterator;
import java.util.Set;

/**
 * A paged result over a paged list of the content manager: pages of the list's items, which
 * can be sorted and filtered again.
 *
 * @param <T> the item type
 */
public interface ICMPagedResult<T> extends SortableFilterablePagedResult<T> {

    /** Integer content context parameter: the number of items per page. */
    String PAGE_SIZE_KEY = "com.bea.content.paging.PAGE_SIZE";

    /** The page size used when none is set. */
    int DEFAULT_PAGE_SIZE = 10;

    /**
     * The items of the current page (of the first page before any page was read).
     */
    Iterator<T> currentPage();

    /**
     * Loads the items again and goes back to before the first page.
     */
    void reset();

    /**
     * The number of items after filtering.
     */
    int getFullSize();

    /**
     * The number of items loaded from the list at a time.
     */
    int getBatchLoadingSize();

    /**
     * Sets how many items are loaded at a time; getBatchLoadingSize reads the size back.
     */
    void setBatchLoadingSize(int requestedSize);

    /**
     * The properties the repository sorts by itself.
     */
    Set<String> getNativeSortableProperties();

    /**
     * The properties the repository filters by itself.
     */
    Set<String> getNativeFilterableProperties();

    /**
     * The filter methods the repository applies itself.
     */
    Set<FilterMethod> getNativeFilterMethods();
}
