/*
 * Gives the caching manager base the library community template resource type and wraps
 * LibraryCommunityTemplateID values in InternalLibraryCommunityTemplateFacade objects. The nested
 * Factory pairs the LibraryCommunityTemplateManager interface with this class. The two protected
 * methods are not called in this file; they act as hooks for the base class.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.portal.tools.portal.community.LibraryCommunityTemplateFacade;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateID;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateManager;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalLibraryCommunityTemplateManager extends
		CachingResourceManagerBase implements LibraryCommunityTemplateManager {

	private static final long serialVersionUID = 1L;

	/**
	 * Hands the factory base the LibraryCommunityTemplateManager interface and this implementing
	 * class; a public no-argument constructor is the only one this class declares.
	 */
	public static final class Factory extends
			DefaultResourceManagerFactory<LibraryCommunityTemplateManager> {
		public Factory() {
			super(LibraryCommunityTemplateManager.class,
					InternalLibraryCommunityTemplateManager.class);
		}
	}

	public InternalLibraryCommunityTemplateManager() {
		// Only one resource type, the library community template type, is registered with the
		// caching base.
		super(
				new ResourceType[] { LibraryCommunityTemplateResourceType
						.getLibraryCommunityTemplateResourceType() });
	}

	/**
	 * Returns null for a null facade rather than throwing; otherwise the result is whatever
	 * identifier the facade holds.
	 */
	protected ResourceID getResourceID(LibraryCommunityTemplateFacade resource) {
		ResourceID result = null;

		if (resource != null) {
			result = resource.getResourceID();
		}

		return result;
	}

	/**
	 * The placeholder parameter is unused: each call returns a new facade around resourceID.
	 */
	protected LibraryCommunityTemplateFacade createResource(
			LibraryCommunityTemplateFacade placeholder, LibraryCommunityTemplateID resourceID) {
		LibraryCommunityTemplateFacade result = new InternalLibraryCommunityTemplateFacade(resourceID);

		return result;
	}
}
