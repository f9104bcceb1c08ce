/*
 * Base paged result that forwards every PagedResult call to wrappedResult, so paging state such as
 * the current page lives only in the wrapped result. Subclasses set wrappedResult and override the
 * calls they change. The request field is transient, so it is null after deserialisation while the
 * wrapped result is serialised along with the wrapper.
 */
package com.bea.jsptools.util;

import com.bea.p13n.pagination.PagedResult;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * A paged result that hands each call to the paged result it wraps; subclasses change the items
 * (or add sorting and filtering) on top of it.
 */
@SuppressWarnings("unchecked")
public abstract class ToolsPagedResultWrapper implements PagedResult
{
    private static final long serialVersionUID = 1L;

    /** The paged result wrapped; set by the subclass. */
    protected PagedResult wrappedResult;

    /** The request of the last page asked for, when the subclass keeps it. */
    protected transient HttpServletRequest request;

    /**
     * Every method dereferences wrappedResult, so a subclass must set it before any call or the
     * call throws a NullPointerException.
     */
    public int getPageSize()
    {
        return wrappedResult.getPageSize();
    }

    public int getTotalItemCount()
    {
        return wrappedResult.getTotalItemCount();
    }

    public int getPageCount()
    {
        return wrappedResult.getPageCount();
    }

    public boolean isCompleteResults()
    {
        return wrappedResult.isCompleteResults();
    }

    public int getCurrentPageNumber()
    {
        return wrappedResult.getCurrentPageNumber();
    }

    public boolean hasNextPage()
    {
        return wrappedResult.hasNextPage();
    }

    /**
     * Moving a page here moves the wrapped result, so getCurrentPageNumber and hasNextPage reflect
     * the change immediately.
     */
    public Iterator nextPage()
    {
        return wrappedResult.nextPage();
    }

    public boolean hasPreviousPage()
    {
        return wrappedResult.hasPreviousPage();
    }

    public Iterator previousPage()
    {
        return wrappedResult.previousPage();
    }

    public boolean isGetPageSupported()
    {
        return wrappedResult.isGetPageSupported();
    }

    public boolean hasPage(int pageNumber)
    {
        return wrappedResult.hasPage(pageNumber);
    }

    public Iterator getPage(int pageNumber)
    {
        return wrappedResult.getPage(pageNumber);
    }

    public void close()
    {
        wrappedResult.close();
    }

    public void resize(int pageSize)
    {
        // The new page size is applied to the wrapped result, so its page count and page numbering
        // follow it.
        wrappedResult.resize(pageSize);
    }

    public String toString()
    {
        // Shows the concrete subclass's simple name around the wrapped result's own text, which
        // shows which wrapper is in use when debugging.
        return getClass().getSimpleName() + "[" + wrappedResult + "]";
    }
}
