package com.bea.jsptools.util;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * When paging through the TaxonomyBrowser, the paged result is being re-sorted dyanmically on the
 * server side.  Hence the paged result objects are cached on the server side.
 * 
 * This class facilitates the task of re-sorting a PagedResult object associated with the
 * different tree nodes in the TaxonomyBrowser.  This class should be used by the application
 * developer when developing his own tree model for the taxonomy browser.
 */
public class PagedResultUtility {
	private static final Debug DEBUG = Debug.getInstance(PagedResultUtility.class);

	private static final String ATTR_REFILTER_OVERRIDE = "refilterOverride";

	/**
	 * Does nothing when the request has no TreeStateBean. The selected node's result is refiltered
	 * with the filter settings it already holds.
	 */
	public static void refilterPagedResultForSelectedNode(HttpServletRequest request) {
		TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
		if (null != tsBean) {
			String selectedTaxonomy = tsBean.getSelectedTaxonomy();
			DEBUG.out("Attempting to refilter result for taxonomy: ", selectedTaxonomy);			
			refilterPagedResultAtTaxonomy(selectedTaxonomy, request);
		}
	}
	
	/**
	 * Re-applies the stored result's own filter method, string, property and locale, then stores
	 * it back under the same taxonomy. A missing result, a non-filterable one or a ListPagedResult
	 * is left untouched and not stored again.
	 */
	public static void refilterPagedResultAtTaxonomy(String taxonomy, HttpServletRequest request) {
		PagedResultService service = PagedResultService.Factory.getInstance();
		PagedResult<?> pagedResult = service.getPagedResult(request, taxonomy);
		if ((pagedResult != null) && (pagedResult instanceof FilterablePagedResult)) {
			FilterablePagedResult<?> filterableResult = (FilterablePagedResult) pagedResult;
			
			// A ListPagedResult is not refiltered.
			if (!(filterableResult instanceof ListPagedResult)) {
				DEBUG.out("Found filterable PagedResult");
				
				filterableResult.reFilter(filterableResult.getFilterMethod(),
										  filterableResult.getFilterString(),
										  filterableResult.getFilterProperty(),
										  filterableResult.getFilterLocale());
				
				// Printing walks the result forward with nextPage until no page is left, so with
				// debug on the result is stored positioned at its last page.
				if (DEBUG.isOn()) {
					printPagedResult(filterableResult);
				}
				//  Set the updated paged result in the service
				updatePagedresultService(request, taxonomy, filterableResult);
			}
		}
	}
	
	/**
	 * Debugging utility method.
	 */
	public static void printPagedResult(PagedResult pagedResult){
		// Moves the result's current page forward through every remaining page and never rewinds
		// it.
		if (pagedResult != null) {
			while (pagedResult.hasNextPage()) {
				Iterator i = pagedResult.nextPage();
				while (i.hasNext()) {
					Object o = i.next();
					DEBUG.out(o);
				}
			}
		}
	}
	
	/**
	 * Handles the magic to retrieve a refilter-able/re-sort-able paged result, but DOES NOT do
	 * the sort.
	 */
	private static PagedResult getPagedResult(HttpServletRequest request) {		
		// Returns null when there is no TreeStateBean or no result is stored for the selected
		// taxonomy. The type of the result is not checked here.
		PagedResultService service = PagedResultService.Factory.getInstance();
			
		TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
		
		PagedResult pagedResult = null;
		if (null != tsBean) {
			String selectedTaxonomy = tsBean.getSelectedTaxonomy();
			DEBUG.out("Attempting to resort result for taxonomy: ", selectedTaxonomy);			
			PagedResult oldPagedResult = service.getPagedResult(request, selectedTaxonomy);
			if (oldPagedResult != null) {
				pagedResult = oldPagedResult;
			}
		}
		return pagedResult;
	}
	
	/**
	 * Null unless the result stored for the selected node is a SortablePagedResult.
	 */
	public static SortablePagedResult getSortablePagedResult(HttpServletRequest request) {
		SortablePagedResult pagedResult = null;
		PagedResult oldPagedResult = getPagedResult(request);
		if ( (oldPagedResult != null) && (oldPagedResult instanceof SortablePagedResult) ) {
			pagedResult = (SortablePagedResult) oldPagedResult;
		}
		return pagedResult;		
	}
	
	/**
	 * Null unless the result stored for the selected node is a FilterablePagedResult.
	 */
	public static FilterablePagedResult getFilterablePagedResult(HttpServletRequest request) {
		FilterablePagedResult pagedResult = null;
		PagedResult oldPagedResult = getPagedResult(request);
		if ( (oldPagedResult != null) && (oldPagedResult instanceof FilterablePagedResult) ) {
			pagedResult = (FilterablePagedResult) oldPagedResult;
		}
		return pagedResult;
	}
	
	/**
	 * The order matters. Sorting runs first so that the refilter step, which restores the page
	 * position, runs last. Both steps read their settings from the result currently stored for the
	 * selected node.
	 */
	public static <T> void refreshHeavyweightPagedResult(SortableFilterablePagedResult<T> newResult, HttpServletRequest request) {
		PagedResult oldStored = getPagedResult(request);
		// Resort will set the paged result in the service
		resortSortablePagedResult(newResult, request);
		// Put the previous result back so that refilter reads its settings and page position
		if (oldStored != null) {
			updatePagedResultService(oldStored, request);
		}
		
		// Refilter will set the paged result in the service
		// Note that the refilter set method will also preserve
		// the page of what was last being looked at
		refilterHeavyweightFilterablePagedResultForSelectedNode(newResult, request);
	}
	
	public static void refreshPagedResult(HttpServletRequest request){
		// first resort
		resortSortablePagedResult(request);

		// then filter
		refilterPagedResultForSelectedNode(request);
	}
	
	/**
	 * Requires a TreeStateBean on the request, because getSelectedTaxonomy is called without a
	 * null check.
	 */
	public static void resortSortablePagedResult(HttpServletRequest request) {
		PagedResult pagedResult = null;
		
		TreeStateBean bean = TreeStateBean.getTreeStateBean(request);
		String selectedId = bean.getSelectedTaxonomy();
		
		PagedResultService service = PagedResultService.Factory.getInstance();
		if(service != null) {
			pagedResult = service.getPagedResult(request, selectedId);
			if (pagedResult != null) {
				if (pagedResult instanceof SortablePagedResult){
					// The stored result is passed as the new result, so it is re-sorted with its
					// own settings and stored again under the same key.
					resortSortablePagedResult((SortablePagedResult)pagedResult, request);
				}
			}
		}
	}
	
	/**
	 * Copies order, property and locale from the stored result. If no sortable result is stored,
	 * newResult is neither sorted nor stored.
	 */
	public static <T> void resortSortablePagedResult(SortablePagedResult<T> newResult, HttpServletRequest request) {		
		SortablePagedResult oldPagedResult = getSortablePagedResult(request);
		if (oldPagedResult != null) {
			SortOrder oldSortOrder = oldPagedResult.getSortOrder();
			Locale oldSortLocale = oldPagedResult.getSortLocale();
			String oldSortProperty = oldPagedResult.getSortProperty();
			
			newResult.reSort(oldSortOrder, oldSortProperty, oldSortLocale);
			
			updatePagedResultService(newResult, request);
		}		
	}
	
	/**
	 * Copies the filter settings and page position from the stored result onto newResult, then
	 * stores newResult. This does nothing when no filterable result is stored.
	 */
	public static <T> void refilterHeavyweightFilterablePagedResultForSelectedNode(FilterablePagedResult<T> newResult, HttpServletRequest request) {
		FilterablePagedResult oldPagedResult = getFilterablePagedResult(request);
		if (oldPagedResult != null) {
			FilterablePagedResult oldResult = oldPagedResult;
			FilterMethod oldFilterMethod = oldResult.getFilterMethod();
			String oldFilterString = oldResult.getFilterString();
			String oldFilterProperty = oldResult.getFilterProperty();
			Locale oldFilterLocale = oldResult.getFilterLocale();
			
			newResult.reFilter(oldFilterMethod, oldFilterString, oldFilterProperty, oldFilterLocale);
			
			// Ensure that we're on the same page number, which involves a little voodoo.
			
			// If both of the paged results support getPage(), we can just get the current
			// page num off the old one.
			boolean getPageSupported = oldResult.isGetPageSupported() && newResult.isGetPageSupported();

			boolean nextPageSupported=false;
			if(getPageSupported) {
				int currentPageNum = oldResult.getCurrentPageNumber();
				// -1 means the old result reports no current page, so newResult stays on its first
				// page.
				if(currentPageNum > -1){
					newResult.getPage(currentPageNum);
				} 
				// Otherwise the first page of the new PagedResult stays in the session.
			} else {
				// Look for nextPageSupport
				int oldPageCount = oldResult.getPageCount();
				int newPageCount = newResult.getPageCount();
				
				// Page alignment is done only when both page counts are known (not -1).
				nextPageSupported = (oldPageCount!=-1 && newPageCount!=-1);
				if (nextPageSupported){
					//move the new result to match the oldResult's page:
					// first move back on the old result until current page = first page
					// and hold the oldResult in that state
					while (oldResult.hasPreviousPage()) {
						// advance newResult only while it has further pages, keeping it
						// in step with oldResult
						if (newResult.hasNextPage()) {
							newResult.nextPage();
						}
						oldResult.previousPage();
					}
				}				
			}
			// Stored even when no page move was made.
			updatePagedResultService(newResult, request);
		}	
	}
	
	/**
	 * Static way of notifying the refresh methods that we have definitely changed something and
	 * should refilter.
	 */
	public static void setRefreshPagedResultOverride(HttpServletRequest request) {
		// A request attribute, so the override lasts only for the current request.
		request.setAttribute(ATTR_REFILTER_OVERRIDE, Boolean.TRUE);
	}
	
	/**
	 * Returns true if this request says that it should be refreshed (always).
	 */
	public static boolean getRefreshPagedResultOverride(HttpServletRequest request) {
		// True only for a Boolean attribute holding true. A missing attribute or one of any other
		// type gives false.
		Object overrideObj = request.getAttribute(ATTR_REFILTER_OVERRIDE);
		boolean returnVal = false;
		if (overrideObj != null) {
			if (overrideObj instanceof Boolean) {
				returnVal = (boolean) ((Boolean) overrideObj);
			}
		}
		return returnVal;
	}
	
	/**
	 * Refilters sQuery only when forced or when a filter setting differs. The filter property is
	 * never compared, so a change to it alone does not trigger a refilter.
	 */
	public static void determinePagedResultRefresh(SortableFilterablePagedResult sQuery,
												   FilterMethod fm, 
	 	   										   String queryString,
												   String filterProperty,
												   Locale filterLocale,
												   HttpServletRequest request) {
		
		// check to see if we need to re-filter
		FilterMethod sQueryFilterMethod = sQuery.getFilterMethod();
		String sQueryFilterString = sQuery.getFilterString();
		Locale sQueryLocale = sQuery.getFilterLocale();
		
		// Method, string and locale each count as changed when either side is null and the other is
		// not. For example, stored null against "abc" gives a change.
		boolean sQueryFilterMethodChanged = ((sQueryFilterMethod == null) && (fm != null)) ||
									   ((sQueryFilterMethod != null) && (!sQueryFilterMethod.equals(fm)));
		boolean sQueryFilterStringChanged = ((sQueryFilterString == null) && (queryString != null)) ||
									   ((sQueryFilterString != null) && (!sQueryFilterString.equals(queryString)));
		boolean sQueryLocaleChanged = ((sQueryLocale == null) && (filterLocale != null)) || 
							       ((sQueryLocale != null) && (!sQueryLocale.equals(filterLocale)));
		
		boolean refreshOverride = getRefreshPagedResultOverride(request);
		if (refreshOverride || sQueryFilterMethodChanged || sQueryFilterStringChanged || sQueryLocaleChanged) {
			// Refiltering is followed by a re-sort using sQuery's current sort settings.
			sQuery.reFilter(fm, queryString, filterProperty, filterLocale);
			// must always re sort after filtering:
			sQuery.reSort(sQuery.getSortOrder(), sQuery.getSortProperty(), sQuery.getSortLocale());
		}
	}
	
	/**
	 * Stores the paged result in the service at the taxonomy for the selected node.
	 * 
	 * Ignores requests where the service was not found.
	 */
	private static <T> void updatePagedResultService(PagedResult<T> pr, HttpServletRequest request) {
		// Requires a TreeStateBean on the request.
		TreeStateBean bean = TreeStateBean.getTreeStateBean(request);
		String selectedTaxonomy = bean.getSelectedTaxonomy();
		
		updatePagedresultService(request, selectedTaxonomy, pr);
	}
	
	/**
	 * Stores the passed in PagedResult in the service for the paged result service to reference.
	 * 
	 * Ignores requests where the service was not found.
	 */
	private static <T> void updatePagedresultService(HttpServletRequest request,
													   String selectedTaxonomy, PagedResult<T> pr) {
		// With no service, the result is silently not stored.
		PagedResultService service = PagedResultService.Factory.getInstance();
		if ((service != null)) {
			service.setPagedResult(request, selectedTaxonomy, pr);
		}
	}
}
