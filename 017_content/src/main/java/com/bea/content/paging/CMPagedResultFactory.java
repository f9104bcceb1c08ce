/*
 * Wraps a paged list and its content context in a new CMPagedResult on each call; the factory
 * itself keeps no state.
 */
package com.bea.content.paging;

import com.bea.content.ContentContext;
import com.bea.content.paging.internal.CMPagedResult;

/**
 * Makes paged results of paged lists, with the page size of the context
 * ({@link ICMPagedResult#PAGE_SIZE_KEY}).
 *
 * @param <T> the item type
 */
public class CMPagedResultFactory<T> {

    public CMPagedResultFactory() {
    }

    public ICMPagedResult<T> createPagedResult(ContentContext context, IPagedList<T> list) {
        return new CMPagedResult<T>(context, list);
    }
}
