package com.bea.portal.tools.interaction.campaign.scenario;

import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.interaction.campaign.CampaignIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * <P>
 * <CODE>ScenarioIDBuilder</CODE> is used to create persistent
 * identifiers representing Scenario resources.
 * 
 * @see		com.bea.portal.tools.interaction.campaign.CampaignIDBuilder
 * 
 */
public final class ScenarioIDBuilder
	extends TaggedResourceIDBuilder < ScenarioID >
{
	// =====================================================================
	//		  PUBLIC CONSTRUCTORS - DISPOSERS
	// =====================================================================
	
	/**
	 * Create a new ScenarioIDBuilder.
	 */
	public ScenarioIDBuilder ( )
	{
		// Every builder is bound to the single ScenarioResourceType instance.
		super( ScenarioResourceType.getScenarioResourceType( ) );

	} // ScenarioIDBuilder ( )
  	
// =========================================================================
//    PUBLIC OVERRIDES
// =========================================================================

	@ Override
	public ScenarioIDBuilder parseResourceURN ( String resourceURN )
	{
		// Returns this with the narrower type so calls chain, as in ScenarioID(String) and
		// RuleIDBuilder.getScenarioID.
		super.parseResourceURN( resourceURN );
		
		return ( this );

	} // public ScenarioIDBuilder parseResourceURN ( String )
	
// =========================================================================
//    PUBLIC API
// =========================================================================
	            
	/**
	 * Get the CampaignID that identifies the Campaign to which is
	 * associated the Scenario identified by this ScenarioID,
	 * may be <CODE>null</CODE>.
	 * 
	 * @return	the CampaignID that identifies the containing
	 * 			Campaign, or <CODE>null</CODE> indicating no
	 * 			or unspecified Campaign.
	 */
    public CampaignID getCampaignID ( )
    {
    	String campaignCanonicalURN;
    	CampaignID campaignID;
    	
    	// The "campaign" tag holds a CampaignID canonical URN, as written by setCampaignID and
    	// ScenarioID.setResourcePathTags.
    	campaignCanonicalURN = getTagValue( "campaign" );
    	// A null tag gives null. Otherwise a fresh CampaignIDBuilder parses the URN on each call,
    	// so every call returns a new CampaignID.
    	campaignID = ( campaignCanonicalURN == null ) ? null : ( new CampaignIDBuilder( ) ).parseResourceURN( campaignCanonicalURN ).createResourceID( );

    	return ( campaignID );
    	
    } // public CampaignID getCampaignID ( )
    
	/**
	 * Set the CampaignID that identifies the Campaign to which is
	 * associated the Scenario identified by this ScenarioID.
	 * 
	 * @param	campaignID				the CampaignID identifying
	 * 									the Campaign resource.
	 */
    public ScenarioIDBuilder setCampaignID ( CampaignID campaignID )
    {
    	String campaignCanonicalURN;
    	
    	// A null campaign stores a null tag, which getCampaignID reads back as null.
    	campaignCanonicalURN = ( campaignID == null ) ? null : campaignID.getCanonicalResourceURN( );
    	setTagValue( "campaign", campaignCanonicalURN );
    	
    	return ( this );
    	
    } // public ScenarioIDBuilder setCampaignID ( CampaignID )
	
	/**
	 * Get the name of the Scenario associated with this ScenarioID.
	 * 
	 * @return	the name of the Scenario resource, or <CODE>null</CODE>
	 * 			indicating no or unspecified name.
	 */
    public String getScenarioName ( )
    {
    	String name;
    	
    	name = getTagValue( "name" );

    	return ( name );
    	
    } // public String getScenarioName ( )

	/**
	 * Set the name of the Scenario associated with this ScenarioID.
	 * 
	 * @param	name					the name of the Scenario resource,
	 * 									or <CODE>null</CODE>, indicating no
	 * 									or unspecified name.
	 */
    public ScenarioIDBuilder setScenarioName ( String name )
    {
    	// This uses the same "name" key that getScenarioName and ScenarioID.setResourcePathTags
    	// use. The key must stay the same in all three places.
    	setTagValue( "name", name );
    	
    	return ( this );
    	
    } // public ScenarioIDBuilder setScenarioName ( String )
    
    @ Override
    public ScenarioID createResourceID ( )
    {
    	ScenarioID scenarioID;
    	
    	// The new ScenarioID is handed this builder through the package-private constructor.
    	scenarioID = new ScenarioID( this );
    	
    	return ( scenarioID );
    	
    } // public ScenarioID createResourceID ( )
    
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
		
} // ScenarioIDBuilder
