package com.bea.portal.tools.interaction.campaign.rule;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * <P>
 * <CODE>RuleResourceType</CODE> provides resource type data
 * used for persistent identifier instances representing Rule
 * resources.
 * 
 * @see		com.bea.portal.tools.interaction.campaign.scenario.ScenarioResourceType
 * 
 */
@VisitorResource
@DAResource
(
	@DAResource.EntitlementClass
	( 
		description="These are the DA capabilities for a Rule",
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
public final class RuleResourceType
	extends ResourceType
{
	// =====================================================================
	//		  PRIVATE CONSTANTS
	// =====================================================================
	
	/** The namespace URI for Rule resources. */
	private static final String NAMESPACE_URI = "::interaction:campaign:scenario:rule";
	
	/** The tree browser "tree.mode" into which Rule resources are placed. */
	private static final String TREE_MODE = "campaign"; // $NON-NLS-1$
	
// =========================================================================
//    PUBLIC STATICS
// =========================================================================
	
	/**
	 * <P>
	 * Get the default RuleResourceType defined for the runtime
	 * environment.
	 * 
	 * @return	the default RuleResourceType 
	 */
	public static RuleResourceType getRuleResourceType ( )
	{
		// Always the same instance. It is created once when the class initialises, and the private
		// constructor allows no other.
		return ( defaultRuleResourceType);
		
	} // public static RuleResourceType getRuleResourceType ( )

// =========================================================================
//    PUBLIC API
// =========================================================================
	
	public String getTreeMode ( )
	{
		// Rule and Scenario resources both use the "campaign" tree mode, so both land in the same
		// tree browser mode.
		return ( TREE_MODE );
		
	} // public String getTreeMode ( )

// =========================================================================
//    PRIVATE
// =========================================================================
	
	/**
	 * Construct the singleton RuleResourceType.
	 */
	private RuleResourceType ( )
	{
		// NAMESPACE_URI is a compile-time constant, so it is set even though the singleton field
		// below is initialised during class initialisation. The Rule namespace is the Scenario
		// namespace "::interaction:campaign:scenario" with ":rule" appended.
		super( RuleResourceType.NAMESPACE_URI );
	
	} // private RuleResourceType ( )
  	
// =========================================================================
//    LOCAL DATA
// =========================================================================

	/** The singleton RuleResourceType instance. */
	private static final RuleResourceType defaultRuleResourceType = new RuleResourceType( );
	
	/** The serialVersionUID persistence field. */    
	private static final long serialVersionUID = 1L;
	
} // RuleResourceType
