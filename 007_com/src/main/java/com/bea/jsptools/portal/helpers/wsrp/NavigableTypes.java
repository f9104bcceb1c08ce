/*
 * Maps each navigable kind, book or page, to the keys under which its available and selected paged
 * results are kept for a request. Both methods switch on the constant and pass the matching result
 * type to WsrpHelper.getPagedResultKey to build the key.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * NavigableTypes: An enumeration of the two types that we deal with in imports:
 * Book and Page.
 * 
 */
public enum NavigableTypes implements Serializable {

    BOOK, PAGE;

    public String getAvailablePagedResultKey(HttpServletRequest request) {
        String key = null;
        switch (this) {
        // BOOK maps to AVAILABLE_BOOKS and PAGE to AVAILABLE_PAGES. The default branch leaves the
        // key null, which only a new constant without its own case would reach.
        case BOOK: {
            key = WsrpHelper.getPagedResultKey(WsrpHelper.PagedResultType.AVAILABLE_BOOKS, request);
            break;
        }
        case PAGE: {
            key = WsrpHelper.getPagedResultKey(WsrpHelper.PagedResultType.AVAILABLE_PAGES, request);
            break;
        }
        default: {
            // no-op
        }
        }
        return key;
    }

    public String getSelectedPagedResultKey(HttpServletRequest request) {
        String key = null;
        switch (this) {
        case BOOK: {
            key = WsrpHelper.getPagedResultKey(WsrpHelper.PagedResultType.SELECTED_BOOKS, request);
            break;
        }
        case PAGE: {
            key = WsrpHelper.getPagedResultKey(WsrpHelper.PagedResultType.SELECTED_PAGES, request);
            break;
        }
        default: {
            // no-op
        }
        }
        return key;
    }

}
