package com.bea.portal.tools.da.taxonomy.contentselectors;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

/**
 * This class builds the tree structure for Content Selectors objects.
 *
 */
public class ContentSelectorsRootTaxonomy extends SimpleTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;

	
	/**
	 * Constructor.
	 */
	public ContentSelectorsRootTaxonomy() {
		super();
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder#buildTaxonomy()
	 */
	public StringBuilder buildTaxonomy() {
		// A new builder is returned on each call, so appending to the result never alters what
		// later calls return.
		return new StringBuilder("selectorTopLevelNodeId");
    }
}
