package com.bea.portal.tools.interaction.campaign.rule;

import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * <P>
 * <CODE>RuleIDBuilder</CODE> is used to create persistent
 * identifiers representing Rule resources.
 * 
 * @see		com.bea.portal.tools.interaction.campaign.scenario.ScenarioIDBuilder
 * 
 */
public final class RuleIDBuilder
	extends TaggedResourceIDBuilder < RuleID >
{
	// =====================================================================
	//		  PUBLIC CONSTRUCTORS - DISPOSERS
	// =====================================================================
	
	/**
	 * Create a new RuleIDBuilder.
	 */
	public RuleIDBuilder ( )
	{
		// Every builder is bound to the single RuleResourceType instance.
		super( RuleResourceType.getRuleResourceType( ) );

	} // RuleIDBuilder ( )
  	
// =========================================================================
//    PUBLIC OVERRIDES
// =========================================================================

	@ Override
	public RuleIDBuilder parseResourceURN ( String resourceURN )
	{
		// Returns this with the narrower type so calls can chain, e.g.
		// parseResourceURN(urn).createResourceID() inside RuleID(String).
		super.parseResourceURN( resourceURN );
		return ( this );

	} // public RuleIDBuilder parseResourceURN ( String )
	            
// =========================================================================
//    PUBLIC API
// =========================================================================
	
	/**
	 * Get the ScenarioID that identifies the Scenario to which is
	 * associated the Rule identified by this RuleID, may be
	 * <CODE>null</CODE>.
	 * 
	 * @return	the ScenarioID that identifies the containing
	 * 			Scenario, or <CODE>null</CODE> indicating no
	 * 			or unspecified Scenario.
	 */
    public ScenarioID getScenarioID ( )
    {
    	String scenarioCanonicalURN;
    	ScenarioID scenarioID;
    	
    	// The "scenario" tag holds a ScenarioID canonical URN, as written by setScenarioID and
    	// RuleID.setResourcePathTags.
    	scenarioCanonicalURN = getTagValue( "scenario" );
    	// A null tag gives null. Otherwise a fresh ScenarioIDBuilder parses the URN on each call,
    	// so every call returns a new ScenarioID.
    	scenarioID = ( scenarioCanonicalURN == null ) ? null : ( new ScenarioIDBuilder( ) ).parseResourceURN( scenarioCanonicalURN ).createResourceID( );

    	return ( scenarioID );
    	
    } // public ScenarioID getScenarioID ( )
    
	/**
	 * Set the ScenarioID that identifies the Scenario associated
	 * with the Rule this RuleID identifies.
	 * 
	 * @param	scenarioID				the ScenarioID identifying
	 * 									the Scenario resource.
	 */
    public RuleIDBuilder setScenarioID ( ScenarioID scenarioID )
    {
    	String scenarioCanonicalURN;
    	
    	// A null scenario stores a null tag, which getScenarioID reads back as null.
    	scenarioCanonicalURN = ( scenarioID == null ) ? null : scenarioID.getCanonicalResourceURN( );
    	setTagValue( "scenario", scenarioCanonicalURN );
    	
    	return ( this );
    	
    } // public RuleIDBuilder setScenarioID ( ScenarioID )

	/**
	 * Get the name of the Rule associated with this RuleID.
	 * 
	 * @return	the name of the Rule resource, or <CODE>null</CODE>
	 * 			indicating no or unspecified name.
	 */
    public String getRuleName ( )
    {
    	String name;
    	
    	name = getTagValue( "name" );

    	return ( name );
    	
    } // public String getRuleName ( )

	/**
	 * Set the name of the Rule associated with this RuleID.
	 * 
	 * @param	name					the name of the Rule resource,
	 * 									or <CODE>null</CODE>, indicating no
	 * 									or unspecified name.
	 */
    public RuleIDBuilder setRuleName ( String name )
    {
    	// This uses the same "name" key that getRuleName and RuleID.setResourcePathTags use.
    	// Renaming it in one place breaks the round trip.
    	setTagValue( "name", name );
    	
    	return ( this );
    	
    } // public RuleIDBuilder setRuleName ( String )
    
    @ Override
    public RuleID createResourceID ( )
    {
    	RuleID resourceID;
    	
    	// The new RuleID is handed this builder through the package-private constructor.
    	resourceID = new RuleID( this );
    	
    	return ( resourceID );
    	
    } // public RuleID createResourceID ( )
    
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
	
} // RuleIDBuilder
