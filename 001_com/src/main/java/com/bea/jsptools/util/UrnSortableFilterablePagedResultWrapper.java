/*
 * Adds filter support on top of the sortable URN wrapper: paging still returns items wrapped with
 * their resource URN, while filter settings and reFilter go straight to the wrapped result. Each
 * method casts the inherited wrappedResult to FilterablePagedResult and delegates. The cast holds
 * because the constructor takes only a SortableFilterablePagedResult, which the superclass
 * constructors store as wrappedResult.
 */
package com.bea.jsptools.util;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.util.Locale;
import java.util.Set;

/**
 * This is an SortablePagedResultWrapper specialized to be used for a SortableFilterablePagedResult.
 */

public class UrnSortableFilterablePagedResultWrapper extends UrnSortablePagedResultWrapper implements FilterablePagedResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The superclass constructors throw IllegalArgumentException for a null result or builder, so
	 * the delegating methods below never see a null wrappedResult.
	 */
	public UrnSortableFilterablePagedResultWrapper(SortableFilterablePagedResult result, ResourceUrnBuilder builder) {
		super(result, builder);
	}
	
	public Locale getFilterLocale(){
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		return pr.getFilterLocale();
	}
	
	public FilterMethod getFilterMethod() {
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		return pr.getFilterMethod();
	}
	
	public java.lang.String getFilterProperty(){
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		return pr.getFilterProperty();
	}
	
	public String getFilterString() {
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		return pr.getFilterString();
	}
	
	public Set getFilterableProperties() {
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		return pr.getFilterableProperties();
	}
	
	public Set getSupportedFilterMethods() {
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		return pr.getSupportedFilterMethods();
	}
	
	/**
	 * No filter state is kept in this wrapper, so after this call the getters above report
	 * whatever the wrapped result now holds.
	 */
	public void reFilter(FilterMethod filterMethod, String filterString, String filterProperty, Locale filterLocale) throws UnsupportedOperationException, IllegalArgumentException {
		FilterablePagedResult pr = (FilterablePagedResult) wrappedResult;
		pr.reFilter(filterMethod,filterString,filterProperty,filterLocale);
	}
}
