/*
 * Implements the page navigation of PagedResult over a fixed item count, keeping only the page
 * size, the count and the current page number. Subclasses turn the current page number into items
 * through getCurrentPage. nextPage, previousPage and getPage first change the number and then call
 * getCurrentPage, so a subclass reads the page it finds in getCurrentPageNumber. Subclasses that
 * filter or reorder items call setTotalItemCount and setCurrentPageNumber to keep the page counts
 * consistent.
 */
package com.bea.p13n.pagination.internal;

import com.bea.p13n.pagination.PagedResult;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A paged result over a known number of items. Subclasses give the items of
 * the current page ({@link #getCurrentPage()}); this class keeps the page
 * size, the item count and the current page number (from 0, -1 before the
 * first page).
 *
 * @param <T> the type of the items
 */
public abstract class AbstractPagedResult<T> implements PagedResult<T> {

    private static final long serialVersionUID = 1L;

    private int pageSize;
    private int totalItemCount;
    private int currentPageNumber = -1;

    /**
     * @param pageSize the number of items per page; 0 or less puts all items on one page
     * @param totalItemCount the number of items
     */
    protected AbstractPagedResult(int pageSize, int totalItemCount) {
        this.pageSize = pageSize;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Returns the items of the current page ({@link #getCurrentPageNumber()}).
     * @return Iterator
     */
    protected abstract Iterator<T> getCurrentPage();

    /** Changes the number of items, e.g. after a filter. */
    protected void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    /** Moves to a page without reading it (-1: before the first page). */
    protected void setCurrentPageNumber(int pageNumber) {
        this.currentPageNumber = pageNumber;
    }

    /** Returns the page size in use: all items on one page when none was set. */
    protected int getEffectivePageSize() {
        // Never returns 0, so getPageCount can divide by it. With no page size set and 0 items the
        // size is 1, giving 0 pages; with 25 items it is 25, giving one page.
        return pageSize > 0 ? pageSize : Math.max(totalItemCount, 1);
    }

    public int getPageSize() {
        // Unlike getEffectivePageSize, this reports 0 when no size was set and there are no items.
        return pageSize > 0 ? pageSize : totalItemCount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public int getPageCount() {
        int size = getEffectivePageSize();
        // Ceiling division: 25 items at size 10 give (25 + 10 - 1) / 10 = 3 pages, and 0 items
        // give 0 pages.
        return (totalItemCount + size - 1) / size;
    }

    public boolean isCompleteResults() {
        return true;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public boolean hasNextPage() {
        // From -1 before reading, the first call asks whether page 0 exists, so an empty result
        // has no next page.
        return currentPageNumber + 1 < getPageCount();
    }

    public Iterator<T> nextPage() throws NoSuchElementException {
        if (!hasNextPage()) {
            throw new NoSuchElementException("No page after " + currentPageNumber);
        }
        currentPageNumber++;
        return getCurrentPage();
    }

    public boolean hasPreviousPage() {
        // Page 0 and the position before it (-1) both have no previous page.
        return currentPageNumber > 0;
    }

    public Iterator<T> previousPage() throws NoSuchElementException {
        if (!hasPreviousPage()) {
            throw new NoSuchElementException("No page before " + currentPageNumber);
        }
        currentPageNumber--;
        return getCurrentPage();
    }

    public boolean isGetPageSupported() {
        return true;
    }

    public boolean hasPage(int pageNumber) {
        return pageNumber >= 0 && pageNumber < getPageCount();
    }

    public Iterator<T> getPage(int pageNumber) throws IndexOutOfBoundsException {
        if (!hasPage(pageNumber)) {
            throw new IndexOutOfBoundsException("No page " + pageNumber + " of " + getPageCount());
        }
        currentPageNumber = pageNumber;
        return getCurrentPage();
    }

    public void close() {
    }

    /**
     * Changes the page size; reading starts over at the first page.
     */
    public void resize(int pageSize) throws IllegalArgumentException {
        if (pageSize < 1) {
            throw new IllegalArgumentException("Page size must be positive: " + pageSize);
        }
        this.pageSize = pageSize;
        // Reading goes back to before the first page because the old page number would point at
        // other items under the new size.
        currentPageNumber = -1;
    }
}
