/*
 * Applies one paging or sorting command from a posted list form to a PagedResult. processForm
 * checks the request parameters in a fixed order and passes the first non-empty one to a single
 * handler. That handler changes the result's sort order, current page or page size in place, and
 * the caller then renders the changed result. The parameter names here must match the hidden
 * fields and scripts that QueryResponseListTag writes.
 */
package com.bea.jsptools.patterns.list;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * This handles and processes requests for a particular queryResponse managed by a queryResponseKey.
 */
public class QueryResponseFormProcessor
{
	/**
	 * The form id and name are the list id plus this suffix. Client script looks the form up as
	 * document.<id>queryResponseForm.
	 */
	public static final String QUERY_RESPONSE_FORM_NAME = "queryResponseForm";
	/**
	 * Sort field name request parameter.
	 */
	public static final String QR_SORT = "qrSort";
	/**
	 * Search request parameter.
	 */
	public static final String QR_SEARCH = "qrSearch";
	/**
	 * Next page of data.
	 */
	public static final String QR_NEXT = "qrNext";
	/**
	 * Previous page of data.
	 */
	public static final String QR_PREVIOUS = "qrPrev";
	/**
	 * Items per page of data.
	 */
	public static final String QR_ITEMS_PER_PAGE = "qrIPP";
	/**
	 * Page selection for paged data.
	 */
	public static final String QR_PAGE_SELECTION = "qrPageSelection";
    /**
     * @param pageContext
     * @param pit
     */
    public static void processForm( PageContext pageContext, PagedResult pit )
    {
        if( pageContext == null || pit == null )
        {
            return;
        }
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        // Parameters are read from the request returned by ScopedServletUtils.getOuterRequest, not
        // directly from the page context's request.
        request = ScopedServletUtils.getOuterRequest(request);
        assert( request != null ) : "null request";
        // only one type of operation is processed per request.
        String qParam = null;
        // Parameters are tried in a fixed order: sort, search, next, previous, items per page,
        // page selection. Only the first non-empty one is acted on.
        if((qParam = request.getParameter(QR_SORT))!=null && qParam.length()>0)
        { // process the sorting.
            processSort( request, pit );
        }
        else if ((qParam = request.getParameter(QR_SEARCH))!=null && qParam.length()>0)
        {
			processSearch(request, pit);
        }
        else if ((qParam = request.getParameter(QR_NEXT))!=null && qParam.length()>0)
        {
			processNext(request, pit);
        }
        else if ((qParam = request.getParameter(QR_PREVIOUS))!=null && qParam.length()>0)
        {
			processPrevious(request, pit);
        }
        else if ((qParam = request.getParameter(QR_ITEMS_PER_PAGE))!=null && qParam.length()>0)
        {
			processItemsPerPage(request, pit);
        }
        else if ((qParam = request.getParameter(QR_PAGE_SELECTION))!=null && qParam.length()>0)
        {
			processPageSelection(request, pit);
        }
    }
    protected static void processSort( HttpServletRequest request, PagedResult pit )
    {
        if( !(pit instanceof SortablePagedResult) )
        {
            return;
        }
        String sort = request.getParameter( QR_SORT );
        if( sort == null || sort.length() == 0 )
        {
            return;
        }
        SortablePagedResult spr = (SortablePagedResult)pit;
        // Flips the current order whatever column is chosen. After an ascending sort on one
        // column, clicking another column sorts that column descending.
        SortOrder so = spr.getSortOrder();
        if( so.equals( SortOrder.ASCENDING ) )
        {
            so = SortOrder.DESCENDING;
        }
        else
        {
            so = SortOrder.ASCENDING;
        }
        // reSort receives the flipped order, the posted field name and the request locale. For
        // example, a list sorted ascending and posted with qrSort=lastName is sorted again,
        // descending, by lastName.
        spr.reSort( so, sort, request.getLocale() );
    }
    
    /**
     * A posted search value is taken here and has no effect. Because only the first parameter is
     * handled, any later parameters in the same post are ignored too.
     */
    protected static void processSearch( HttpServletRequest request, PagedResult pit )
    {
    	// search is not supported.
    }
    
    /**
     * On the last page, a request for the next page is ignored rather than moving past the end.
     */
    protected static void processNext( HttpServletRequest request, PagedResult pit )
    {
        if( pit.hasNextPage() )
        {
            pit.nextPage();
        }
    }
    /**
     * Likewise, a request for the previous page is ignored on the first page.
     */
    protected static void processPrevious( HttpServletRequest request, PagedResult pit )
    {
        if( pit.hasPreviousPage() )
        {
            pit.previousPage();
        }        
    }
    protected static void processItemsPerPage( HttpServletRequest request, PagedResult pit )
    {

        // A missing parameter becomes "null". That fails to parse and the request is ignored.
        String pSize = (""+request.getParameter( QR_ITEMS_PER_PAGE )).trim();
        if( pSize.length() == 0 )
        {
            return;
        }
        int size;
        try
        {
            // For example, " 25 " trims to "25" and resizes the result to 25 items per page, while
            // "0", "-5" and "abc" are all ignored.
            size = Integer.parseInt( pSize );
        }
        catch( NumberFormatException nfe )
        {
            return;
        }
        // Sizes below 1 are ignored.
        if( size < 1 )
        {
            return;
        }
        pit.resize( size );
         
        // After a resize with no current page, step onto the first page so there is something to
        // show.
        if( pit.getCurrentPageNumber() < 0 && pit.hasNextPage() )
        {
            pit.nextPage();
        }
    }
    protected static void processPageSelection( HttpServletRequest request, PagedResult pit )
    {
        // As in processItemsPerPage, a missing parameter becomes the text "null", which fails to
        // parse.
        String pge = (""+request.getParameter( QR_PAGE_SELECTION )).trim();
        if( pge.length() == 0 )
        {
            return;
        }
        int p;
        try
        {
            p = Integer.parseInt(pge);
        }
        catch( NumberFormatException nfe )
        {
            return;
        }
        // Out-of-range or non-numeric page numbers leave the current page unchanged.
        if( pit.hasPage(p) )
        {
            // Whether a number such as 0 counts as a valid page is left to hasPage.
            pit.getPage(p);
        }
    }    
}
