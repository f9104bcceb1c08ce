/*
 * Adds sort support to the URN-decorating paged-result wrapper: page iteration still comes from
 * the parent and yields URN-wrapped items, while sort getters and reSort delegate to the wrapped
 * SortablePagedResult. Each method casts wrappedResult, which the constructor chain sets to the
 * result passed in.
 */
package com.bea.jsptools.util;

import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;

import java.util.Locale;
import java.util.Set;

/**
 * This is an UrnPagedResultWrapper that is specialized to a SortablePagedResult implementation.
 */

public class UrnSortablePagedResultWrapper extends UrnPagedResultWrapper implements SortablePagedResult {

	private static final long serialVersionUID = 1L;

	
	public UrnSortablePagedResultWrapper(SortablePagedResult result, ResourceUrnBuilder builder){
		super(result, builder);
	}
	
	public Locale getSortLocale(){
		SortablePagedResult result = (SortablePagedResult) super.wrappedResult;
		return result.getSortLocale();
	}
	
	public SortOrder getSortOrder(){
		SortablePagedResult result = (SortablePagedResult) super.wrappedResult;
		return result.getSortOrder();
	}
	
	public String getSortProperty(){
		SortablePagedResult result = (SortablePagedResult) super.wrappedResult;
		return result.getSortProperty();
	}
	
	public Set getSortableProperties(){
		SortablePagedResult result = (SortablePagedResult) super.wrappedResult;
		return result.getSortableProperties();
	}
	
	/**
	 * Sorting acts on the wrapped result itself; the getters above then read the new order,
	 * property and locale back from it.
	 */
	public void reSort(SortOrder sortOrder, String sortProperty, Locale sortLocale) throws UnsupportedOperationException{
		SortablePagedResult result = (SortablePagedResult) super.wrappedResult;
		result.reSort(sortOrder,sortProperty,sortLocale);
	}
}
