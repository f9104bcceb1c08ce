package com.bea.jsptools.util;

import com.bea.netuix.application.util.NonSerializingCacheWrapper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * A service that the portlets can use to store their last paged results
 * in between requests, optionally separated by a scope.
 *
 * Use the factory to get the service implementation. The results live in the same session cache
 * as those of com.bea.welbetia.util.PagedResultService, so the two services see each other's
 * results.
 */
public interface PagedResultService {
    /**
     * Retrieves the scoped last delivery result from the session.
     *
     * @param request the servlet request from which to extract the session
     * @param scope the scope to use while retrieving the object
     * @param key the key of the object to retrieve out of the session
     * @param <T> the type of the items of the paged result (for callers that name it)
     * @return the associated paged result, raw so that callers may cast it to its item type
     */
    public <T> PagedResult getScopedPagedResult(HttpServletRequest request, String scope, String key);

    /**
     * Retrieves the last delivery result from the session.
     *
     * @param request the servlet request from which to extract the session
     * @param key the key of the object to retrieve out of the session
     * @param <T> the type of the items of the paged result (for callers that name it)
     * @return the associated paged result, raw so that callers may cast it to its item type
     */
    public <T> PagedResult getPagedResult(HttpServletRequest request, String key);

    /**
     * Adds a paged result to the session for later use.
     *
     * @param request the servlet request from which to extract the session
     * @param scope the scope to use while inserting the object
     * @param key the key to use when inserting the paged result into the session
     * @param pagedResult the actual paged result to insert
     * @param <T> the type of the paged result
     */
    public <T> void setScopedPagedResult(HttpServletRequest request, String scope, String key, PagedResult<T> pagedResult);

    /**
     * Adds a paged result to the session for later use.
     *
     * @param request the servlet request from which to extract the session
     * @param key the key to use when inserting the paged result into the session
     * @param pagedResult the actual paged result to insert
     * @param <T> the type of the paged result
     */
    public <T> void setPagedResult(HttpServletRequest request, String key, PagedResult<T> pagedResult);

     /**
     * Clears all the state from the session.
     *
     * @param request the servlet request from which to extract the session
     */
    public void clear(HttpServletRequest request);

    /**
     * Clears ALL the state from the session.
     *
     * @param request the servlet request from which to extract the session
     */
    public void clearPagedResults(HttpServletRequest request);

    /**
     * Clears all the scoped state from the session.
     *
     * @param request the servlet request from which to extract the session
     * @param scope the scope to use to limit the search
     */
    public void clearScopedPagedResults(HttpServletRequest request, final String scope);

    /**
     * Clears the given state from the session.
     *
     * @param request the servlet request from which to extract the session
     * @param key the key for which to clear the paged result
     */
    public void clearPagedResults(HttpServletRequest request, String key);

    /**
     * Clears the given scoped state from the session.
     *
     * @param request the servlet request from which to extract the session
     * @param scope the scope to use to limit the search
     * @param key the key for which to clear the paged result
     */
    public void clearScopedPagedResults(HttpServletRequest request, final String scope, final String key);

    /**
     * Clears the given state from the session. This also clears all keys which follow the format "key.*" where the
     * double quotes do not get matched if they exist.
     *
     * This method is useful for clearing all sub-keys for a given key when they follow a certain format.
     *
     * @param request the servlet request from which to extract the session
     * @param key the key for which to clear the paged result
     */
    public void clearPagedResultsAtAndBelowParent(HttpServletRequest request, String key);

    /**
     * Clears the given scoped state from the session. This also clears all keys which follow the format "key.*" where the
     * double quotes do not get matched if they exist.
     *
     * This method is useful for clearing all sub-keys for a given key when they follow a certain format.
     *
     * @param request the servlet request from which to extract the session
     * @param scope the scope to use to limit the search
     * @param key the key for which to clear the paged result
     */
    public void clearScopedPagedResultsAtAndBelowParent(HttpServletRequest request, final String scope, String key);

    /**
     * The factory that provides you access to the PagedResultService.
     */
    static class Factory {
        /**
         * Every caller gets this one instance; per-user data lives in the session, not in the
         * service.
         */
        private static PagedResultService pagedResultService = new DefaultPagedResultServiceImpl();

        private Factory() {}

        public static PagedResultService getInstance() {
            return pagedResultService;
        }
    }


    /**
     * The default implementation of the PagedResultService. It keeps the paged results
     * in a non-serializing cache wrapper stored in the session.
     */
    class DefaultPagedResultServiceImpl implements PagedResultService {
        /**
         * Session attribute name for the cache; clear removes it, and put and remove set it.
         */
        private static final String KEY = "PAGED_RESULT_SERVICE_NO_REPLICATION";
        private static final String SCOPE_DELIMITER = "__";

        protected DefaultPagedResultServiceImpl() {}

        /**
         * Retrieves the cache holding the paged results from the session.
         *
         * @param request the servlet request from which to extract the session
         * @param <T> the type of the object to cast the cache to
         * @return the cache wrapper holding a Map from keys to paged results
         */
        @SuppressWarnings("unchecked")
        protected synchronized <T> NonSerializingCacheWrapper<Map<String, PagedResult<T>>> getCache(HttpServletRequest request) {
            // synchronized locks the one shared service instance, so this lookup runs one caller
            // at a time across all sessions; map changes made after it returns are outside the
            // lock.
            NonSerializingCacheWrapper<Map<String, PagedResult<T>>> cache = ObjectUtilities.
                    implicitCast(request.getSession().getAttribute(KEY));

            // A new cache is not stored in the session here; only put and remove store it, so a
            // get on an empty cache returns null and leaves no attribute. request.getSession()
            // still creates a session if none exists.
            if (cache == null) {
                cache = new NonSerializingCacheWrapper<Map<String, PagedResult<T>>>(new HashMap<String, PagedResult<T>>());
            }
            Map<String, PagedResult<T>> map = cache.getCache();
            if (map == null) {
                map = new HashMap<String, PagedResult<T>>();
                cache.setCache(map);
            }
            return cache;
        }

        /**
         * Adds a new paged result to the cache that can be used later.
         *
         * @param request the servlet request from which to extract the session
         * @param key the key to use when adding this paged result to the map
         * @param value the actual paged result
         */
        protected <T> void put(HttpServletRequest request, String key, PagedResult<T> value) {
            NonSerializingCacheWrapper<Map<String, PagedResult<T>>> cache = getCache(request);
            cache.getCache().put(key, value);
            // Setting the attribute again stores a newly created cache and tells the container the
            // attribute changed.
            request.getSession().setAttribute(KEY, cache);
        }

        /**
         * Retrieves a value from the cache, if it exists.
         *
         * @param request the servlet request from which to extract the session
         * @param key the key to use when retrieving the paged result from the map
         * @return the paged result, if it exists
         */
        protected <T> PagedResult<T> get(HttpServletRequest request, String key) {
            NonSerializingCacheWrapper<Map<String, PagedResult<T>>> cache = getCache(request);
            return cache.getCache().get(key);
        }

        /**
         * Retrieves all keys from the cache which start with the provided prefix.
         *
         * @param request the servlet request from which to extract the session
         * @param keyStartsWith the prefix the keys have to start with
         * @return the matching keys
         */
        protected <T> List<String> getStartingWith(HttpServletRequest request, String keyStartsWith) {
            List<String> matchingKeys = new ArrayList<String>();
            NonSerializingCacheWrapper<Map<String, PagedResult<T>>> cache = getCache(request);
            Set<String> keys = cache.getCache().keySet();
            // Matches are collected first and removed later, because removing from a HashMap while
            // iterating its key set throws ConcurrentModificationException.
            for (Object key : keys) {
                String k = (String) key;
                if (k.startsWith(keyStartsWith)) {
                    matchingKeys.add(k);
                }
            }
            return matchingKeys;
        }

        /**
         * Removes values from the cache, if they exist.
         *
         * @param request the servlet request from which to extract the session
         * @param keys the list of keys to remove
         */
        protected <T> void remove(HttpServletRequest request, List<String> keys) {
            NonSerializingCacheWrapper<Map<String, PagedResult<T>>> cache = getCache(request);
            Map<String, PagedResult<T>> map = cache.getCache();
            for (String key : keys) {
                map.remove(key);
            }
            cache.setCache(map);
            // The cache is stored even when nothing was removed, so clearing an absent cache
            // leaves an empty one in the session.
            request.getSession().setAttribute(KEY, cache);
        }


        /**
         * Removes a value from the cache, if it exists.
         *
         * @param request the servlet request from which to extract the session
         * @param key the key to remove
         */
        protected void remove(HttpServletRequest request, String key) {
            // Single-key removal goes through the list version so the session attribute is stored
            // the same way.
            ArrayList<String> keyList = new ArrayList<String>(1);
            keyList.add(key);
            remove(request, keyList);
        }

        /**
         * {@inheritDoc}
         */
        public void clear(HttpServletRequest request) {
            // Drops the whole session attribute, whereas clearPagedResults empties the map but
            // keeps the attribute.
            request.getSession().removeAttribute(KEY);
        }

        /**
         * {@inheritDoc}
         */
        public void clearPagedResults(HttpServletRequest request) {
            clearScopedPagedResults(request, null);
        }

        /**
         * {@inheritDoc}
         */
        public void clearScopedPagedResults(HttpServletRequest request, final String scope) {
            if (request == null) {
                return; //Nothing to do
            }
            // With a null or blank scope the prefix is "", which every key starts with, so this
            // clears the entries of every scope. With scope "p" the prefix is "p__".
            final String insertKey = generateKey(scope, null);
            List<String> list = getStartingWith(request, insertKey);
            remove(request, list);
        }

        /**
         * {@inheritDoc}
         */
        public void clearPagedResults(HttpServletRequest request, String key) {
            clearScopedPagedResults(request, null, key);
        }

        /**
         * {@inheritDoc}
         */
        public void clearScopedPagedResults(HttpServletRequest request, final String scope, final String key) {
            if (request == null) {
                return; //Nothing to do
            }
            final String insertKey = generateKey(scope, key);
            remove(request, insertKey);
        }

        /**
         * {@inheritDoc}
         */
        public void clearPagedResultsAtAndBelowParent(HttpServletRequest request, String parentKey) {
            clearScopedPagedResultsAtAndBelowParent(request, null, parentKey);
        }

        /**
         * {@inheritDoc}
         */
        public void clearScopedPagedResultsAtAndBelowParent(HttpServletRequest request, final String scope, String parentKey) {
            // This is a plain prefix test: parent "list" removes "list.page2" and also "listing".
            // A null parentKey clears the whole scope, and null for both clears every entry.
            final String parentInsertKey = generateKey(scope, parentKey);
            List<String> removalList = getStartingWith(request, parentInsertKey);
            remove(request, removalList);
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        public <T> PagedResult getPagedResult(HttpServletRequest request, String key) {
            return getScopedPagedResult(request, null, key);
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        public <T> PagedResult getScopedPagedResult(HttpServletRequest request, String scope, String key) {
            // A null key returns null, but a blank key is looked up as the scope prefix alone,
            // e.g. "p__".
            if (request == null || key == null) {
                return null;
            }

            String insertKey = generateKey(scope, key);
            return get(request, insertKey);
        }

        /**
         * {@inheritDoc}
         */
        public <T> void setPagedResult(HttpServletRequest request, String key, PagedResult<T> pagedResult) {
            setScopedPagedResult(request, null, key, pagedResult);
        }

        /**
         * {@inheritDoc}
         */
        public <T> void setScopedPagedResult(HttpServletRequest request, String scope, String key, PagedResult<T> pagedResult) {
            // Null arguments are ignored silently; nothing is stored and no error is raised.
            if (request == null || key == null || pagedResult == null) {
                return;
            }

            String insertKey = generateKey(scope, key);
            put(request, insertKey, pagedResult);
        }

        /**
         * Builds the map key as scope + "__" + key, leaving out null or blank parts. ("portlet1",
         * "list") gives "portlet1__list", (null, "list") gives "list", (null, null) gives "". An
         * unscoped key "a__b" equals scope "a" with key "b".
         */
        protected String generateKey(String scope, String key) {
            StringBuilder sb = new StringBuilder();
            if (scope != null && scope.trim().length() > 0) {
                sb.append(scope);
                sb.append(SCOPE_DELIMITER);
            }
            if (key != null && key.trim().length() > 0) {
                sb.append(key);
            }
            return sb.toString();
        }
    }
}
