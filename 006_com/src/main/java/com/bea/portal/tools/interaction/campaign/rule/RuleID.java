package com.bea.portal.tools.interaction.campaign.rule;

import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * <P>
 * <CODE>RuleID</CODE> represents an instance-unique identifier associated
 * with a Rule managed in the portal.
 * 
 * @see		com.bea.portal.tools.interaction.campaign.scenario.ScenarioID
 * 
 */
public final class RuleID
	extends TaggedResourceID
{
	// =====================================================================
	//		  PUBLIC CONSTRUCTORS - DISPOSERS
	// =====================================================================
	
	/**
	 * Create a new RuleID instance from the URN that
	 * specifies it.
	 * 
	 * @param	resourceURN				the URN that specifies the RuleID.
	 * 
	 * @exception	IllegalArgumentException
	 * 			Thrown when the URN is invalid.
	 */
	public RuleID ( String resourceURN )
	{
		// The URN is parsed into a new RuleIDBuilder before the other constructor runs, so an
		// invalid URN throws IllegalArgumentException and no RuleID is created.
		this( ( new RuleIDBuilder ( ) ).parseResourceURN( resourceURN ) );

	} // public RuleID ( String )
  
	/**
	 * Create a new RuleID instance from the specified
	 * Rule identifier.
	 * 
	 * @param	resourceIDBuilder		the RuleIDBuilder used to specify
	 * 									instance-unique data constituting
	 * 									this RuleID.
	 * 
	 */
	RuleID ( RuleIDBuilder resourceIDBuilder )
	{
		// Package-private. RuleIDBuilder.createResourceID reaches it by passing itself, so every
		// RuleID is backed by a RuleIDBuilder.
		super( resourceIDBuilder );

	} // RuleID ( RuleIDBuilder )
  	
// =========================================================================
//    PROTECTED OVERRIDES
// =========================================================================
	            
	@ Override
	protected RuleIDBuilder getResourceIDBuilder ( )
	{
		RuleIDBuilder builder;
		
		// The cast relies on the base class returning the builder given to the constructor. Both
		// constructors supply a RuleIDBuilder.
		builder = ( RuleIDBuilder )super.getResourceIDBuilder( );

		return ( builder );
		
	} // protected RuleIDBuilder getResourceIDBuilder ( )
	
	@ Override
	protected void setResourcePathTags ( boolean canonical, TagMap tags )
	{
		// The base tags come first; the scenario and name tags are added after them.
		super.setResourcePathTags( canonical, tags );
		
		ScenarioID scenarioID;
		String scenarioCanonicalURN;
    	
		scenarioID = getScenarioID( );
		// The scenario is stored as its canonical URN, which RuleIDBuilder.getScenarioID parses
		// back. A missing scenario gives a null tag.
		scenarioCanonicalURN = ( scenarioID == null ) ? null : scenarioID.getCanonicalResourceURN( );
		tags.setTag( "scenario", scenarioCanonicalURN );

		String name;
		
		name = getRuleName( );
		// The "name" key must match the one RuleIDBuilder.getRuleName reads.
		tags.setTag( "name", name );
		
	} // protected void setResourcePathTags ( boolean, TagMap )
	
// =========================================================================
//    PUBLIC API
// =========================================================================
	            
	/**
	 * Get the ScenarioID that identifies the Scenario to which
	 * is associated the Rule identified by this RuleID, may be
	 * <CODE>null</CODE>.
	 * 
	 * @return	the ScenarioID that identifies the containing
	 * 			Scenario, or <CODE>null</CODE> indicating no
	 * 			or unspecified Scenario.
	 */
    public ScenarioID getScenarioID ( )
    {
    	ScenarioID scenarioID;
    	RuleIDBuilder builder;
    	
    	builder = getResourceIDBuilder( );
    	// The builder builds a new ScenarioID from its tag on each call, so two calls return
    	// different instances.
    	scenarioID = builder.getScenarioID( );

    	return ( scenarioID );
    	
    } // public ScenarioID getScenarioID ( )
    
	/**
	 * Get the name of the Rule associated with this RuleID.
	 * 
	 * @return	the name or <CODE>null</CODE> indicating no
	 * 			or unspecified Rule name.
	 */
    public String getRuleName ( )
    {
    	String ruleName;
    	RuleIDBuilder builder;
    	
    	builder = getResourceIDBuilder( );
    	ruleName = builder.getRuleName( );
    	
    	return ( ruleName );
    	
    } // public String getRuleName ( )
    
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
		
} // RuleID
