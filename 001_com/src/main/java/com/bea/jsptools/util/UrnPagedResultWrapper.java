package com.bea.jsptools.util;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * This is an ToolsPagedResultWrapper that will return ResourceUrnIterator objects from it's 
 * PagedResult methods in order to allow a client access to the Resource URN of any object that's
 * paged by this PagedResult.
 * 
 * This method uses reflection on top of the provided PagedResult 
 * object since PagedResult does not currently provide support for a generic way to get back
 * performant iterators for the current/next/previous page whenever compatible with the 
 * underlying PagedResult implementation. 
 */
@SuppressWarnings("unchecked")
public class UrnPagedResultWrapper extends ToolsPagedResultWrapper {
	private static final Debug DEBUG = Debug.getInstance(UrnPagedResultWrapper.class);
	private static final long serialVersionUID = 1L;
	
	protected ResourceUrnBuilder builder;
	
	/**
	 * Both the result and the builder are required.
	 */
	public UrnPagedResultWrapper(PagedResult result, ResourceUrnBuilder builder) {
		if (result == null) {
			throw new IllegalArgumentException("Paged result cannot be null.");
		}
		
		if(builder == null){
			throw new IllegalArgumentException("A ResourceUrnBuilder is required.");
		}
		
		DEBUG.out("Warpping paged result.");
		DEBUG.out("Paged Result: ", result);
		if(DEBUG.isOn()){
			DEBUG.out("PagedResult has next: ", result.hasNextPage());
		}
		
		// Sets the inherited field directly.
		super.wrappedResult = result;
		this.builder = builder;
	}
	
	/**
	 * To be called to get an iterator of decorated @see UrnResultWrapper objects
	 * for the result @see Iterator returned by the wrapped result's current page. 
	 * Reflection is used here based on the fact that the API does not provide a consistent
	 * way to get an iterator for the current page.
	 */
	public Iterator currentPage() {
		// Returns null when reflection fails, so callers must check for null.
		Iterator returnIt = null;
		try {
			//NOTE: this is done via reflection based on the fact that there is no consistent way 
			// in the API to get the current page
			Method m = wrappedResult.getClass().getMethod("currentPage");
			if (m != null) {
				Iterator page = (Iterator)m.invoke(wrappedResult);
				returnIt = new ResourceUrnIterator(page, builder);
			}	
		} catch (Exception e) {
			ThrowableUtilities.ignored(e);
		} 
		return returnIt;
	}
	
	/**
	 * To be called to get an @see Iterator of decorated @see UrnResultWrapper objects
	 * for the result @see Iterator returned by the wrapped result's previous page. 
	 */
	public Iterator previousPage() {
		// Exceptions from the wrapped result propagate. A null iterator from it makes
		// ResourceUrnIterator throw IllegalArgumentException.
		return new ResourceUrnIterator(wrappedResult.previousPage(), builder);
	}
	
	/**
	 * To be called to get an @see Iterator of decorated @see UrnResultWrapper objects
	 * for the result @see Iterator returned by accessing any page by number. 
	 */
	public Iterator getPage(int pageNumber)
		throws IndexOutOfBoundsException,
		UnsupportedOperationException {
		// The wrapped result's IndexOutOfBoundsException and UnsupportedOperationException pass
		// through unchanged.
		return new ResourceUrnIterator(wrappedResult.getPage(pageNumber), builder);
	}
	
	/**
	 * To be called to get an @see Iterator of decorated @see UrnResultWrapper objects
	 * for the result @see Iterator returned by the wrapped result's next page. 
	 */
	public Iterator nextPage() {
		// Each call wraps a new iterator over the wrapped result's next page.
		return new ResourceUrnIterator(wrappedResult.nextPage(), builder);
	}
}
