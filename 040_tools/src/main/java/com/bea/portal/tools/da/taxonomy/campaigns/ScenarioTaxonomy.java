package com.bea.portal.tools.da.taxonomy.campaigns;

import com.bea.campaign.model.ScenarioModel;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

/**
 * This class builds the leaf of the second level of taxonomy for Scenario objects.
 *
 */
public class ScenarioTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The scenarioName parent data member holds scenario name.
	 */
	 private String scenarioName;

	/**
	 * Constructor for the taxonomy tree of a Campaign, taking objects
	 * rather than raw strings.
	 * @param parentTaxonomy The taxonomy for the Campaign.
	 * @param scenarioModel The model of the Scenario whose taxonomy we want.
	 */
	public ScenarioTaxonomy(CampaignTaxonomy parentTaxonomy, ScenarioModel scenarioModel) {
		// Only a CampaignTaxonomy is accepted as parent, so each scenario node hangs under one
		// named campaign.
		super(parentTaxonomy);
		// The name is captured once here; later changes to the model are not seen, and a null
		// model throws NullPointerException.
		scenarioName = scenarioModel.getName();
    }

	/**
	 * Constructor taking the Scenario name directly.
	 * @param parentTaxonomy The taxonomy for the Campaign.
	 * @param scenarioName The name of the Scenario whose taxonomy we want.
	 */
	public ScenarioTaxonomy(CampaignTaxonomy parentTaxonomy, String scenarioName) {
		super(parentTaxonomy);
		this.scenarioName = scenarioName;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// Returned unchanged, so a null or blank name passes straight through as the leaf.
		return scenarioName;
    }
}
