/*
 * Declares the console's paged-result session service on top of the welbetia one, adding getters
 * that return raw paged results. The nested Factory hands out one shared default implementation.
 * That implementation takes all its behaviour from welbetia's default implementation and only adds
 * this interface, so both names share one session cache.
 */
package com.bea.jsptools.util;

import com.bea.p13n.pagination.PagedResult;

import javax.servlet.http.HttpServletRequest;

/**
 * A service that the portlets can use to store their last paged results
 * in between requests, optionally separated by a scope.
 *
 * This is the console's name of com.bea.welbetia.util.PagedResultService: the same service and
 * session cache, whose results are given raw here so that callers may cast them to their item
 * type. Use the factory to get the service implementation.
 */
public interface PagedResultService extends com.bea.welbetia.util.PagedResultService {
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
     * The factory that provides you access to the PagedResultService.
     */
    static class Factory {
        /**
         * The instance is created once, when Factory is initialised. Nothing reassigns it, so
         * getInstance always returns this same object to every caller.
         */
        private static PagedResultService pagedResultService = new DefaultPagedResultServiceImpl();

        /**
         * The private constructor blocks instances; Factory only offers the static getInstance.
         */
        private Factory() {}

        public static PagedResultService getInstance() {
            return pagedResultService;
        }
    }

    /**
     * The default implementation: com.bea.welbetia.util.PagedResultService's.
     */
    class DefaultPagedResultServiceImpl extends com.bea.welbetia.util.PagedResultService.DefaultPagedResultServiceImpl
        implements PagedResultService {

        /**
         * The protected constructor limits creation to this package, where Factory lives, and to
         * subclasses, so callers normally go through Factory.getInstance.
         */
        protected DefaultPagedResultServiceImpl() {}
    }
}
