/*
 * Single shared resource type for the placeholders collection, reached only through
 * getPlaceholdersResourceType since the constructor is private. Its namespace URI is distinct from
 * the single-placeholder type's. It keeps the same tree mode, the same one "Can Manage" DA
 * capability, and the visitor entitlement marker.
 */
package com.bea.portal.tools.interaction.placeholder;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(
	@DAResource.EntitlementClass(
		description="These are the DA capabilities for Placeholders",
		capabilities=
		{
			@DAResource.Capability(name="Can Manage", key="can.manage.full.key")
		}
	)
)
public final class PlaceholdersResourceType
extends ResourceType
{
	private static final long serialVersionUID = 1L;
	private static final String NAMESPACE_URI = "::interaction:placeholders";
	private static final String TREE_MODE = "placeholder";
    private static final PlaceholdersResourceType defaultPlaceholdersResourceType = new PlaceholdersResourceType();

	public static PlaceholdersResourceType getPlaceholdersResourceType()
	{
		return defaultPlaceholdersResourceType;
	}

    public String getTreeMode()
    {
        return TREE_MODE;
    }

	private PlaceholdersResourceType()
	{
		super(NAMESPACE_URI);
	}
}
