package com.bea.portal.tools.da.taxonomy.campaigns;

import com.bea.campaign.model.CampaignModel;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

/**
 * This class builds the leaf of the first level of taxonomy for Campaign objects.
 *
 */
public class CampaignTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The modelName parent data member holds model name.
	 */
	String modelName;
	
	/**
	 * Constructor taking the Campaign model.
	 * @param parentTaxonomy The taxonomy for the Campaign tree root.
	 * @param model The model of the Campaign whose taxonomy we want.
	 */
	public CampaignTaxonomy(CampaignsRootTaxonomy parentTaxonomy, CampaignModel model) {
		// Only a CampaignsRootTaxonomy is accepted as parent, so every campaign node sits directly
		// under the campaign root.
		super(parentTaxonomy);
		// The name is copied once here, so later renames of the model are not seen; a null model
		// throws NullPointerException.
		modelName = model.getName();
    }

	/**
	 * Constructor taking the Campaign name directly.
	 * @param parentTaxonomy The taxonomy for the Campaign tree root.
	 * @param modelName The name of the Campaign whose taxonomy we want.
	 */
	public CampaignTaxonomy(CampaignsRootTaxonomy parentTaxonomy, String modelName) {
		super(parentTaxonomy);
		this.modelName = modelName;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// The bare campaign name is returned unchanged, so two campaigns with the same name yield
		// the same leaf.
		return modelName;
    }
}
