package com.bea.portal.tools.da.taxonomy.campaigns;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.rules.model.RuleModel;

/**
 * This class builds the leaf of the second level of taxonomy for Rule objects.
 *
 */
public class RuleTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The ruleName parent data member holds rule name.
	 */
	 private String ruleName;

	/**
	 * Constructor for the taxonomy tree of a Campaign Scenario, taking objects
	 * rather than raw strings.
	 * @param parentTaxonomy The taxonomy for the Scenario.
	 * @param ruleModel The model of the Rule whose taxonomy we want.
	 */
	public RuleTaxonomy(ScenarioTaxonomy parentTaxonomy, RuleModel ruleModel) {
		// Only a ScenarioTaxonomy is accepted as parent, which places every rule beneath a
		// scenario rather than directly under a campaign.
		super(parentTaxonomy);
		// The name is copied at construction; a null model throws NullPointerException.
		ruleName = ruleModel.getName();
    }

	/**
	 * Constructor taking the Rule name directly.
	 * @param parentTaxonomy The taxonomy for the Scenario.
	 * @param ruleName The name of the Rule whose taxonomy we want.
	 */
	public RuleTaxonomy(ScenarioTaxonomy parentTaxonomy, String ruleName) {
		super(parentTaxonomy);
		this.ruleName = ruleName;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// The rule name is returned as given, so two rules with the same name under one scenario
		// yield the same leaf.
		return ruleName;
    }
}
