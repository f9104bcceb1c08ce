/*
 * Gives the caching manager base the community templates resource type and wraps
 * CommunityTemplatesID values in InternalCommunityTemplatesFacade objects. The nested Factory
 * pairs the CommunityTemplatesManager interface with this class. The protected methods are not
 * called in this file and act as hooks for the base class.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.portal.tools.portal.community.CommunityTemplatesFacade;
import com.bea.portal.tools.portal.community.CommunityTemplatesID;
import com.bea.portal.tools.portal.community.CommunityTemplatesManager;
import com.bea.portal.tools.portal.community.CommunityTemplatesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalCommunityTemplatesManager extends
		CachingResourceManagerBase implements CommunityTemplatesManager {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Passes the CommunityTemplatesManager interface and this implementing class to the factory
	 * base; the public no-argument constructor is the only one declared.
	 */
	public static final class Factory extends
			DefaultResourceManagerFactory<CommunityTemplatesManager> {
		public Factory() {
			super(CommunityTemplatesManager.class,
					InternalCommunityTemplatesManager.class);
		}
	}

	public InternalCommunityTemplatesManager() {
		// Exactly one resource type is registered with the caching base: the community templates
		// type.
		super(
				new ResourceType[] { CommunityTemplatesResourceType
						.getCommunityTemplatesResourceType() });
	}

	/**
	 * A null facade returns null instead of throwing; otherwise the result is the facade's
	 * identifier.
	 */
	protected ResourceID getResourceID(CommunityTemplatesFacade resource) {
		ResourceID result = null;

		if (resource != null) {
			result = resource.getResourceID();
		}

		return result;
	}

	/**
	 * The placeholder is ignored. A new facade is created on every call, so the package-private
	 * final facade class never leaves this package except behind its interface.
	 */
	protected CommunityTemplatesFacade createResource(
			CommunityTemplatesFacade placeholder,
			CommunityTemplatesID resourceID) {
		CommunityTemplatesFacade result = new InternalCommunityTemplatesFacade(resourceID);

		return result;
	}

	
}
