/*
 * Names one role provider as a leaf below a RoleMappersTaxonomy, computing the leaf once in the
 * constructor.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt.securityproviders;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;

public class RoleProviderTaxonomy extends ParentedTaxonomyBuilder{
    private static final long serialVersionUID = 1L;
    String roleProviderNodeId;
    public RoleProviderTaxonomy(RoleMappersTaxonomy parentTaxonomy, RoleProviderDescription roleProvider) {
	super(parentTaxonomy);
	// Display name followed directly by version, the format AuthenticationProviderTaxonomy uses; a
	// null display name makes the StringBuilder constructor throw NullPointerException.
	roleProviderNodeId = new StringBuilder(roleProvider.getDisplayName()).append(roleProvider.getVersion()).toString();
    }

    @Override
    public String getLeafTaxonomy() {
	return roleProviderNodeId;
    }

}
