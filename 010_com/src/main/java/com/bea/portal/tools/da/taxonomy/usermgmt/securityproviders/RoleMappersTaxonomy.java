/*
 * Adds a constant role-mapper leaf segment below a SecurityProvidersRootTaxonomy;
 * RoleProviderTaxonomy requires this node as its parent.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt.securityproviders;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class RoleMappersTaxonomy extends ParentedTaxonomyBuilder{

    private static final long serialVersionUID = 1L;

    public RoleMappersTaxonomy(SecurityProvidersRootTaxonomy parentTaxonomy) {
	super(parentTaxonomy);
    }

    @Override
    public String getLeafTaxonomy() {
	return "roleMapperId";
    }

}
