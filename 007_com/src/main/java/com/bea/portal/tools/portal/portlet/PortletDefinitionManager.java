package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The resource manager for PortletDefinition.
 */
public interface PortletDefinitionManager extends ResourceManager {

	public static final class Factory {

		/**
		 * This returns the portlet definition manager instance.
		 */
		public static PortletDefinitionManager getPortletDefinitionManager() {

			// The manager registered for this interface must implement it, or this cast throws
			// ClassCastException.
			return (ResourceManager.Factory.getResourceManager(PortletDefinitionManager.class));
		}

	}

}
