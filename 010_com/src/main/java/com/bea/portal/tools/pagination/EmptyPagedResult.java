/*
 * Builds a result with no items by handing ListPagedResult a null type, a null list and a page
 * size of zero.
 */
package com.bea.portal.tools.pagination;

/**
 * A paged result without items (one empty page), for lists that have nothing to show.
 *
 * @param <T> the type of the items
 */
public class EmptyPagedResult<T> extends ListPagedResult<T> {

    private static final long serialVersionUID = 1L;

    public EmptyPagedResult() {
        super(null, null, 0);
    }
}
