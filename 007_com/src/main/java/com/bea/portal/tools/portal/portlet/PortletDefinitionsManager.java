package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The resource manager for PortletDefinitions.
 */
public interface PortletDefinitionsManager extends ResourceManager {

	public static final class Factory {

		/**
		 * This returns the portlet definitions manager instance.
		 */
		public static PortletDefinitionsManager getPortletDefinitionsManager() {

			// The manager registered for this interface must implement it, or this cast throws
			// ClassCastException.
			return (ResourceManager.Factory.getResourceManager(PortletDefinitionsManager.class));
		}

	}

}
