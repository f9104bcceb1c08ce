/*
 * Gives the caching manager base the library community templates resource type and wraps
 * LibraryCommunityTemplatesID values in InternalLibraryCommunityTemplatesFacade objects. The
 * nested Factory pairs the LibraryCommunityTemplatesManager interface with this class. Both
 * protected methods are not called in this file and act as hooks for the base class.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesFacade;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesID;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesManager;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalLibraryCommunityTemplatesManager extends
		CachingResourceManagerBase implements LibraryCommunityTemplatesManager {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the factory base with the LibraryCommunityTemplatesManager interface and this
	 * implementing class; the public no-argument constructor is the only one declared.
	 */
	public static final class Factory extends
			DefaultResourceManagerFactory<LibraryCommunityTemplatesManager> {
		public Factory() {
			super(LibraryCommunityTemplatesManager.class,
					InternalLibraryCommunityTemplatesManager.class);
		}
	}

	public InternalLibraryCommunityTemplatesManager() {
		// Registers exactly one resource type with the caching base: the library community
		// templates type.
		super(
				new ResourceType[] { LibraryCommunityTemplatesResourceType
						.getLibraryCommunityTemplatesResourceType() });
	}

	/**
	 * A null facade gives null, not an exception; otherwise the result is the identifier the
	 * facade holds.
	 */
	protected ResourceID getResourceID(LibraryCommunityTemplatesFacade resource) {
		ResourceID result = null;

		if (resource != null) {
			result = resource.getResourceID();
		}

		return result;
	}

	/**
	 * The placeholder is ignored: every call builds a new, package-private facade, and callers see
	 * it only through the interface type returned here.
	 */
	protected LibraryCommunityTemplatesFacade createResource(
			LibraryCommunityTemplatesFacade placeholder,
			LibraryCommunityTemplatesID resourceID) {
		LibraryCommunityTemplatesFacade result = new InternalLibraryCommunityTemplatesFacade(resourceID);

		return result;
	}

	
}
