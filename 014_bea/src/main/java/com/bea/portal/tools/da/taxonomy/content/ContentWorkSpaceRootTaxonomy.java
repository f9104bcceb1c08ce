package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 * The builder class of the "My Workspace" folder which shows all checked out, assigned items
 * 
 *
 */
public class ContentWorkSpaceRootTaxonomy extends SimpleTaxonomyBuilder{

	private static final long serialVersionUID = 1L;

	@Override
	public StringBuilder buildTaxonomy() {
		// Root of the workspace tree; its taxonomy is just this single label.
		return new StringBuilder(ContentFrameworkConstants.TOP_LEVEL_TAXONOMY_WORKSPACE);
	}
}
