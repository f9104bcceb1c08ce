package com.bea.portal.tools.interaction.campaign.rule.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignsRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.RuleTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.ScenarioTaxonomy;
import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.interaction.campaign.rule.RuleID;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * <P>
 * <CODE>RuleTaxonomyService</CODE> is the service used to
 * produce taxonomy for a Rule resource.
 * 
 */
final class RuleTaxonomyService
	extends TaxonomyServiceBase
{
	// =====================================================================
	//		  PUBLIC NESTED CLASSES
	// =====================================================================
	
	/**
	 * <P>
	 * <CODE>Factory</CODE> is the factory service used to create
	 * Taxonomy services.
	 * 
	 */
	public static final class Factory
		extends DefaultTaxonomyServiceFactory < RuleTaxonomyService >
	{		
		/** Construct the Rule Factory service. */
		public Factory ( )
		{
			// The factory is keyed to this class and produces RuleTaxonomyService instances.
			super( RuleTaxonomyService.class );

		} // public Factory ( )
		
	} // RuleTaxonomyService.Factory
	
	// =====================================================================
	//		  PUBLIC CONSTRUCTORS - DISPOSERS
	// =====================================================================
	
	/**
	 * Construct the Taxonomy service for Rule resources.
	 */
	public RuleTaxonomyService ( )
	{
		super( );
	
	} // public RuleTaxonomyService ( )
  	
// =========================================================================
//    PUBLIC API
// =========================================================================
	
	/**
	 * Get the Taxonomy for the specified object.
	 * 
	 * @param	object					the object from which to derive
	 * 									Taxonomy information; can be a
	 * 									ToolsTreeElement, a ResourceID,
	 * 									or possibly null.
	 * 
	 * @return	the TaxonomyBuilder representing the Taxonomy information
	 * 			derived from the object, or null indicating no taxonomy.
	 */
	public TaxonomyBuilder getTaxonomy ( Object object )
	{
		TaxonomyBuilder taxonomy;

		taxonomy = null;

		ToolsTreeElement parentToolsTreeElement;

		parentToolsTreeElement = null;
		
		// The parent must be read before object is replaced by its resource ID. After that
		// replacement the tree element can no longer be reached.
		if ( object instanceof ToolsTreeElement )
		{
			TreeElement parentTreeElement;

			parentTreeElement = ( ( ToolsTreeElement )object ).getParent( ); 
			
			// A parent that is null or not a ToolsTreeElement leaves parentToolsTreeElement null,
			// so the taxonomy is built without a parent.
			if ( parentTreeElement instanceof ToolsTreeElement )
			{
				parentToolsTreeElement = ( ToolsTreeElement )parentTreeElement;
			}
			
			object = ( ( ToolsTreeElement )object ).getResourceID( );
		}
		
		String campaignName;
		String scenarioName;
		String classifier;

		campaignName = null;
		scenarioName = null;
		classifier = null;
		
		if ( object instanceof ResourceID )
		{
			RuleID ruleID;
			
			// If narrow yields null, classifier stays null and the method returns null.
			ruleID = RuleID.narrow( RuleID.class, ( ResourceID )object );

			if ( ruleID != null )
			{
				ScenarioID scenarioID;
				
				scenarioID = ruleID.getScenarioID( );
				
				// A missing scenario leaves both scenarioName and campaignName null, so only the
				// fallback parser below can build a taxonomy.
				if ( scenarioID != null )
				{
					scenarioName = scenarioID.getScenarioName( );
					
					CampaignID campaignID;
					
					campaignID = scenarioID.getCampaignID( );
					
					if ( campaignID != null )
					{
						campaignName = campaignID.getCampaignName( );
					}
				}
				
				// The rule name is the classifier. Without it no taxonomy is built at all.
				classifier = ruleID.getRuleName( );
			}
		}
		
		if ( classifier != null )
		{
			TaxonomyBuilder parentTaxonomy;
			
			//	Get the parent taxonomy.
			
			parentTaxonomy = null;
			
			if ( parentToolsTreeElement != null )
			{
				parentTaxonomy = parentToolsTreeElement.getTaxonomyBuilder( );
			}
			
			// The full chain is built only when both names are known. An existing parent is reused
			// at whichever level it matches. For example, a CampaignTaxonomy parent gets only a
			// ScenarioTaxonomy and a RuleTaxonomy added below it.
			if ( scenarioName != null && campaignName != null )
			{
				if ( parentTaxonomy == null )
				{
					// With no parent, the whole chain hangs off a new CampaignsRootTaxonomy.
					taxonomy = new RuleTaxonomy( new ScenarioTaxonomy( new CampaignTaxonomy( new CampaignsRootTaxonomy( ), campaignName ), scenarioName ), classifier );
				}
				else if ( parentTaxonomy instanceof CampaignsRootTaxonomy )
				{
					taxonomy = new RuleTaxonomy( new ScenarioTaxonomy( new CampaignTaxonomy( ( CampaignsRootTaxonomy )parentTaxonomy, campaignName ), scenarioName ), classifier );
				}
				else if ( parentTaxonomy instanceof CampaignTaxonomy )
				{
					taxonomy = new RuleTaxonomy( new ScenarioTaxonomy( ( CampaignTaxonomy )parentTaxonomy, scenarioName ), classifier );
				}
				else if ( parentTaxonomy instanceof ScenarioTaxonomy )
				{
					taxonomy = new RuleTaxonomy( ( ScenarioTaxonomy )parentTaxonomy, classifier );
				}
			}
			
			//	If no taxonomy instance yet constructed, then reverse engineer
			//	it from the possible parent taxonomy and classifier.
			
			if ( taxonomy == null )
			{
				// This is reached when a name is missing or the parent is some other type.
				// parentTaxonomy may be null here.
				taxonomy = Taxonomy.parseTaxonomyFromClassifier( parentTaxonomy, classifier );
			}
		}
		
		// Returns null when object is null or of another type, when it is not a rule ID, or when
		// the rule has no name.
		return ( taxonomy );

	} // public TaxonomyBuilder getTaxonomy ( Object )
	
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
	
} // RuleTaxonomyService
