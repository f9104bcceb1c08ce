/*
 * Pairs the sort and filter criteria of one list request. The constructor replaces a null of
 * either with the shared UNSORTED or UNFILTERED constant, so both accessors never return null and
 * callers can test isUnsorted or isUnfiltered directly.
 */
package com.bea.content.spi;

import java.io.Serializable;

/**
 * The sort and filter criteria of a list request to a repository.
 */
public class QueryCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SortCriteria sortCriteria;
    private final FilterCriteria filterCriteria;

    public QueryCriteria(SortCriteria sortCriteria, FilterCriteria filterCriteria) {
        this.sortCriteria = sortCriteria == null ? SortCriteria.UNSORTED : sortCriteria;
        this.filterCriteria = filterCriteria == null ? FilterCriteria.UNFILTERED : filterCriteria;
    }

    public SortCriteria sortCriteria() {
        return sortCriteria;
    }

    public FilterCriteria filterCriteria() {
        return filterCriteria;
    }

    @Override
    public String toString() {
        return "QueryCriteria[" + sortCriteria + "," + filterCriteria + "]";
    }
}
