package com.bea.welbetia.helpers;

/**
 * What a page search looks for: pages, books or both.
 */
public enum PageSearchType {
    /**
     * PAGES_AND_BOOKS is its own value, not a combination of the other two.
     */
    PAGES,
    BOOKS,
    PAGES_AND_BOOKS
}
