package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The resource manager for PortletCategories.
 */
public interface PortletCategoriesManager extends ResourceManager {

	public static final class Factory {

		/**
		 * This returns the portlet categories manager instance.
		 */
		public static PortletCategoriesManager getPortletCategoriesManager() {

			// The manager registered for this interface must implement it, or this cast throws
			// ClassCastException.
			return (ResourceManager.Factory.getResourceManager(PortletCategoriesManager.class));
		}

	}

}
