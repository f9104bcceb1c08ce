package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * A resource manager for the portal desktop's portlets
 */
public interface PortletInstanceManager extends ResourceManager {

	final class Factory {
		/**
		 * Gets the portlet instance resource manager.
		 * 
		 * @return resource manager singleton.
		 */
		public static PortletInstanceManager getPortletInstanceManager() {
			// The cast assumes that the manager registered for this interface implements it.
			return ResourceManager.Factory
					.getResourceManager(PortletInstanceManager.class);
		}
	}
}
