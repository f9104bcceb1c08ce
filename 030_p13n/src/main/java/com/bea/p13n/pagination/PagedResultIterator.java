package com.bea.p13n.pagination;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over all items of a paged result, page after page, from the first page.
 *
 * @param <T> the type of the items
 */
public class PagedResultIterator<T> implements Iterator<T> {

    private final PagedResult<T> pagedResult;
    private Iterator<T> page;

    /**
     * @param pagedResult the result to read; reading starts at its first page
     */
    public PagedResultIterator(PagedResult<T> pagedResult) {
        this.pagedResult = pagedResult;
        reset();
    }

    /** Starts over at the first page. */
    public void reset() {
        page = null;
        if (pagedResult.isGetPageSupported()) {
            if (pagedResult.hasPage(0)) {
                page = pagedResult.getPage(0);
            }
        } else {
            // On the first page already: step forward so that stepping back reads it again.
            if (pagedResult.getCurrentPageNumber() == 0 && pagedResult.hasNextPage()) {
                pagedResult.nextPage();
            }
            while (pagedResult.hasPreviousPage()) {
                page = pagedResult.previousPage();
            }
            if (page == null && pagedResult.getCurrentPageNumber() < 0 && pagedResult.hasNextPage()) {
                page = pagedResult.nextPage();
            }
        }
    }

    public boolean hasNext() {
        while (page == null || !page.hasNext()) {
            if (!pagedResult.hasNextPage()) {
                return false;
            }
            page = pagedResult.nextPage();
        }
        return true;
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return page.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
