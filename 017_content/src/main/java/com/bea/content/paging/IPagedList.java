package com.bea.content.paging;

/**
 * A list of items (nodes, types, versions, workflows...) that the content manager loads as it
 * is iterated, sorted and filtered by the criteria set on the content context it was made in.
 *
 * @param <T> the item type
 */
public interface IPagedList<T> extends Iterable<T> {

    /**
     * An iterator over the items, from the first.
     */
    IPagedListIterator<T> iterator();

    /**
     * The number of items the list holds after filtering.
     */
    int fullSize();
}
