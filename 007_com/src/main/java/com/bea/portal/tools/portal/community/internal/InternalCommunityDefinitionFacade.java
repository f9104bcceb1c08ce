/*
 * Read-only view of a community definition. Each getter reads straight from the
 * CommunityDefinitionID given at construction, so the facade keeps no state beyond that
 * identifier. Besides the portal details, it also exposes the community definition and desktop
 * definition identifiers.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.community.CommunityDefinitionFacade;
import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalCommunityDefinitionFacade extends ResourceFacadeBase<CommunityDefinitionID> implements
		CommunityDefinitionFacade
{
	private static final long serialVersionUID = 1L;

	/* package */InternalCommunityDefinitionFacade(CommunityDefinitionID resourceID)
	{
		// Package-private, so only classes in this package, such as
		// InternalCommunityDefinitionManager.createResource, can create this wrapper.
		super(resourceID);
	}

	public CommunityDefinitionId getCommunityDefinitionId()
	{
		CommunityDefinitionId result = resourceID.getCommunityDefinitionId();

		return result;
	}

	/**
	 * The desktop definition behind the community is read from the same identifier as the other
	 * values, not looked up separately.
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
