/*
 * Parentless top of the portal taxonomy, whose text is always "portalTopLevelNode".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class PortalRootTaxonomy extends SimpleTaxonomyBuilder {

	private static final long serialVersionUID = 1L;

	@Override
	public StringBuilder buildTaxonomy() {
		return new StringBuilder("portalTopLevelNode");// NON-NLS ok
	}
}
