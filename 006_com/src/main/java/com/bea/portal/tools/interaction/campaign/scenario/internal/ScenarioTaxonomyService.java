/*
 * Turns a tree node or resource ID that names a scenario into a scenario taxonomy builder nested
 * under a campaign taxonomy and the campaigns root. getTaxonomy first unwraps a ToolsTreeElement
 * hint into its resource ID and keeps its parent element. It then narrows the ID to a ScenarioID
 * to read the campaign ID and scenario name. When the parent already holds a taxonomy builder, the
 * result is chained onto it instead of a fresh root. The nested Factory hands this class to the
 * generic taxonomy service factory.
 */
package com.bea.portal.tools.interaction.campaign.scenario.internal;

import com.bea.portal.tools.da.taxonomy.campaigns.CampaignTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignsRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.ScenarioTaxonomy;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * @see ScenarioTaxonomy
 */
final class ScenarioTaxonomyService
    extends com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory <ScenarioTaxonomyService>
    {
        public Factory()
        {
            super(ScenarioTaxonomyService.class);
        }
    }

    public ScenarioTaxonomyService()
    {
        super();
    }

    /**
     * Returns null when the hint yields no scenario name; otherwise it returns a ScenarioTaxonomy
     * or the classifier parser's result.
     */
    public com.bea.p13n.delegation.taxonomy.TaxonomyBuilder getTaxonomy(Object hint)
    {
        com.bea.p13n.delegation.taxonomy.TaxonomyBuilder taxonomy = null;
        com.bea.jsptools.patterns.tree.ToolsTreeElement parent = null;
        // A tree element is swapped for its resource ID for the lookup below. Its parent is kept
        // only when it is itself a ToolsTreeElement, because that type supplies
        // getTaxonomyBuilder.
        if(hint instanceof com.bea.jsptools.patterns.tree.ToolsTreeElement)
        {
            TreeElement parentElement = ((com.bea.jsptools.patterns.tree.ToolsTreeElement)hint).getParent();
            if(parentElement instanceof com.bea.jsptools.patterns.tree.ToolsTreeElement)
            {
                parent = (com.bea.jsptools.patterns.tree.ToolsTreeElement)parentElement;
            }
            hint = ((com.bea.jsptools.patterns.tree.ToolsTreeElement)hint).getResourceID();
        }
        com.bea.portal.tools.interaction.campaign.CampaignID campaignID = null;
        String scenarioName = null;
        if(hint instanceof com.bea.portal.tools.resource.ResourceID)
        {
            // A null from narrow leaves both values null, so other resource types end with a null
            // result.
            ScenarioID id = ScenarioID.narrow(ScenarioID.class, (com.bea.portal.tools.resource.ResourceID)hint);
            if(id != null)
            {
                campaignID = id.getCampaignID();
                scenarioName = id.getScenarioName();
            }
        }
        if(scenarioName != null)
        {
            com.bea.p13n.delegation.taxonomy.TaxonomyBuilder builder = null;
            // With no usable parent the builder stays null, and a fresh root chain is built below.
            if(parent != null)
            {
                builder = parent.getTaxonomyBuilder();
            }
            if(scenarioName != null && campaignID != null)
            {
                // Example: campaign "C", scenario "S" and no parent builder give
                // ScenarioTaxonomy(CampaignTaxonomy(new CampaignsRootTaxonomy(), "C"), "S").
                if(builder == null)
                {
                    String campaignName = campaignID.getCampaignName();
                    taxonomy = new ScenarioTaxonomy(new CampaignTaxonomy(new CampaignsRootTaxonomy(), campaignName), scenarioName);
                }
                else if(builder instanceof CampaignsRootTaxonomy)
                {
                    String campaignName = campaignID.getCampaignName();
                    taxonomy = new ScenarioTaxonomy(new CampaignTaxonomy((CampaignsRootTaxonomy)builder, campaignName), scenarioName);
                }
                else if(builder instanceof CampaignTaxonomy)
                {
                    // A parent already at campaign level is reused directly, so the campaign name
                    // in the ID is not consulted.
                    taxonomy = new ScenarioTaxonomy((CampaignTaxonomy)builder, scenarioName);
                }
            }
            // Reached when the campaign ID is null or the parent builder is of another type; the
            // parser then gets that builder, possibly null, and the scenario name.
            if(taxonomy == null)
            {
                taxonomy = com.bea.portal.tools.resource.compat.Taxonomy.parseTaxonomyFromClassifier(builder, scenarioName);
            }
        }
        return taxonomy;
    }
}
