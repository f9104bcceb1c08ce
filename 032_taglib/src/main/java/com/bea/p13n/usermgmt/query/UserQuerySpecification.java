/*
 * User query settings; the group path chooses which users, and a null group means all users.
 */
package com.bea.p13n.usermgmt.query;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.util.List;
import java.util.Locale;

/**
 * What a user query asks for: the users of the group of the path (all users
 * for "everyone"), see {@link QuerySpecification}, less some names.
 */
public class UserQuerySpecification extends QuerySpecification {

    private static final long serialVersionUID = 1L;

    public UserQuerySpecification(String groupPath, FilterMethod filterMethod, String filterString,
                                  Locale locale, SortOrder sortOrder, int maxResults) {
        // Passes null exclusions, which the superclass turns into an empty list.
        this(groupPath, filterMethod, filterString, locale, sortOrder, maxResults, null);
    }

    public UserQuerySpecification(String groupPath, FilterMethod filterMethod, String filterString,
                                  Locale locale, SortOrder sortOrder, int maxResults,
                                  List<String> excludedNames) {
        super(groupPath, filterMethod, filterString, locale, sortOrder, maxResults, excludedNames);
    }
}
