package com.bea.propagation.security.offline.rules;

import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * The GlobalRoleRules extends the BaseRules class and discovers no dependencies.  The election
 * will therefore be based on other taxonomy rules.
 * 
 * @see com.bea.propagation.framework.rules.BaseRules
 *
 */
public class GlobalRoleRules extends BaseRules
{

	//DA role whose updates do not require a manual step
	private static final String DELEGATED_ADMIN_GLOBAL_ROLE_NAME = "PortalSystemAdministrator";

	/**
	 * No dependencies are discovered for GlobalRoles.  So an empty InventoryNodeRelationshipList will be
	 * returned.
	 * 
	 * @return empty InventoryNodeRelationshipList
	 */
	@Override
	protected InventoryNodeRelationshipList discoverDependencies()
	{

		return new InventoryNodeRelationshipList();
	}
	
	/**
	 * Require that changes be manually accepted, except updates to the PortalSystemAdministrator role.
	 */
	@Override
	public void prepareElectionItem(ResolverElectionItem proposedChange)
	{
		// Only an update to the PortalSystemAdministrator role is exempt; any other operation on
		// that role, and every change to other global roles, needs manual acceptance.
		if (DELEGATED_ADMIN_GLOBAL_ROLE_NAME.equals(proposedChange.getName()) &&
				"OPERATION_UPDATE".equals(proposedChange.getOperation()))
		{
			// The resolver step is turned off, and the manual flag is left as the item already had
			// it.
			proposedChange.setHasResolverStep(false);
		}
		else
		{
			// The resolver step is also off here, so the change waits for a person to accept it,
			// with the reason shown from the globalRoleManualExplanation message.
			proposedChange.setHasManualStep(true);
			proposedChange.setHasResolverStep(false);
			String explanation = InventoryLogger.formatMessage
				("globalRoleManualExplanation", InventoryLogger.BUNDLE_NAME);	
			proposedChange.setManualExplanation(explanation);
		}
	}
	


}
