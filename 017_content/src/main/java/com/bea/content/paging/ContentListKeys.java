/*
 * Holds constants only: the context keys for sort criteria, filter criteria and batch size that
 * paged lists read, -1 for the range of all items, and 100 as the default batch size.
 */
package com.bea.content.paging;

/**
 * Names of the content context parameters that paged lists read, and the item range
 * constants.
 */
public final class ContentListKeys {

    /** java.util.List of {@link SortCriteria}, most significant first. */
    public static final String SORT_CRITERIA_KEY = "com.bea.content.paging.SORT_CRITERIA";

    /** java.util.List of {@link FilterCriteria}; an item must pass all of them. */
    public static final String FILTER_CRITERIA_KEY = "com.bea.content.paging.FILTER_CRITERIA";

    /** Integer: how many items a list loads at a time. */
    public static final String BATCH_LOADING_SIZE_KEY = "com.bea.content.paging.BATCH_LOADING_SIZE";

    /** The range of all items of a list. */
    public static final int ALL_ITEMS = -1;

    /** The batch size used when none is set. */
    public static final int DEFAULT_BATCH_LOADING_SIZE = 100;

    private ContentListKeys() {
    }
}
