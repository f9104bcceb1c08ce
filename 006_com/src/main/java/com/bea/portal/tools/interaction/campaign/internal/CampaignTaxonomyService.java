/*
 * Works out the taxonomy builder for one campaign node. getTaxonomy takes either a tree element or
 * a resource ID. For a tree element it first keeps the parent element, then works on the element's
 * resource ID. The campaign name in that ID is the classifier. A CampaignTaxonomy is built under a
 * new root or under the parent's root. For any other parent, the classifier is parsed against the
 * parent's taxonomy. The result is null when the context holds no campaign ID. The nested Factory
 * hands this class to the default factory base.
 */
package com.bea.portal.tools.interaction.campaign.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignsRootTaxonomy;
import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy service for a Campaign.
 */
final class CampaignTaxonomyService
    extends TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Instantiate a CampaignTaxonomyService.
     */
    public CampaignTaxonomyService()
    {
    }
    
    /**
     * Get a taxonomy for a Campaign.
     * @param context the context element for which to obtain a taxonomy
     * @return the TaxonomyBuilder for this element
     */
    public TaxonomyBuilder getTaxonomy(Object context)
    {
	TaxonomyBuilder taxonomy = null;
        
        ToolsTreeElement parentToolsTreeElement = null;
        if (context instanceof ToolsTreeElement) {
            // The parent must be read before context is swapped for the resource ID, which no
            // longer reaches the tree.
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
            // A null result means the ID is not a campaign ID; the classifier then stays null and
            // the method returns null.
            CampaignID campaignsID = CampaignID.narrow(CampaignID.class, (ResourceID)context);
            if (campaignsID != null)
            {
                classifier = campaignsID.getCampaignName();
            }
        }
        
	// Determine taxonomy for classifier.
	if (classifier != null)
        {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            
            if (classifier != null) {
                // Example: an element whose parent's builder is a CampaignsRootTaxonomy nests
                // under that root. With no parent, a fresh root is made for the campaign.
                if (parent == null) {
                    taxonomy = new CampaignTaxonomy(new CampaignsRootTaxonomy(), classifier);
                }
                else if (parent instanceof CampaignsRootTaxonomy) {
                    taxonomy = new CampaignTaxonomy((CampaignsRootTaxonomy)parent, classifier);
                }
            }
            // Reached when the parent has some other taxonomy builder, so the campaign name is
            // parsed against that parent instead.
            if (taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
	    
	// Return (possibly null) taxonomy.
        return(taxonomy);
    }
    
    /**
     * Gives the default factory base the class it instantiates through the public no-argument
     * constructor.
     */
    public final static class Factory extends DefaultTaxonomyServiceFactory<CampaignTaxonomyService>
    {
        public Factory() {
            super(CampaignTaxonomyService.class);
        }
    }
}
