package com.bea.content.paging;

import java.util.Iterator;

/**
 * Iterates over a paged list.
 *
 * @param <T> the item type
 */
public interface IPagedListIterator<T> extends Iterator<T> {

    /**
     * Starts again from the first item.
     */
    void reset();
}
