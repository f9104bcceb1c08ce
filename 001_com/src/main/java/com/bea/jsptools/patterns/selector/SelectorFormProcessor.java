/*
 * Moves a PagedResult one page forward or back, based on the selectorNext or selectorPrev
 * parameter of the outer request behind a JSP page. When both parameters are present, next wins. A
 * missing or empty value counts as absent, and a move past either end is skipped.
 */
package com.bea.jsptools.patterns.selector;

import com.bea.p13n.pagination.PagedResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

public class SelectorFormProcessor
{
	public static final String SELECTOR_PAGE_FORM_NAME = "selectorPageForm";
	public static final String SELECTOR_NEXT = "selectorNext";
	public static final String SELECTOR_PREVIOUS = "selectorPrev";

	public static void processForm(final PageContext pageContext, final PagedResult pageIter)
	{
		if ((pageContext != null) && (pageIter != null))
		{
			// Parameters are read from the outer request rather than from the page-flow scoped
			// wrapper around it.
			final HttpServletRequest request = ScopedServletUtils
					.getOuterRequest((HttpServletRequest) pageContext.getRequest());
			assert request != null : "null request";
			String qParam = request.getParameter(SELECTOR_NEXT);
			if ((qParam != null) && (qParam.length() > 0))
			{
				processNext(pageIter);
			}
			else
			{
				qParam = request.getParameter(SELECTOR_PREVIOUS);
				if ((qParam != null) && (qParam.length() > 0))
				{
					processPrevious(pageIter);
				}
			}
		}
		return;
	}

	protected static void processNext(final PagedResult pageIter)
	{
		// On the last page the result is left unchanged rather than advanced.
		if (pageIter.hasNextPage())
		{
			pageIter.nextPage();
		}
	}

	protected static void processPrevious(final PagedResult pageIter)
	{
		if (pageIter.hasPreviousPage())
		{
			pageIter.previousPage();
		}
	}
}
