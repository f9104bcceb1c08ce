package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.DesktopPath;

/**
 * Interface implemented by resource ids identifying
 * portal resources that reside in a desktop.
 */
public interface DesktopPathProvider {
	
	/** 
	 * return the netuix DesktopPath object that corresponds to 
	 * the desktop that contains the resource that is identified
	 * by this instance.
	 * @return a DesktopPath instance
	 */
	public DesktopPath getDesktopPath();
}
