package com.bea.p13n.pagination;

/**
 * The order of the items of a {@link SortablePagedResult}.
 */
public enum SortOrder {
    /** In the order the result was made with. */
    UNSORTED,
    /** Smallest first. */
    ASCENDING,
    /** Largest first. */
    DESCENDING
}
