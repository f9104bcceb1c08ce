package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.PortalPath;

/**
 * Interface implemented by resource ids identifying
 * portal resources that reside in a portal instance.
 */
public interface PortalPathProvider {

	/**
	 * Return the netuix PortalPath object that corresponds to the portal
	 * that contains the resource that is identified by this instance.
	 * @return a PortalPath instance
	 */
	public PortalPath getPortalPath();

}
