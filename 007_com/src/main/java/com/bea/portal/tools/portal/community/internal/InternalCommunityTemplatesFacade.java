/*
 * Read-only view of the community templates collection. Its three getters forward to the
 * CommunityTemplatesID given at construction, and no other state is kept.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.community.CommunityTemplatesFacade;
import com.bea.portal.tools.portal.community.CommunityTemplatesID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Declared final and package-private, so code outside this package sees it only through the
 * CommunityTemplatesFacade interface.
 */
final class InternalCommunityTemplatesFacade extends
		ResourceFacadeBase<CommunityTemplatesID> implements
		CommunityTemplatesFacade {
	private static final long serialVersionUID = 1L;

	/* package */InternalCommunityTemplatesFacade(
			CommunityTemplatesID resourceID) {
		// Reached from InternalCommunityTemplatesManager.createResource, which is in the same
		// package.
		super(resourceID);
	}

	public PortalID getPortalID() {
		PortalID result = resourceID.getPortalID();

		return result;
	}

	public PortalPath getPortalPath() {
		PortalPath result = resourceID.getPortalPath();

		return result;
	}

	public String getWebApplicationName() {
		String result = resourceID.getWebApplicationName();

		return result;
	}
}
