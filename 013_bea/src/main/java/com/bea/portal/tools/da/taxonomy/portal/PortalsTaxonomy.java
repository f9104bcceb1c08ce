/*
 * Fixed "portal" node beneath the portal root; portal nodes take it as their parent.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortalsTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;

	public PortalsTaxonomy(PortalRootTaxonomy parentTaxonomy) {
		super(parentTaxonomy);
	}

	@Override
	protected String getLeafTaxonomy() {
		return "portal";// NON-NLS ok
	}
}
