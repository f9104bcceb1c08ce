/*
 * Read-only view of one library community template. Every getter reads from the
 * LibraryCommunityTemplateID given at construction, including the community and desktop definition
 * identifiers. LibraryCommunityTemplateTaxonomyService relies on the community definition id to
 * pick a classifier.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateFacade;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalLibraryCommunityTemplateFacade extends
		ResourceFacadeBase<LibraryCommunityTemplateID> implements
		LibraryCommunityTemplateFacade {
	private static final long serialVersionUID = 1L;

	/* package */InternalLibraryCommunityTemplateFacade(
			LibraryCommunityTemplateID resourceID) {
		// Package-private, so only this package, for example
		// InternalLibraryCommunityTemplateManager.createResource, creates instances.
		super(resourceID);
	}

	public CommunityDefinitionId getCommunityDefinitionId() {
		CommunityDefinitionId result = resourceID.getCommunityDefinitionId();

		return result;
	}
	
	/**
	 * Taken from the same identifier as the other values; there is no separate lookup.
	 */
	public DesktopDefinitionId getDesktopDefinitionId() {
		DesktopDefinitionId result = resourceID.getDesktopDefinitionId();

		return result;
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
