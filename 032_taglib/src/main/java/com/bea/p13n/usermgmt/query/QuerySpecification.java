/*
 * Immutable settings shared by user and group queries. Null filter methods and sort orders fall
 * back to defaults, and the exclusion list is copied. getGroupName turns the tab-separated path
 * into the group the query concerns, which AtnGroupManager uses to choose its lookup.
 */
package com.bea.p13n.usermgmt.query;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What a user or group query asks for: a group path (a taxonomy whose first
 * level is "everyone" and whose last level is the group the query is about),
 * a filter on the names, the order of the result, the most names it may
 * hold and names it must not hold.
 */
public abstract class QuerySpecification implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String groupPath;
    private final FilterMethod filterMethod;
    private final String filterString;
    private final Locale locale;
    private final SortOrder sortOrder;
    private final int maxResults;
    private final List<String> excludedNames;

    protected QuerySpecification(String groupPath, FilterMethod filterMethod, String filterString,
                                 Locale locale, SortOrder sortOrder, int maxResults,
                                 List<String> excludedNames) {
        this.groupPath = groupPath;
        // Null becomes UNFILTERED and, below, null sort becomes ASCENDING, so readers never see
        // null for either.
        this.filterMethod = filterMethod == null ? FilterMethod.UNFILTERED : filterMethod;
        this.filterString = filterString;
        this.locale = locale;
        this.sortOrder = sortOrder == null ? SortOrder.ASCENDING : sortOrder;
        this.maxResults = maxResults;
        // Copied so that later changes to the caller's list do not alter the query; null becomes
        // an empty list.
        this.excludedNames = excludedNames == null ? new ArrayList<String>() : new ArrayList<String>(excludedNames);
    }

    /** Returns the names the result must not hold. */
    public List<String> getExcludedNames() {
        return excludedNames;
    }

    public String getGroupPath() {
        return groupPath;
    }

    /**
     * Returns the group the query is about: the last level of the path, or null when the
     * path names no group (null, or "everyone" alone).
     */
    public String getGroupName() {
        if (groupPath == null || groupPath.length() == 0) {
            return null;
        }
        // Levels are separated by tabs. For example, "everyone\tadmins\tops" gives "ops" and
        // "admins" alone gives "admins". "everyone\t" splits to just ["everyone"], because split
        // drops trailing empty strings, and so gives null.
        String[] levels = groupPath.split("\t");
        if (levels.length == 1 && "everyone".equals(levels[0])) {
            return null;
        }
        return levels[levels.length - 1];
    }

    public FilterMethod getFilterMethod() {
        return filterMethod;
    }

    public String getFilterString() {
        return filterString;
    }

    public Locale getLocale() {
        return locale;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    /** Returns the most names the result may hold; 0 or less for no limit. */
    public int getMaxResults() {
        return maxResults;
    }
}
