/*
 * Declares the callback that turns the current request into a resource id string.
 */
package com.bea.jsptools.deladmin;

import javax.servlet.http.HttpServletRequest;

public interface DaResourceBuilder {
	
	public String getResourceId(HttpServletRequest request);

}
