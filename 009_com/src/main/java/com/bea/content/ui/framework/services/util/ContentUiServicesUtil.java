package com.bea.content.ui.framework.services.util;

import com.bea.p13n.pagination.PagedResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentUiServicesUtil {
	
	/**
     * Converts a PagedResult to a List, collecting the objects
     * of every page in order.
     * 
     * @param pagedResult
     * @return listResult
     */
    public static List pagedResultToList(PagedResult pagedResult) {
        ArrayList listResult = new ArrayList();
        // A null result gives an empty list. Each nextPage call consumes a page, so the result has
        // no pages left once this returns.
        for (;pagedResult != null && pagedResult.hasNextPage(); ) {
            for (Iterator pageIterator = pagedResult.nextPage(); pageIterator.hasNext(); ) {
                listResult.add(pageIterator.next());
            }
        }
        return listResult;
    }
    
    /**
     * Determines the size of the PageResult
     * 
     * @param pagedResult
     */
    public static int getTotalItemCount (PagedResult pagedResult) {      	
        int count = 0;
        // Full pages add the nominal page size, and only the last page is iterated. For example,
        // page size 10 with 25 items gives 10 + 10 + 5 = 25. This drains the result, and null
        // counts as 0.
        int pageSize = pagedResult != null ? pagedResult.getPageSize() : 0;
        while (pagedResult != null && pagedResult.hasNextPage()) {
            Iterator pageIterator = pagedResult.nextPage();
            // for all pages, add the nominal page size number to the total item count, 
            // except for the last partial page (if any) which you must 
            // explicitly iterate thru to count the items.
            if (pagedResult.hasNextPage()) {
                count += pageSize;
            } else {
                while (pageIterator.hasNext()) {
                    count++;
                    pageIterator.next();
                }
            }
        }
        return count;
    }
}
