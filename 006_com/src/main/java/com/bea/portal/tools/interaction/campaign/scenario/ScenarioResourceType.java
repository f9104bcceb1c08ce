package com.bea.portal.tools.interaction.campaign.scenario;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * <P>
 * <CODE>ScenarioResourceType</CODE> provides resource type data
 * used for persistent identifier instances representing Scenario
 * resources.
 * 
 * @see		com.bea.portal.tools.interaction.campaign.CampaignResourceType
 * 
 */
@VisitorResource
@DAResource
(
	@DAResource.EntitlementClass
	( 
		description="These are the DA capabilities for a Scenario",
		capabilities =
		{
			@ DAResource.Capability
			(
				name = "Can Manage",
				key = "can.manage.full.key"
			)
		}
	)
)
public final class ScenarioResourceType
	extends ResourceType
{
	// =====================================================================
	//		  PRIVATE CONSTANTS
	// =====================================================================
	
	/** The namespace URI for Scenario resources. */
	private static final String NAMESPACE_URI = "::interaction:campaign:scenario";
	
	/** The tree browser "tree.mode" into which Scenario resources are placed. */
	private static final String TREE_MODE = "campaign"; // $NON-NLS-1$
	
// =========================================================================
//    PUBLIC STATICS
// =========================================================================
	
	/**
	 * <P>
	 * Get the default ScenarioResourceType defined for the runtime
	 * environment.
	 * 
	 * @return	the default ScenarioResourceType 
	 */
	public static ScenarioResourceType getScenarioResourceType ( )
	{
		// Always the same instance. It is created once when the class initialises, and the private
		// constructor allows no other.
		return ( defaultScenarioResourceType);
		
	} // public static ScenarioResourceType getScenarioResourceType ( )

// =========================================================================
//    PUBLIC API
// =========================================================================
	
	public String getTreeMode ( )
	{
		// Scenario and Rule resources both use the "campaign" tree mode, so both land in the same
		// tree browser mode.
		return ( TREE_MODE );
		
	} // public String getTreeMode ( )

// =========================================================================
//    PRIVATE
// =========================================================================
	
	/**
	 * Construct the singleton ScenarioResourceType.
	 */
	private ScenarioResourceType ( )
	{
		// NAMESPACE_URI is a compile-time constant, so it is set even though the singleton field
		// below is initialised during class initialisation. The Rule namespace extends this value
		// with ":rule".
		super( ScenarioResourceType.NAMESPACE_URI );
	
	} // private ScenarioResourceType ( )
  	
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The singleton ScenarioResourceType instance. */
	private static final ScenarioResourceType defaultScenarioResourceType = new ScenarioResourceType( );
	
	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
	
} // ScenarioResourceType
