/*
 * Re-filters a filterable paged result held under a client supplied key and stores it back under
 * that key. Four request parameters name the key, the filter criteria, the property to filter on
 * and the filter method. Each is checked by an assertion, then the paged result is fetched from
 * PagedResultService, filtered in place with its own locale and written back through the same
 * service.
 */
package com.bea.jsptools.patterns.xmlhttp;

import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.js.JavascriptConstant;
import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;
import com.bea.portal.tools.util.ObjectUtilities;

import java.io.IOException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class performs paged result searches on filterable paged results
 */
public class PagedResultSearchHandler implements XMLHttpRequestHandler
{
    /**
     * key to the PagedResult 
     */
    @JavascriptConstant
    public static final String PAGED_RESULT_KEY = "pager";
    
    /**
     * property to perform filtering on
     */
    @JavascriptConstant
    public static final String SEARCH_PROPERTY = "searchProperty";
    
    /**
     * criteria to matches (filter on)
     */
    @JavascriptConstant
    public static final String SEARCH_CRITERIA = "criteria";
    
    /**
     * filter method type
     */
    @JavascriptConstant
    public static final String FILTER_METHOD = "filterMethod";
    
    /**
     * Read once when the class loads, so switching debugging on later does not change this
     * handler's output.
     */
    private static final boolean DEBUG = Debug.getInstance(PagedResultSearchHandler.class).isOn();
    
    public void processRequest(HttpServletRequest request, HttpServletResponse response)
	    throws IOException
    {
	String key = request.getParameter(PAGED_RESULT_KEY);
	// Assertions only run when enabled in the JVM; with them off, a missing parameter flows on
	// into the lookup and filter calls.
	assert (key != null && key.length() > 0);
	
	if (DEBUG)
	    debug("pagedresult key ->" + key);
	
	String criteria = request.getParameter(SEARCH_CRITERIA);
	// Unlike the other parameters, an empty criteria string passes this check.
	assert (criteria != null);
	
	if (DEBUG)
	    debug("criteria ->" + criteria);
	
	String property = request.getParameter(SEARCH_PROPERTY);
	assert (property != null && property.length() > 0);
	
	if (DEBUG)
	    debug("searchProperty ->" + property);
	
	String filterMethod = request.getParameter(FILTER_METHOD);
	assert (filterMethod != null && filterMethod.length() > 0);
	
	if (DEBUG)
	    debug("filter method ->" + filterMethod);
	
	PagedResult pages =
		PagedResultService.Factory.getInstance().getPagedResult(
			request, key);
	
	assert (pages instanceof FilterablePagedResult);
	
	if (DEBUG)
	    debug("pager ->" + pages);
	
	// With assertions off, a stored result that is not filterable fails here with a
	// ClassCastException.
	FilterablePagedResult filterable = (FilterablePagedResult) pages;
	
	Set<String> filterableProperties = ObjectUtilities.implicitCast(filterable.getFilterableProperties());
	
	assert (filterableProperties != null);
	
	if (DEBUG)
	    debug("filterables ->" + filterableProperties);
	
	assert (filterableProperties.contains(property));
	
	// The result's current filter locale is reused, so only the method, criteria and property
	// change between searches.
	filterable.reFilter(FilterMethod.valueOf(filterMethod), criteria,
		property, filterable.getFilterLocale());
	
	// Writes the re-filtered object back under the same key so later page requests see the new
	// filter.
	PagedResultService.Factory.getInstance().setPagedResult(request, key,
		filterable);
    }
    
    private final static void debug(String message)
    {
	Utilities.debugMessage("PagedResultSearchHandler." + message);
    }
}
