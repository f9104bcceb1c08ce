/*
 * Adds the group query type to the common query settings; the group path, filter, order, cap and
 * exclusions are all handled by the superclass.
 */
package com.bea.p13n.usermgmt.query;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.util.List;
import java.util.Locale;

/**
 * What a group query asks for, see {@link QuerySpecification} and
 * {@link GroupQueryType}.
 */
public class GroupQuerySpecification extends QuerySpecification {

    private static final long serialVersionUID = 1L;

    private final GroupQueryType queryType;

    public GroupQuerySpecification(String groupPath, GroupQueryType queryType, FilterMethod filterMethod,
                                   String filterString, Locale locale, SortOrder sortOrder, int maxResults) {
        // A null exclusion list becomes an empty list in the superclass.
        this(groupPath, queryType, filterMethod, filterString, locale, sortOrder, maxResults, null);
    }

    public GroupQuerySpecification(String groupPath, GroupQueryType queryType, FilterMethod filterMethod,
                                   String filterString, Locale locale, SortOrder sortOrder, int maxResults,
                                   List<String> excludedNames) {
        super(groupPath, filterMethod, filterString, locale, sortOrder, maxResults, excludedNames);
        // A null query type falls back to ALL_GROUPS, which AtnGroupManager answers with every
        // group.
        this.queryType = queryType == null ? GroupQueryType.ALL_GROUPS : queryType;
    }

    /** All groups of the query type, unfiltered, in ascending order. */
    public GroupQuerySpecification(String groupPath, GroupQueryType queryType, int maxResults) {
        // Sets no filter string and no locale, so the filter and sort use whatever the paging code
        // does with a null locale.
        this(groupPath, queryType, FilterMethod.UNFILTERED, null, null, SortOrder.ASCENDING, maxResults);
    }

    public GroupQueryType getQueryType() {
        return queryType;
    }
}
