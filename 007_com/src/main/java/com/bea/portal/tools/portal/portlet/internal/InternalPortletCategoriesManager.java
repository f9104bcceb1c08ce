/*
 * Caching resource manager for the portlet categories resource type. Its nested factory pairs the
 * PortletCategoriesManager interface with this class. The base caching manager is set up with the
 * categories type alone. The class supplies two hooks: createResource wraps a categories ID in a
 * new facade, and getResourceID reads the ID back from a facade.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletCategoriesFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.portal.portlet.PortletCategoriesManager;
import com.bea.portal.tools.portal.portlet.PortletCategoriesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * The implementation for PortletCategoriesManager
 */
public class InternalPortletCategoriesManager extends
		CachingResourceManagerBase implements PortletCategoriesManager {

	private static final long serialVersionUID = 1L;

	/**
	 * Factory that creates InternalPortletCategoriesManager instances.
	 */
	public static final class Factory extends
			DefaultResourceManagerFactory<PortletCategoriesManager> {
		/**
		 * Pairs the manager interface with this implementation class, which must keep its public
		 * no-argument constructor for the factory.
		 */
		public Factory() {
			super(PortletCategoriesManager.class,
					InternalPortletCategoriesManager.class);
		}
	}

	/**
	 * Constructor used by the factory.
	 */
	public InternalPortletCategoriesManager() {
		// The array holds one entry, the shared categories resource type.
		super(
				new ResourceType[] { PortletCategoriesResourceType
						.getPortletCategoriesResourceType() });
	}

	protected ResourceID getResourceID(PortletCategoriesFacade resource) {
		// A null facade yields a null ID instead of throwing.
		ResourceID resourceID = null;
		if (resource != null) {
			resourceID = resource.getResourceID();
		}
		return resourceID;
	}

	protected PortletCategoriesFacade createResource(
			PortletCategoriesFacade placeholder, PortletCategoriesID portletCatID) {
		// Each call builds a new facade around the given categories ID.
		InternalPortletCategoriesFacade portletCat = new InternalPortletCategoriesFacade(
				portletCatID);
		return portletCat;
	}

}
