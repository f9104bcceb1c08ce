package com.bea.p13n.pagination;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A result that is read a page at a time. Pages are numbered from 0; before
 * the first page is read the current page number is -1.
 *
 * @param <T> the type of the items
 */
public interface PagedResult<T> extends Serializable {

    /** Returns the number of items per page. */
    int getPageSize();

    /** Returns the number of items of the whole result. */
    int getTotalItemCount();

    /** Returns the number of pages. */
    int getPageCount();

    /** Tells whether the result holds every item found (it was not cut short). */
    boolean isCompleteResults();

    /** Returns the number of the page read last, or -1 before the first page. */
    int getCurrentPageNumber();

    /** Tells whether there is a page after the current one. */
    boolean hasNextPage();

    /**
     * Moves to the next page and returns its items.
     * @throws NoSuchElementException if there is no next page
     */
    Iterator<T> nextPage() throws NoSuchElementException;

    /** Tells whether there is a page before the current one. */
    boolean hasPreviousPage();

    /**
     * Moves to the previous page and returns its items.
     * @throws NoSuchElementException if there is no previous page
     */
    Iterator<T> previousPage() throws NoSuchElementException;

    /** Tells whether pages can be read by number ({@link #getPage(int)}). */
    boolean isGetPageSupported();

    /** Tells whether there is a page of the given number. */
    boolean hasPage(int pageNumber);

    /**
     * Moves to the page of the given number and returns its items.
     * @throws IndexOutOfBoundsException if there is no such page
     * @throws UnsupportedOperationException if pages cannot be read by number
     */
    Iterator<T> getPage(int pageNumber) throws IndexOutOfBoundsException, UnsupportedOperationException;

    /** Frees what the result holds; it is not read after. */
    void close();

    /**
     * Changes the number of items per page.
     * @throws IllegalArgumentException if the size is not positive
     */
    void resize(int pageSize) throws IllegalArgumentException;
}
