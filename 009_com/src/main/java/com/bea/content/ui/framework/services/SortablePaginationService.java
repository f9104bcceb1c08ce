package com.bea.content.ui.framework.services;

import com.bea.content.ui.framework.services.util.PagedResultCalculator;
import com.bea.p13n.pagination.SortablePagedResult;

/**
 *  PaginationService class that return a SortablePagedResult if the underlying PagedResult instance can be down-cast
 *  to a SortablePagedResult.
 *
 * @see SortablePagedResult
 */
public class SortablePaginationService extends PaginationService{
    private static final long serialVersionUID = 1L;

    public SortablePaginationService(PagedResultCalculator calculator) {
        super(calculator);
    }


    public SortablePagedResult getSortablePagedResult(){
        // Throws ClassCastException if the calculator's result is not a SortablePagedResult; a
        // null result is returned as null.
        return (SortablePagedResult)getPagedResult();
    }


}
