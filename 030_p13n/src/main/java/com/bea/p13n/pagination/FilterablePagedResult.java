package com.bea.p13n.pagination;

import java.util.Locale;
import java.util.Set;

/**
 * A paged result whose items can be narrowed to those whose property matches a string.
 *
 * @param <T> the type of the items
 */
public interface FilterablePagedResult<T> extends PagedResult<T> {

    /** Returns how the items are filtered, {@link FilterMethod#UNFILTERED} when they are not. */
    FilterMethod getFilterMethod();

    /** Returns the string the items are filtered with, or null. */
    String getFilterString();

    /** Returns the property the items are filtered on, or null. */
    String getFilterProperty();

    /** Returns the locale the filter compares text in, or null. */
    Locale getFilterLocale();

    /** Returns the names of the properties the items can be filtered on. */
    Set<String> getFilterableProperties();

    /** Returns the filter methods this result supports. */
    Set<FilterMethod> getSupportedFilterMethods();

    /**
     * Filters the items again; reading starts over at the first page.
     * @param filterMethod how to compare; UNFILTERED keeps all items
     * @param filterString the string to compare with
     * @param filterProperty the property to compare
     * @param filterLocale the locale to compare text in, or null for the default one
     * @throws UnsupportedOperationException if the result cannot be filtered that way
     * @throws IllegalArgumentException if the method or property is not supported
     */
    void reFilter(FilterMethod filterMethod, String filterString, String filterProperty, Locale filterLocale)
        throws UnsupportedOperationException, IllegalArgumentException;
}
