/*
 * Bundles the context with one sort and one filter criterion for an adapter call. Null criteria
 * are replaced by UNSORTED and UNFILTERED, so ItemSorter can test them without null checks.
 */
package com.bea.content.paging.internal;

import com.bea.content.ContentContext;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.SortCriteria;

/**
 * What a paged list asks its adapter for: the context, and how to sort and filter.
 */
public class QueryMetadata {

    /**
     * May be null, and ItemSorter then skips every context lookup.
     */
    private final ContentContext context;
    private final SortCriteria sortCriteria;
    private final FilterCriteria filterCriteria;

    public QueryMetadata(ContentContext context, SortCriteria sortCriteria, FilterCriteria filterCriteria) {
        this.context = context;
        this.sortCriteria = sortCriteria == null ? SortCriteria.UNSORTED : sortCriteria;
        this.filterCriteria = filterCriteria == null ? FilterCriteria.UNFILTERED : filterCriteria;
    }

    public ContentContext getContext() {
        return context;
    }

    public SortCriteria getSortCriteria() {
        return sortCriteria;
    }

    public FilterCriteria getFilterCriteria() {
        return filterCriteria;
    }
}
