/*
 * Read-only view of a single community template. Every getter forwards to the CommunityTemplateID
 * given at construction, including the community and desktop definition identifiers. No other
 * state is held here.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.community.CommunityTemplateFacade;
import com.bea.portal.tools.portal.community.CommunityTemplateID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalCommunityTemplateFacade extends
		ResourceFacadeBase<CommunityTemplateID> implements
		CommunityTemplateFacade {
	private static final long serialVersionUID = 1L;

	/* package */InternalCommunityTemplateFacade(
			CommunityTemplateID resourceID) {
		// Package-private, so only this package, for example
		// InternalCommunityTemplateManager.createResource, can build instances.
		super(resourceID);
	}

	public CommunityDefinitionId getCommunityDefinitionId() {
		CommunityDefinitionId result = resourceID.getCommunityDefinitionId();

		return result;
	}
	
	/**
	 * The desktop definition comes from the same template identifier, not from a separate lookup.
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
