package com.bea.propagation.security.offline.rules.providers;

import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * The SecurityProviderRules class extends the BaseRules class and discovers no 
 * dependencies.  The election will therefore be based on other taxonomy rules, and 
 * defaults to a manual step.
 * 
 * @see com.bea.propagation.framework.rules.BaseRules
 *
 */
public class SecurityProviderRules extends BaseRules
{

	/**
	 * No dependencies are discovered for SecurityProviders.  So an empty InventoryNodeRelationshipList will be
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
	 * Provide ProductRule information during election phase.  Always require manual
	 * completion for providers.
	 */
	@Override
	public void prepareElectionItem(ResolverElectionItem proposedChange)
	{
		// Every provider change needs manual acceptance regardless of name or operation, and the
		// resolver step is always off.
		proposedChange.setHasManualStep(true);
		proposedChange.setHasResolverStep(false);
		// Explanation text is looked up from the providerManualElection key in the logger's
		// message bundle.
		String explanation = InventoryLogger.formatMessage("providerManualElection", InventoryLogger.BUNDLE_NAME);	
		proposedChange.setManualExplanation(explanation);
	}
	


}
