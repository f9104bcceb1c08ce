/*
 * Carries a repository's answer to a list request: the item list and the criteria it was requested
 * with. It can be built either from a QueryCriteria or from separate sort and filter criteria, and
 * its shortcut accessors unwrap the criteria.
 */
package com.bea.content.spi.flexspi.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items a repository returns for a list request, with the criteria they were requested
 * with.
 *
 * @param <T> the item type
 */
public class QueryResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<T> results;
    private final QueryCriteria queryCriteria;

    /**
     * @param results the items
     * @param queryCriteria the criteria of the request
     */
    public QueryResult(List<T> results, QueryCriteria queryCriteria) {
        // The list is stored as passed rather than copied, so later changes to it show in
        // results(). A null list becomes an empty one, so size() in toString never fails.
        this.results = results == null ? new ArrayList<T>() : results;
        this.queryCriteria = queryCriteria == null
            ? new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED) : queryCriteria;
    }

    /**
     * @param results the items
     * @param sortCriteria how they were sorted
     * @param filterCriteria how they were filtered
     */
    public QueryResult(List<T> results, SortCriteria sortCriteria, FilterCriteria filterCriteria) {
        // Null sort or filter criteria here become UNSORTED or UNFILTERED through the
        // QueryCriteria constructor.
        this(results, new QueryCriteria(sortCriteria, filterCriteria));
    }

    public List<T> results() {
        return results;
    }

    public QueryCriteria queryCriteria() {
        return queryCriteria;
    }

    public SortCriteria sortCriteria() {
        return queryCriteria.sortCriteria();
    }

    public FilterCriteria filterCriteria() {
        return queryCriteria.filterCriteria();
    }

    @Override
    public String toString() {
        return "QueryResult[" + results.size() + " items," + queryCriteria + "]";
    }
}
