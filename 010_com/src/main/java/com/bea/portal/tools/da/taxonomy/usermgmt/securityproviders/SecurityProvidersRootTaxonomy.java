/*
 * Supplies the fixed root segment that both the authentication-provider and role-mapper list nodes
 * require as their parent.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt.securityproviders;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class SecurityProvidersRootTaxonomy extends SimpleTaxonomyBuilder{

    private static final long serialVersionUID = 1L;

    @Override
    public StringBuilder buildTaxonomy() {
	return new StringBuilder("providers");
    }

}
