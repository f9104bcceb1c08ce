/*
 * Immutable value that names a filter method, the string to match, the property it applies to and
 * the locale to match in. It holds no matching logic; the code that reads the criteria applies it.
 */
package com.bea.content.paging;

import com.bea.p13n.pagination.FilterMethod;

import java.io.Serializable;
import java.util.Locale;

/**
 * Keeps the items of a paged list whose property value matches a string (equals, begins
 * with, ends with, contains; case is ignored), or (method CUSTOM) that the object filters of
 * the context ({@link IObjectFilter#OBJECT_FILTER_KEY}) accept.
 */
public class FilterCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    /** No filtering. */
    public static final FilterCriteria UNFILTERED = new FilterCriteria(FilterMethod.UNFILTERED, null, null, null);

    private final FilterMethod filterMethod;
    private final String filterString;
    private final String propertyName;
    private final Locale locale;

    /**
     * No argument is checked; UNFILTERED passes null for the string, the property and the locale.
     */
    public FilterCriteria(FilterMethod filterMethod, String filterString, String propertyName, Locale locale) {
        this.filterMethod = filterMethod;
        this.filterString = filterString;
        this.propertyName = propertyName;
        this.locale = locale;
    }

    public FilterMethod getFilterMethod() {
        return filterMethod;
    }

    public String getFilterString() {
        return filterString;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isUnfiltered() {
        // A null method counts as unfiltered, so criteria built without a method filter nothing.
        return filterMethod == null || filterMethod == FilterMethod.UNFILTERED;
    }

    @Override
    public String toString() {
        // Fields are printed as they are, so null parts show as 'null'.
        return "FilterCriteria[" + propertyName + " " + filterMethod + " " + filterString + "]";
    }
}
