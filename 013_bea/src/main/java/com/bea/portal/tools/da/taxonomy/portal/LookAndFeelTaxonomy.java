/*
 * Names one look-and-feel definition beneath the library look-and-feels node. It uses the decimal
 * text of its numeric id as the leaf, so id 3 gives "3".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class LookAndFeelTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public LookAndFeelTaxonomy(LibraryLookAndFeelsTaxonomy parentTaxonomy, LookAndFeelDefinitionId lafDefId) {
		super(parentTaxonomy);
		this.nodeId = Integer.toString(lafDefId.getId());
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
}
