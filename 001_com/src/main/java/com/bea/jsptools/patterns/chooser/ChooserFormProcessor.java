/*
 * Applies a chooser form submission to a PagedResult. processForm reads the outer request and
 * checks sort, search, next, previous, items per page and page selection, in that order. It hands
 * the first non-empty parameter to its handler, which re-sorts, moves or resizes the result in
 * place. Null arguments make the call do nothing.
 */
package com.bea.jsptools.patterns.chooser;

import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

public class ChooserFormProcessor {
	public static final String CHOOSER_PAGE_FORM_NAME = "chooserPageForm";

    public static final String CHOOSER_SORT 	= "chooserSort";
    public static final String CHOOSER_SEARCH 	= "chooserSearch";
    public static final String CHOOSER_NEXT 	= "chooserNext";
    public static final String CHOOSER_PREVIOUS = "chooserPrev";

    /**
     * The items-per-page and page-selection parameters hold integers and are parsed as such.
     */
    public static final String CHOOSER_ITEMS_PER_PAGE = "chooserIPP";
    public static final String CHOOSER_PAGE_SELECTION = "chooserPageSelection";

    static public void processForm(PageContext pageContext, PagedResult pageIter)
    {
        if ( (pageContext != null) && (pageIter != null) )
        {
            // Only the first chooser parameter found in the outer request is processed.
			HttpServletRequest request = ScopedServletUtils.getOuterRequest((HttpServletRequest) pageContext.getRequest());
			assert request != null : "null request";
			
            String qParam = request.getParameter(CHOOSER_SORT);
            if ( (qParam != null) && (qParam.length() > 0) )
            {
                processSort(request, pageIter);
            }
            else
            {
                qParam = request.getParameter(CHOOSER_SEARCH);
                if ( (qParam != null) && (qParam.length() > 0) )
                {
                    processSearch(request, pageIter);
                }
                else
                {
                    qParam = request.getParameter(CHOOSER_NEXT);
                    if ( (qParam != null) && (qParam.length() > 0) )
                    {
                        // The submitted page is selected first so the move is relative to it. For
                        // example, with chooserPageSelection=3 and chooserNext set, page 3 is
                        // loaded and then the page after it, if there is one.
                        processPageSelection(request, pageIter);
                        processNext(request, pageIter);
                    }
                    else
                    {
                        qParam = request.getParameter(CHOOSER_PREVIOUS);
                        if ( (qParam != null) && (qParam.length() > 0) )
                        {
                            processPageSelection(request, pageIter);
                            processPrevious(request, pageIter);
                        }
                        else
                        {
                            qParam = request.getParameter(CHOOSER_ITEMS_PER_PAGE);
                            if ( (qParam != null) && (qParam.length() > 0) )
                            {
                                processItemsPerPage(request, pageIter);
                            }
                            else
                            {
                                qParam = request.getParameter(CHOOSER_PAGE_SELECTION);
                                if ( (qParam != null) && (qParam.length() > 0) )
                                {
                                    processPageSelection(request, pageIter);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    static protected void processSort(HttpServletRequest request, PagedResult pageIter)
    {
        String sort = request.getParameter(CHOOSER_SORT);
        if ((sort == null) || (sort.length() == 0))
            return;

		// The result must be a SortablePagedResult or the cast fails. The current sort order is
		// reused and passed to reSort together with the parameter value.
		SortablePagedResult spr = (SortablePagedResult)pageIter;
		SortOrder so = spr.getSortOrder();
		spr.reSort(so,sort,null);
    }

    static protected void processSearch(HttpServletRequest request, PagedResult pageIter)
    {
        throw new UnsupportedOperationException();
    }

    static protected void processNext(HttpServletRequest request, PagedResult pageIter)
    {
        // These guards mean a request for the next page at the last page, or for the previous page
        // at the first page, does nothing.
        if ( pageIter.hasNextPage() )
            pageIter.nextPage();
    }

    static protected void processPrevious(HttpServletRequest request, PagedResult pageIter)
    {
        if ( pageIter.hasPreviousPage() )
            pageIter.previousPage();
    }

    static protected void processItemsPerPage(HttpServletRequest request, PagedResult pageIter)
    {
        String pSize = request.getParameter(CHOOSER_ITEMS_PER_PAGE);
        if ((pSize == null) || (pSize.length() == 0))
            return;

		// A non-numeric value makes parseInt throw NumberFormatException to the caller. If
		// resizing leaves the current page number below zero, nextPage is called once so that a
		// page is current when one exists.
		pageIter.resize(Integer.parseInt(pSize));
		if (pageIter.getCurrentPageNumber() < 0) {
			if ( pageIter.hasNextPage() )
				pageIter.nextPage();
		}
    }

    static protected void processPageSelection(HttpServletRequest request, PagedResult pageIter)
    {
        String page = request.getParameter(CHOOSER_PAGE_SELECTION);
        if ((page == null) || (page.length() == 0))
            return;

		// Page selection is applied only to results that are not a RemotePagedResult; for those,
		// the parameter is ignored.
		if (!(pageIter instanceof RemotePagedResult)){
			int p = Integer.parseInt( page );
			// Out-of-range page numbers are filtered out by hasPage rather than passed to getPage.
			if (pageIter.hasPage(p))
				pageIter.getPage(p);
		}
    }
}
