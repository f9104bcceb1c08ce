package com.bea.p13n.pagination;

/**
 * A paged result that can be both sorted and filtered.
 *
 * @param <T> the type of the items
 */
public interface SortableFilterablePagedResult<T> extends SortablePagedResult<T>, FilterablePagedResult<T> {
}
