/*
 * Declares the placeholder resource type as one shared instance. Because the constructor is
 * private and the instance sits in a static field, every caller of getPlaceholderResourceType gets
 * the same object. The annotations list one DA capability, "Can Manage", and mark the type for
 * visitor entitlements.
 */
package com.bea.portal.tools.interaction.placeholder;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(
	@DAResource.EntitlementClass(
		description="These are the DA capabilities for a Placeholder",
		capabilities=
		{
			@DAResource.Capability(name="Can Manage", key="can.manage.full.key")
		}
	)
)
public final class PlaceholderResourceType
extends ResourceType
{
	private static final long serialVersionUID = 1L;
	private static final String NAMESPACE_URI = "::interaction:placeholder";
	// Same tree mode as the placeholders and query definition types.
	private static final String TREE_MODE = "placeholder";
    private static final PlaceholderResourceType defaultPlaceholderResourceType = new PlaceholderResourceType();

	public static PlaceholderResourceType getPlaceholderResourceType()
	{
		return defaultPlaceholderResourceType;
	}

    public String getTreeMode()
    {
        return TREE_MODE;
    }

	private PlaceholderResourceType()
	{
		super(NAMESPACE_URI);
	}
}
