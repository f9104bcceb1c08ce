/*
 * Gives the caching manager base the community definition resource type and wraps
 * CommunityDefinitionID values in InternalCommunityDefinitionFacade objects. The nested Factory
 * pairs the CommunityDefinitionManager interface with this class. The two protected methods are
 * not called in this file; they act as hooks for the base class.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.portal.tools.portal.community.CommunityDefinitionFacade;
import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.portal.community.CommunityDefinitionManager;
import com.bea.portal.tools.portal.community.CommunityDefinitionResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalCommunityDefinitionManager extends
		CachingResourceManagerBase implements CommunityDefinitionManager {

	private static final long serialVersionUID = 1L;

	/**
	 * Hands the factory base the CommunityDefinitionManager interface and this implementing class;
	 * the public no-argument constructor is the only constructor this class offers.
	 */
	public static final class Factory extends
			DefaultResourceManagerFactory<CommunityDefinitionManager> {
		public Factory() {
			super(CommunityDefinitionManager.class,
					InternalCommunityDefinitionManager.class);
		}
	}

	public InternalCommunityDefinitionManager() {
		// Exactly one resource type, the community definition type, is registered with the caching
		// base.
		super(
				new ResourceType[] { CommunityDefinitionResourceType
						.getCommunityDefinitionResourceType() });
	}

	/**
	 * A null facade gives null rather than an exception; otherwise the result is the facade's own
	 * identifier.
	 */
	protected ResourceID getResourceID(CommunityDefinitionFacade resource) {
		ResourceID result = null;

		if (resource != null) {
			result = resource.getResourceID();
		}

		return result;
	}

	/**
	 * The placeholder is ignored: every call returns a new facade around resourceID.
	 */
	protected CommunityDefinitionFacade createResource(
			CommunityDefinitionFacade placeholder,
			CommunityDefinitionID resourceID) {
		CommunityDefinitionFacade result = new InternalCommunityDefinitionFacade(
				resourceID);

		return result;
	}
}
