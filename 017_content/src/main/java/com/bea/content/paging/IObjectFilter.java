/*
 * Item filter supplied by the caller for CUSTOM filter criteria. setState receives the criteria's
 * string and locale before accept is asked about items, so an implementation keeps that state
 * between the calls.
 */
package com.bea.content.paging;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;

import java.util.Locale;
import java.util.Set;

/**
 * A filter of the items of paged lists made by the caller; put a java.util.List of them on
 * the context under {@link #OBJECT_FILTER_KEY} and add a {@link FilterCriteria} of method
 * CUSTOM.
 */
public interface IObjectFilter {

    String OBJECT_FILTER_KEY = "com.bea.content.paging.OBJECT_FILTERS";

    /**
     * The item classes the filter applies to.
     */
    Set<Class> getSupportedTypes(ContentContext context);

    /**
     * Called before filtering with the filter string and locale of the criteria.
     */
    void setState(ContentContext context, String filterString, Locale filterLocale);

    /**
     * Returns true to keep the item; an implementation may fail with RepositoryException.
     */
    boolean accept(ContentContext context, Object item) throws RepositoryException;
}
