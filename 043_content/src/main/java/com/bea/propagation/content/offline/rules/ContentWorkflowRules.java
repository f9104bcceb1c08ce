/*
 * Rules for a content workflow node: it contributes no dependencies, and every election item for
 * it is given a manual step, while the resolver step flag is not changed here.
 */
package com.bea.propagation.content.offline.rules;

import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

public class ContentWorkflowRules extends BaseRules {

  public ContentWorkflowRules() {
  }

  protected InventoryNodeRelationshipList discoverDependencies() {
    return new InventoryNodeRelationshipList();
  }

  public void prepareElectionItem(ResolverElectionItem proposedChange) {
    proposedChange.setHasManualStep(true);
  }
  
}
