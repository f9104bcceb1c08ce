/*
 * Names one layout definition beneath the library layouts node, with the decimal text of its
 * numeric id as the leaf, so id 5 gives "5".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class LayoutTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public LayoutTaxonomy(LibraryLayoutsTaxonomy parentTaxonomy, LayoutDefinitionId layoutDefId) {
		super(parentTaxonomy);
		this.nodeId = Integer.toString(layoutDefId.getId());
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
}
