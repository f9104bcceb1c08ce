/*
 * Rules for a content repository node: it contributes no dependencies, and any proposed change to
 * it becomes a manual step with no resolver step, explained by the formatted
 * "repositoryManualElection" message.
 */
package com.bea.propagation.content.offline.rules;

import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * Rules for repository. Provides no dependencies.  Also requires manual processing.
 * 
 */
public class ContentRepositoryRules extends BaseRules {

  /**
   * Returns an empty dependency list.
   */
  protected InventoryNodeRelationshipList discoverDependencies() {
    return new InventoryNodeRelationshipList();
  }

  public void prepareElectionItem(ResolverElectionItem proposedChange) {
    // Every election item for a repository is made manual, whatever its operation.
    proposedChange.setHasManualStep(true);
    proposedChange.setHasResolverStep(false);
    String explanation = InventoryLogger.formatMessage("repositoryManualElection",
        "content_prop", new Object[] {});
    proposedChange.setManualExplanation(explanation);
  }
  
}
