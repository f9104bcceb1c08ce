package com.bea.content.ui.framework.services.util;

import com.bea.p13n.pagination.PagedResult;

/**
 * Produces a PagedResult on demand; callers must handle any Throwable an implementation throws.
 */
public interface PagedResultCalculator {
	
	/**
	 * Gets the calculated paged result
	 * @return PagedResult
	 * @throws Throwable
	 */
	public PagedResult calculatePagedResult() throws Throwable;

}
