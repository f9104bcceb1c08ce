package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 * This is the Taxonomy class for Virtual Content Repository root.
 * 
 * 
 */
public class VirtualContentRepositoryRootTaxonomy extends SimpleTaxonomyBuilder {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 1L;

		@Override
		public StringBuilder buildTaxonomy() {
			// The same label NodeTaxonomy writes first in every node's path.
			return new StringBuilder(ContentFrameworkConstants.TOP_LEVEL_TAXONOMY);
		}

}
