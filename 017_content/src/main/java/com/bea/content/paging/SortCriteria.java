/*
 * Holds one sort property, its order and an optional collation locale. ItemSorter drops criteria
 * whose property is null and applies the rest in list order.
 */
package com.bea.content.paging;

import com.bea.p13n.pagination.SortOrder;

import java.io.Serializable;
import java.util.Locale;

/**
 * Sorts the items of a paged list by one property (a system property such as cm_nodeName, a
 * property of the node, or a bean property of other items).
 */
public class SortCriteria implements Serializable {

    /**
     * Fixed so that serialized criteria stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** No sorting. */
    public static final SortCriteria UNSORTED = new SortCriteria(null, null);

    private final SortOrder sortOrder;
    private final String propertyName;
    private final Locale locale;

    public SortCriteria(SortOrder sortOrder, String propertyName) {
        this(sortOrder, propertyName, null);
    }

    /**
     * Any argument may be null. A null locale makes ItemSorter collate in the default locale, and
     * any order other than DESCENDING sorts ascending.
     */
    public SortCriteria(SortOrder sortOrder, String propertyName, Locale locale) {
        this.sortOrder = sortOrder;
        this.propertyName = propertyName;
        this.locale = locale;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Only the property name decides this, so new SortCriteria(SortOrder.DESCENDING, null) is
     * unsorted as well.
     */
    public boolean isUnsorted() {
        return propertyName == null;
    }

    @Override
    public String toString() {
        return "SortCriteria[" + propertyName + " " + sortOrder + "]";
    }
}
