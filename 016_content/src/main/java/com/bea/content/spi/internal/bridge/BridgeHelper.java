/*
 * Translates query criteria and results in both directions between the two SPIs, with each public
 * method handing off to private helpers that rebuild sort and filter criteria entry by entry. Null
 * criteria become the unsorted and unfiltered constants, but a null result stays null, so callers
 * must check results and never criteria. The two directions are symmetric, so converting criteria
 * one way and back keeps each entry's property name, direction, filter method and value in the
 * same order.
 */
package com.bea.content.spi.internal.bridge;

import com.bea.content.spi.FilterCriteria;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.content.spi.SortCriteria;

/**
 * Converts query criteria and results between the flexible SPI
 * (com.bea.content.spi.flexspi.common) and the older SPI (com.bea.content.spi) that the
 * repository server speaks. The items of a result are passed on as they are.
 */
public class BridgeHelper {

    private BridgeHelper() {
    }

    /**
     * @return the older form of the criteria; null gives unsorted and unfiltered criteria
     */
    public static QueryCriteria createOldStyleQueryCriteria(
            com.bea.content.spi.flexspi.common.QueryCriteria criteria) {
        // Missing criteria mean no sorting and no filtering rather than an error, so the server
        // always receives a usable QueryCriteria.
        if (criteria == null) {
            return new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED);
        }
        return new QueryCriteria(createOldStyleSortCriteria(criteria.sortCriteria()),
                                 createOldStyleFilterCriteria(criteria.filterCriteria()));
    }

    /**
     * @return the flexible SPI form of the criteria; null gives unsorted and unfiltered criteria
     */
    public static com.bea.content.spi.flexspi.common.QueryCriteria createNewStyleQueryCriteria(
            QueryCriteria criteria) {
        if (criteria == null) {
            return new com.bea.content.spi.flexspi.common.QueryCriteria(
                com.bea.content.spi.flexspi.common.SortCriteria.UNSORTED,
                com.bea.content.spi.flexspi.common.FilterCriteria.UNFILTERED);
        }
        return new com.bea.content.spi.flexspi.common.QueryCriteria(
            createNewStyleSortCriteria(criteria.sortCriteria()),
            createNewStyleFilterCriteria(criteria.filterCriteria()));
    }

    /**
     * @return a flexible SPI result holding the same items and the criteria they were found with
     */
    public static <T> com.bea.content.spi.flexspi.common.QueryResult<T> createNewStyleQueryResult(
            QueryResult<T> result) {
        if (result == null) {
            return null;
        }
        // The result's criteria go through createNewStyleQueryCriteria, so a result that carries
        // null criteria comes back with unsorted, unfiltered criteria instead of null.
        return new com.bea.content.spi.flexspi.common.QueryResult<T>(
            result.results(), createNewStyleQueryCriteria(result.queryCriteria()));
    }

    /**
     * @return an older SPI result holding the same items and the criteria they were found with
     */
    public static <T> QueryResult<T> createOldStyleQueryResult(
            com.bea.content.spi.flexspi.common.QueryResult<T> result) {
        if (result == null) {
            return null;
        }
        return new QueryResult<T>(result.results(), createOldStyleQueryCriteria(result.queryCriteria()));
    }

    private static SortCriteria createOldStyleSortCriteria(
            com.bea.content.spi.flexspi.common.SortCriteria sort) {
        // Both null and an explicitly unsorted input map to the target SPI's UNSORTED constant, so
        // the output is that same constant in either case.
        if (sort == null || sort.isUnsorted()) {
            return SortCriteria.UNSORTED;
        }
        SortCriteria result = new SortCriteria();
        // Copies entries by index, which keeps sort precedence, so entry 0 stays the primary key.
        // For example, title ascending then created descending gives the same two entries in the
        // same order.
        for (int i = 0; i < sort.size(); i++) {
            result.add(sort.getPropertyName(i), sort.isAscending(i));
        }
        return result;
    }

    private static com.bea.content.spi.flexspi.common.SortCriteria createNewStyleSortCriteria(
            SortCriteria sort) {
        if (sort == null || sort.isUnsorted()) {
            return com.bea.content.spi.flexspi.common.SortCriteria.UNSORTED;
        }
        com.bea.content.spi.flexspi.common.SortCriteria result =
            new com.bea.content.spi.flexspi.common.SortCriteria();
        for (int i = 0; i < sort.size(); i++) {
            result.add(sort.getPropertyName(i), sort.isAscending(i));
        }
        return result;
    }

    private static FilterCriteria createOldStyleFilterCriteria(
            com.bea.content.spi.flexspi.common.FilterCriteria filter) {
        // As with sort criteria, null and an unfiltered input both collapse to the target SPI's
        // UNFILTERED constant.
        if (filter == null || filter.isUnfiltered()) {
            return FilterCriteria.UNFILTERED;
        }
        FilterCriteria result = new FilterCriteria();
        // Each filter entry is copied as its property name, filter method and value, and the
        // method and value are passed through as they are.
        for (int i = 0; i < filter.size(); i++) {
            result.add(filter.getPropertyName(i), filter.getFilterMethod(i), filter.getValue(i));
        }
        return result;
    }

    private static com.bea.content.spi.flexspi.common.FilterCriteria createNewStyleFilterCriteria(
            FilterCriteria filter) {
        if (filter == null || filter.isUnfiltered()) {
            return com.bea.content.spi.flexspi.common.FilterCriteria.UNFILTERED;
        }
        com.bea.content.spi.flexspi.common.FilterCriteria result =
            new com.bea.content.spi.flexspi.common.FilterCriteria();
        for (int i = 0; i < filter.size(); i++) {
            result.add(filter.getPropertyName(i), filter.getFilterMethod(i), filter.getValue(i));
        }
        return result;
    }
}
