package com.bea.p13n.pagination;

import java.util.Locale;
import java.util.Set;

/**
 * A paged result whose items can be put in the order of one of their properties.
 *
 * @param <T> the type of the items
 */
public interface SortablePagedResult<T> extends PagedResult<T> {

    /** Returns the order of the items, {@link SortOrder#UNSORTED} when none was asked for. */
    SortOrder getSortOrder();

    /** Returns the property the items are sorted by, or null. */
    String getSortProperty();

    /** Returns the locale the sort compares text in, or null. */
    Locale getSortLocale();

    /** Returns the names of the properties the items can be sorted by. */
    Set<String> getSortableProperties();

    /**
     * Sorts the items again; reading starts over at the first page.
     * @param sortOrder the order
     * @param sortProperty the property to sort by
     * @param sortLocale the locale to compare text in, or null for the default one
     * @throws UnsupportedOperationException if the property cannot be sorted by
     */
    void reSort(SortOrder sortOrder, String sortProperty, Locale sortLocale)
        throws UnsupportedOperationException;
}
