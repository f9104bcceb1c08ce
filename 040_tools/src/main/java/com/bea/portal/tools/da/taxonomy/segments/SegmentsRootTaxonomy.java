package com.bea.portal.tools.da.taxonomy.segments;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

/**
 * This class builds the tree structure for Segments.
 *
 */
public class SegmentsRootTaxonomy extends SimpleTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 */
	public SegmentsRootTaxonomy() {
		super();
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder#buildTaxonomy()
	 */
	public StringBuilder buildTaxonomy() {
		// A new builder is returned on each call, so callers may append to it without changing
		// later results.
		return new StringBuilder("segmentsTopLevelNodeId");
    }
}
