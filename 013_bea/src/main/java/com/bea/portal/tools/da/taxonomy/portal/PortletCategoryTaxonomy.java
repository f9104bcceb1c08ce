/*
 * Names one portlet category. The category sits either directly beneath the library categories
 * node or beneath another category. In both cases the leaf is the decimal text of the category id.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortletCategoryTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public PortletCategoryTaxonomy(LibraryPortletCategoriesTaxonomy parentTaxonomy, PortletCategoryDefinitionId portletCatDefId) {
		super(parentTaxonomy);
		this.nodeId = Integer.toString(portletCatDefId.getId());
	}
	/**
	 * Here the parent is another category, so categories can nest inside categories. Each level
	 * adds only its own numeric id, for example "4" under a parent whose leaf is "2".
	 */
	public PortletCategoryTaxonomy(PortletCategoryTaxonomy parentTaxonomy, PortletCategoryDefinitionId portletCatDefId) {
		super(parentTaxonomy);
		this.nodeId = Integer.toString(portletCatDefId.getId());
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
	
}
