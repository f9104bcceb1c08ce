/*
 * Read-only view of the library community templates collection. Its three getters forward to the
 * LibraryCommunityTemplatesID given at construction, with no other state held.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesFacade;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Final and package-private, so callers outside the package reach it only through
 * LibraryCommunityTemplatesFacade.
 */
final class InternalLibraryCommunityTemplatesFacade extends
		ResourceFacadeBase<LibraryCommunityTemplatesID> implements
		LibraryCommunityTemplatesFacade {
	private static final long serialVersionUID = 1L;

	/* package */InternalLibraryCommunityTemplatesFacade(
			LibraryCommunityTemplatesID resourceID) {
		// Invoked from InternalLibraryCommunityTemplatesManager.createResource in the same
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
