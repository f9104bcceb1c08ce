/*
 * Names the context attribute keys the search resolvers read. The query or the expression override
 * supplies the search expression, isVersioned picks the versioned or the node resolver, and the
 * other keys control the property provider, result limit, sort, paths, context params and
 * in-memory sorting.
 */
package com.bea.content.manager.servlets.attribute.search;

import com.bea.content.manager.servlets.attribute.impl.ContentResolverConstants;

/**
 * Context attribute names used by the search attribute resolvers.
 */
public interface SearchResolverConstants extends ContentResolverConstants {
    // Query attributes
    public static final String ATTR_SEARCH_QUERY = "query";
    public static final String ATTR_PROPERTY_PROVIDER = "propertyProvider";
    public static final String ATTR_MAX_RESULTS = "maxResults";
    public static final String ATTR_SORT_BY = "sortBy";
    public static final String ATTR_CONTENT_CONTEXT_PARAMS = "contextParams";
    public static final String ATTR_IS_VERSIONED_SEARCH = "isVersioned";
    public static final String ATTR_EXPRESSION_OVERRIDE = "expressionOverride";
    public static final String ATTR_SEARCH_PATHS = "searchPaths";
    public static final String ATTR_IN_MEMORY_SORT = "sortInMemory";
}
