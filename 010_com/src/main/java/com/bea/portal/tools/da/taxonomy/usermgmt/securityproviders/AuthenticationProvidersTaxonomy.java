/*
 * Adds a constant leaf segment whose parent must be a SecurityProvidersRootTaxonomy;
 * AuthenticationProviderTaxonomy takes this node as its parent.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt.securityproviders;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class AuthenticationProvidersTaxonomy extends ParentedTaxonomyBuilder{

    private static final long serialVersionUID = 1L;

    public AuthenticationProvidersTaxonomy(SecurityProvidersRootTaxonomy parentTaxonomy) {
	super(parentTaxonomy);
    }

    @Override
    public String getLeafTaxonomy() {
	return "atnProviderId";
    }

}
