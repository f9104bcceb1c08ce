/*
 * Adapts the p13n internal ListPagedResult for the tools package. Both constructors pass the
 * element type, list and page size straight to the superclass. The second one then sorts the items
 * once, by calling the inherited reSort with the given order, property and locale.
 */
package com.bea.portal.tools.pagination;

import com.bea.p13n.pagination.SortOrder;

import java.util.List;
import java.util.Locale;

/**
 * A sortable, filterable paged result over a list, for the console tools. The paging, sorting
 * and filtering are those of {@link com.bea.p13n.pagination.internal.ListPagedResult}.
 *
 * @param <T> the type of the items
 */
public class ListPagedResult<T> extends com.bea.p13n.pagination.internal.ListPagedResult<T> {

    private static final long serialVersionUID = 1L;

    /**
     * @param elementType the class of the items
     * @param list the items; copied
     * @param pageSize the number of items per page
     */
    public ListPagedResult(Class<T> elementType, List<T> list, int pageSize) {
        super(elementType, list, pageSize);
    }

    /**
     * @param elementType the class of the items
     * @param list the items; copied
     * @param pageSize the number of items per page
     * @param sortOrder the order to sort the items in
     * @param sortProperty the property of the items to sort by
     * @param sortLocale the locale of the sorting
     */
    public ListPagedResult(Class<T> elementType, List<T> list, int pageSize, SortOrder sortOrder, String sortProperty,
        Locale sortLocale) {
        super(elementType, list, pageSize);
        // reSort can only run after the superclass constructor, which Java requires to come first;
        // this class does not keep the sort order, property or locale itself.
        reSort(sortOrder, sortProperty, sortLocale);
    }
}
