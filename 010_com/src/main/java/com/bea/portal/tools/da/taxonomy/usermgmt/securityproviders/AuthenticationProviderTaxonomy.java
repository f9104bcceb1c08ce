/*
 * Names one authentication provider as a leaf segment beneath the providers-list taxonomy passed
 * to the constructor.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt.securityproviders;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;

public class AuthenticationProviderTaxonomy extends ParentedTaxonomyBuilder{

    private static final long serialVersionUID = 1L;
    private String nodeId;

    public AuthenticationProviderTaxonomy(AuthenticationProvidersTaxonomy parentTaxonomy, AtnProviderDescription atnProviderDesc) {
	super(parentTaxonomy);
	// Display name and version are joined with no separator, so display name A with version 2
	// gives A2; the leaf is fixed once built.
	nodeId = atnProviderDesc.getDisplayName() + atnProviderDesc.getVersion();
    }

    @Override
    public String getLeafTaxonomy() {
	return nodeId;
    }

}
