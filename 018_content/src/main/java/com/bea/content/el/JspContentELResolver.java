/*
 * Supplies the servlet request and response for JSP pages, so the inherited resolver can wrap
 * content nodes with them. Both getters take the page context from the EL context and check that
 * the servlet object is an HTTP one. They throw IllegalStateException when the page context is
 * absent or the type does not match.
 */
package com.bea.content.el;

import javax.el.ELContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.PageContext;

public class JspContentELResolver extends AbstractContentELResolver {

	protected HttpServletRequest getRequest(ELContext context)
			throws IllegalStateException {
		
		if (debug.ON) debug.here();
		
		ServletRequest rv = getPageContext(context).getRequest();
		
		// A request that is not an HTTP request is rejected here, so the cast on return cannot
		// fail.
		if (!(rv instanceof HttpServletRequest)) {
			throw new IllegalStateException("Request expected to be of type '"+HttpServletRequest.class.getName()+"'.");
		} 
		
		return (HttpServletRequest)rv;

	}

	protected HttpServletResponse getResponse(ELContext context)
			throws IllegalStateException {

		if (debug.ON) debug.here();

		ServletResponse rv = getPageContext(context).getResponse();
		
		if (!(rv instanceof HttpServletResponse)) {
			throw new IllegalStateException("Response expected to be of type '"+HttpServletResponse.class.getName()+"'.");
		} 
		
		return (HttpServletResponse)rv;
		
	}
	
	/**
	 * Retrieves the <code>javax.servlet.jsp.JspContext</code> from
	 * the current EL context as a <code>PageContext</code>.
	 * 
	 * @param context Current EL context
	 * 
	 * @return The page context if found in the context.
	 * @throws IllegalStateException if not found.
	 */
	private PageContext getPageContext(ELContext context) {

		if (debug.ON) debug.here();
		
		// The object stored under JspContext.class is cast to PageContext before the null check; a
		// null passes the cast, so a missing context reaches the exception below.
		PageContext jspCtxt = (PageContext)context.getContext(JspContext.class);

		if (null == jspCtxt) {
			throw new IllegalStateException("Unable to retrieve class '"+JspContext.class+"' from ELContext.");
		}
		
		return jspCtxt;
		
	}	

}
