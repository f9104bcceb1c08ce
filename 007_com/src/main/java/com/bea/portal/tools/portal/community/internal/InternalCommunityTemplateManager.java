/*
 * Gives the caching manager base the community template resource type and wraps
 * CommunityTemplateID values in InternalCommunityTemplateFacade objects. The nested Factory pairs
 * the CommunityTemplateManager interface with this class. Neither protected method is called in
 * this file; both act as hooks for the base class.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.portal.tools.portal.community.CommunityTemplateFacade;
import com.bea.portal.tools.portal.community.CommunityTemplateID;
import com.bea.portal.tools.portal.community.CommunityTemplateManager;
import com.bea.portal.tools.portal.community.CommunityTemplateResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalCommunityTemplateManager extends
		CachingResourceManagerBase implements CommunityTemplateManager {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the factory base with the CommunityTemplateManager interface and this implementing
	 * class; the public no-argument constructor is the only one available.
	 */
	public static final class Factory extends
			DefaultResourceManagerFactory<CommunityTemplateManager> {
		public Factory() {
			super(CommunityTemplateManager.class,
					InternalCommunityTemplateManager.class);
		}
	}

	public InternalCommunityTemplateManager() {
		// One resource type only, the community template type, is handed to the caching base.
		super(
				new ResourceType[] { CommunityTemplateResourceType
						.getCommunityTemplateResourceType() });
	}

	/**
	 * Null in, null out; otherwise the result is the identifier held by the facade.
	 */
	protected ResourceID getResourceID(CommunityTemplateFacade resource) {
		ResourceID result = null;

		if (resource != null) {
			result = resource.getResourceID();
		}

		return result;
	}

	/**
	 * The placeholder goes unused: each call wraps resourceID in a new facade.
	 */
	protected CommunityTemplateFacade createResource(
			CommunityTemplateFacade placeholder, CommunityTemplateID resourceID) {
		CommunityTemplateFacade result = new InternalCommunityTemplateFacade(resourceID);

		return result;
	}

}
