/*
 * Works out the taxonomy builder for the top-level campaigns node. A tree element context is
 * replaced by its resource ID after its parent element is kept. Only an ID that narrows to
 * CampaignsID yields a classifier, and that classifier is a fixed string. With no parent this
 * gives a new CampaignsRootTaxonomy; with any parent the fixed classifier is parsed against that
 * parent's taxonomy. Other contexts give null.
 */
package com.bea.portal.tools.interaction.campaign.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignsRootTaxonomy;
import com.bea.portal.tools.interaction.campaign.CampaignsID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy service for Campaigns.
 */
final class CampaignsTaxonomyService
    extends TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Instantiate a CampaignsTaxonomyService.
     */
    public CampaignsTaxonomyService()
    {
    }
    
    /**
     * Get a taxonomy for Campaigns.
     * @param context the context element for which to obtain a taxonomy
     * @return the TaxonomyBuilder for this element
     */
    public TaxonomyBuilder getTaxonomy(Object context)
    {
	TaxonomyBuilder taxonomy = null;
        
        ToolsTreeElement parentToolsTreeElement = null;
        if (context instanceof ToolsTreeElement) {
            // Read before context is replaced, because the resource ID alone cannot lead back to
            // the tree parent.
            TreeElement parentTreeElement = ((ToolsTreeElement)context).getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
            }
            context = ((ToolsTreeElement)context).getResourceID();
        }
        
        // Extract classifier.
        String classifier = null;
        if (context instanceof ResourceID)
        {
        	CampaignsID campaignsID = CampaignsID.narrow(CampaignsID.class, (ResourceID)context);
            if (campaignsID != null)
            {
                // A fixed classifier, since the campaigns ID has no name of its own to use.
                classifier = "campaignTopLevelNodeId";
            }
        }
        
	// Determine taxonomy for classifier.
	if (classifier != null)
        {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            
            // Only a parentless node gets the root; e.g. a campaigns node placed under another
            // taxonomy falls through to parsing.
            if ("campaignTopLevelNodeId".equals(classifier) && parent == null) {
                taxonomy = new CampaignsRootTaxonomy();
            }
            
            if (taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
	    
	// Return (possibly null) taxonomy.
        return(taxonomy);
    }
    
    /**
     * Supplies the class to the default factory base, which uses the public no-argument
     * constructor.
     */
    public final static class Factory extends DefaultTaxonomyServiceFactory<CampaignsTaxonomyService>
    {
        public Factory() {
            super(CampaignsTaxonomyService.class);
        }
    }
}
