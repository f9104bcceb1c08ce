/*
 * Single shared resource type for query definitions within a placeholder, reached through
 * getQueryDefinitionResourceType because the constructor is private. Its namespace URI nests under
 * the placeholder one, and it uses the same placeholder tree mode. Its annotations grant one DA
 * capability, "Can Manage", and mark it for visitor entitlements.
 */
package com.bea.portal.tools.interaction.placeholder.query;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(
	@DAResource.EntitlementClass(
		description="These are the DA capabilities for a Query Definition in a Placeholder",
		capabilities=
		{
			@DAResource.Capability(name="Can Manage", key="can.manage.full.key")
		}
	)
)
public final class QueryDefinitionResourceType
extends ResourceType
{
	private static final long serialVersionUID = 1L;
	private static final String NAMESPACE_URI = "::interaction:placeholder:query:definition";
	private static final String TREE_MODE = "placeholder";
    private static final QueryDefinitionResourceType defaultQueryDefinitionResourceType = new QueryDefinitionResourceType();

	public static QueryDefinitionResourceType getQueryDefinitionResourceType() {
		return defaultQueryDefinitionResourceType;
	}

    public String getTreeMode()
    {
        return TREE_MODE;
    }

	private QueryDefinitionResourceType()
	{
		super(NAMESPACE_URI);
	}
}
