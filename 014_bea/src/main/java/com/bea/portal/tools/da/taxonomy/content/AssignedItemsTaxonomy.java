/*
 * Builds the "Assigned Items" folder level of the workspace tree. The leaf is a fixed constant, so
 * every instance gives the same label beneath its workspace root parent.
 */
package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 * This is the taxonomy builder for the "Assigned Items" workspace folder
 *
 */
public class AssignedItemsTaxonomy extends ParentedTaxonomyBuilder {
	
	
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor accepts only a workspace root as the parent.
	 */
	public AssignedItemsTaxonomy(ContentWorkSpaceRootTaxonomy parentTaxonomy)
	{
		super(parentTaxonomy);
	}	

	@Override
	public String getLeafTaxonomy() {
		return ContentFrameworkConstants.ASSIGNED_ITEMS_NODE_ID;
	}



}
