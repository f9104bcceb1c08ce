package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The resource manager for PortletCategory.
 */
public interface PortletCategoryManager extends ResourceManager {

	public static final class Factory {

		/**
		 * This returns the portlet category manager instance.
		 */
		public static PortletCategoryManager getPortletCategoryManager() {

			// The manager registered for this interface must implement it, or this cast throws
			// ClassCastException.
			return (ResourceManager.Factory.getResourceManager(PortletCategoryManager.class));
		}

	}

}
