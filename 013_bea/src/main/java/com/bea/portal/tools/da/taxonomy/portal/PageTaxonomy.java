/*
 * Names one page definition beneath the library pages node, with the decimal text of its numeric
 * id as the leaf, so id 12 gives "12".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PageTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public PageTaxonomy(LibraryPagesTaxonomy parentTaxonomy, PageDefinitionId pageDefId) {
		super(parentTaxonomy);
		this.nodeId = Integer.toString(pageDefId.getId());
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
}
