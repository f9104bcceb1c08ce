package com.bea.portal.tools.da.taxonomy.placeholders;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

/**
 * This class builds the tree structure for Placeholders.
 *
 */
public class PlaceholdersRootTaxonomy extends SimpleTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;

	
	/**
	 * Constructor.
	 */
	public PlaceholdersRootTaxonomy() {
		super();
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder#buildTaxonomy()
	 */
	public StringBuilder buildTaxonomy() {
		// A new builder is returned on each call, so callers may append to it without changing
		// later results.
		return new StringBuilder("placeholderTopLevelNodeId");
    }
}
