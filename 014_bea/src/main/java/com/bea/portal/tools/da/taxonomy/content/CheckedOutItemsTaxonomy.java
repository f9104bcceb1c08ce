/*
 * Builds the "Checked-Out Items" folder level of the workspace tree. The leaf is a fixed constant,
 * so every instance gives the same label under its workspace root parent.
 */
package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 * The taxonomy builder class for the "Checked-Out Items" workspace folder.
 *
 */
public class CheckedOutItemsTaxonomy extends ParentedTaxonomyBuilder {

	
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor accepts only a workspace root as the parent.
	 */
	public CheckedOutItemsTaxonomy(ContentWorkSpaceRootTaxonomy parentTaxonomy)
	{
		super(parentTaxonomy);
	}	

	@Override
	public String getLeafTaxonomy() {
		return ContentFrameworkConstants.CHECKED_OUT_ITEMS_NODE_ID;
	}



}
