/*
 * Names one menu definition beneath the library menus node, with the decimal text of its numeric
 * id as the leaf, so id 9 gives "9".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class MenuTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public MenuTaxonomy(LibraryMenusTaxonomy parentTaxonomy, MenuDefinitionId menuDefId) {
		super(parentTaxonomy);
		this.nodeId = Integer.toString(menuDefId.getId());
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
}
