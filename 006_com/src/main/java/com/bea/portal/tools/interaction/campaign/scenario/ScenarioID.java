package com.bea.portal.tools.interaction.campaign.scenario;

import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * <P>
 * <CODE>ScenarioID</CODE> represents an instance-unique identifier associated
 * with a Scenario managed in the portal.
 * 
 * @see		com.bea.portal.tools.interaction.campaign.CampaignID
 * 
 */
public final class ScenarioID
	extends TaggedResourceID
{
	// =====================================================================
	//		  PUBLIC CONSTRUCTORS - DISPOSERS
	// =====================================================================
	
	/**
	 * Create a new ScenarioID instance from the URN that
	 * specifies it.
	 * 
	 * @param	resourceURN				the URN that specifies the ScenarioID.
	 * 
	 * @exception	IllegalArgumentException
	 * 			Thrown when the URN is invalid.
	 */
	public ScenarioID ( String resourceURN )
	{
		// The URN is parsed into a new ScenarioIDBuilder first, so an invalid URN throws
		// IllegalArgumentException and no ScenarioID is created.
		this( ( new ScenarioIDBuilder ( ) ).parseResourceURN( resourceURN ) );

	} // public ScenarioID ( String )
  
	/**
	 * Create a new ScenarioID instance from the specified
	 * Scenario identifier.
	 * 
	 * @param	resourceIDBuilder		the ScenarioIDBuilder used to specify
	 * 									instance-unique data constituting this
	 * 									ScenarioID.
	 * 
	 */
	ScenarioID ( ScenarioIDBuilder resourceIDBuilder )
	{
		// Package-private. ScenarioIDBuilder.createResourceID reaches it by passing itself, so
		// every ScenarioID is backed by a ScenarioIDBuilder.
		super( resourceIDBuilder );

	} // ScenarioID ( ScenarioIDBuilder )
  	
// =========================================================================
//    PROTECTED OVERRIDES
// =========================================================================
	            
	@ Override
	protected ScenarioIDBuilder getResourceIDBuilder ( )
	{
		ScenarioIDBuilder builder;
		
		// The cast relies on the base class returning the builder given to the constructor. Both
		// constructors supply a ScenarioIDBuilder.
		builder = ( ScenarioIDBuilder )super.getResourceIDBuilder( );
		
		return ( builder );
		
	} // protected ScenarioIDBuilder getResourceIDBuilder ( )
	
	@ Override
	protected void setResourcePathTags ( boolean canonical, TagMap tags )
	{
		// The base tags come first; the campaign and name tags are added after them.
		super.setResourcePathTags( canonical, tags );
		
    	CampaignID campaignID;
    	String campaignCanonicalURN;
		
		campaignID = getCampaignID( );
		// The campaign is stored as its canonical URN, which ScenarioIDBuilder.getCampaignID
		// parses back. A missing campaign gives a null tag.
		campaignCanonicalURN = ( campaignID == null ) ? null : campaignID.getCanonicalResourceURN( );
		tags.setTag( "campaign", campaignCanonicalURN );

		String name;
		
		name = getScenarioName( );
		// The "name" key must match the one ScenarioIDBuilder.getScenarioName reads.
		tags.setTag( "name", name );
		
	} // protected void setResourcePathTags ( boolean, TagMap )
	
// =========================================================================
//    PUBLIC API
// =========================================================================
	            
	/**
	 * Get the CampaignID that identifies the Campaign to which
	 * is associated the Scenario identified by this ScenarioID,
	 * may be <CODE>null</CODE>.
	 * 
	 * @return	the CampaignID that identifies the containing
	 * 			Campaign, or <CODE>null</CODE> indicating no
	 * 			or unspecified Campaign.
	 */
    public CampaignID getCampaignID ( )
    {
    	CampaignID campaignID;
    	ScenarioIDBuilder builder;
    	
    	builder = getResourceIDBuilder( );
    	// The builder builds a new CampaignID from its tag on each call, so repeated calls return
    	// different instances.
    	campaignID = builder.getCampaignID( );

    	return ( campaignID );
    	
    } // public CampaignID getCampaignID ( )
    
	/**
	 * Get the name of the Scenario associated with this ScenarioID.
	 * 
	 * @return	the name or <CODE>null</CODE> indicating no
	 * 			or unspecified Scenario name.
	 */
    public String getScenarioName ( )
    {
    	String scenarioName;
    	ScenarioIDBuilder builder;
    	
    	builder = getResourceIDBuilder( );
    	// Null means the Scenario name tag is unset. RuleTaxonomyService then skips the full Rule
    	// chain.
    	scenarioName = builder.getScenarioName( );
    	
    	return ( scenarioName );
    	
    } // public String getScenarioName ( )
    
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
		
} // ScenarioID
