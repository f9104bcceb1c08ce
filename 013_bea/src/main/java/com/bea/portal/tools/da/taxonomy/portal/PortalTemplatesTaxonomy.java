/*
 * Fixed node for one portal's templates, beneath that portal's node; its leaf is always
 * "portalTemplates".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortalTemplatesTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;

	public PortalTemplatesTaxonomy(PortalTaxonomy parentTaxonomy) {
		super(parentTaxonomy);
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return "portalTemplates";// NON-NLS ok
	}
}
