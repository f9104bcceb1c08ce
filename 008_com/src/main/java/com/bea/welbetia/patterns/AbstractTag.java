/*
 * Passes the message extracted from exceptions caught in portal JSP tags to the portal logger's
 * list-tag error entry.
 */
package com.bea.welbetia.patterns;

import com.bea.portal.tools.jsp.AbstractBaseTag;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

public class AbstractTag  extends AbstractBaseTag{
	private static final long serialVersionUID = 1L;
	
	
	@Override
	protected void log(Exception e) {
		PortalWelbeTiaLogger.listTagError(extractExceptionMessage(e));
		
	}
}
