package com.bea.portal.tools.da.taxonomy.campaigns;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

/**
 * This class builds the tree structure for Campaign objects.
 *
 */
public class CampaignsRootTaxonomy extends SimpleTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 */
	public CampaignsRootTaxonomy() {
		super();
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder#buildTaxonomy()
	 */
	public StringBuilder buildTaxonomy() {
		// A new builder is returned on each call, so callers may append to it without changing
		// later results.
		return new StringBuilder("campaignTopLevelNodeId");
    }
}
