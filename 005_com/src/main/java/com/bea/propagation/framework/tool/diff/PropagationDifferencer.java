package com.bea.propagation.framework.tool.diff;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.filter.ScopingFilter;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.computer.ImpliedChangeComputer;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Differences a source tree against a destination tree and turns each difference into an election
 * item approved by node policy. It then keeps computing implied elections until none are left or a
 * pass limit is reached.
 */
public class PropagationDifferencer {

  protected InventoryTree srcTree = null;
  protected InventoryTree destTree = null;
  protected TreeDifferencer differencer = null;
  /**
   * Used only for nodes whose rules carry no policy of their own.
   */
  protected InventoryNodePolicy globalPolicy = new InventoryNodePolicy(InventoryTaxonomy.getRootTaxonomy());
  protected ScopingFilter scopes = null;

  public PropagationDifferencer(InventoryTree srcTree, InventoryTree destTree) {
    this.srcTree = srcTree;
    this.destTree = destTree;
    differencer = new TreeDifferencer(srcTree, destTree);
  }

  public PropagationDifferencer(InventoryTree srcTree, 
          List<InventoryNodeFilter> srcFilters, InventoryTree destTree, List<InventoryNodeFilter> destFilters) 
  {
    this.srcTree = srcTree;
    this.destTree = destTree;

    differencer = new TreeDifferencer(srcTree, srcFilters, destTree, destFilters);
  }

  /**
   * Changes the current policy object in place, then installs it on both root nodes. Note the
   * argument order: adds, updates, deletes.
   */
  public void setGlobalPolicyFlags(boolean doAdds, boolean doUpdates, boolean doDeletes) {
    globalPolicy.doAdds = doAdds;
    globalPolicy.doDeletes = doDeletes;
    globalPolicy.doUpdates = doUpdates;
    setGlobalPolicy(globalPolicy);
  }

  /**
   * Both trees and their root nodes must be non-null. This one policy instance is shared by this
   * field and both roots, so later flag changes reach all three.
   */
  public void setGlobalPolicy(InventoryNodePolicy policy) {
    globalPolicy = policy;

    // Update the global policy in the rules of the source tree's root node
    InventoryNode rootNode = srcTree.getRootNode();
    InventoryNodeRules rules = rootNode.getRules();
    rules.setNodePolicy(globalPolicy);

    // Update the global policy in the rules of the destination tree's root node
    rootNode = destTree.getRootNode();
    rules = rootNode.getRules();
    rules.setNodePolicy(globalPolicy);
  }

  public boolean getGlobalPolicyAdd() {
    return globalPolicy.doAdds;
  }

  public boolean getGlobalPolicyDelete() {
    return globalPolicy.doDeletes;
  }

  public boolean getGlobalPolicyUpdate() {
    return globalPolicy.doUpdates;
  }

  /**
   * A scope set here takes precedence over the source tree's own scope in generateDifferences.
   */
  public void setScope(ScopingFilter scopes) {
    differencer.setScope(scopes);
    this.scopes = scopes;
  }

  public ResolverElections generateDifferences() {
    long startTime = System.currentTimeMillis();

    InventoryLogger.debug("PropagationDifferencer: initiating differencing. " +
            "Global policy adds:" + globalPolicy.doAdds +
            " updates: " + globalPolicy.doUpdates +
            " deletes: " + globalPolicy.doDeletes
    );

    // The scope must be settled before generateTreeDifferences, since the differencer filters by
    // it.
    if (scopes == null) {
      scopes = srcTree.getScopeFilter();
      if (scopes != null) {
        InventoryLogger.debug("PropagationDifferencer: using the scope from the source tree.");
        differencer.setScope(scopes);
      } else {
        InventoryLogger.debug("PropagationDifferencer: no scope has been set.");
      }
    } else {
      InventoryLogger.debug("PropagationDifferencer: using the scope specified in the tool.");
    }

    // Execute the differencer to establish the difference lists
    differencer.generateTreeDifferences();

    String explanation = InventoryLogger.formatMessage("explanationAdd", InventoryLogger.BUNDLE_NAME);
    List<ResolverElectionItem> adds = buildDifferenceItems(differencer.getNodesInFirstNotSecond(),
            DifferenceConstants.OPERATION_ADD, explanation);
    explanation = InventoryLogger.formatMessage("explanationDelete", InventoryLogger.BUNDLE_NAME);
    List<ResolverElectionItem> deletes = buildDifferenceItems(differencer.getNodesInSecondNotFirst(),
            DifferenceConstants.OPERATION_DELETE, explanation);
    explanation = InventoryLogger.formatMessage("explanationUpdate", InventoryLogger.BUNDLE_NAME);
    List<ResolverElectionItem> updates = buildDifferenceItems(differencer.getNodesWithContentDifference(),
            DifferenceConstants.OPERATION_UPDATE, explanation);

    // Each instance supports one generateDifferences call. A later setScope or a repeat call needs
    // the differencer released here.
    differencer = null;

    ResolverElections elections = new ResolverElections(adds, deletes, updates);

    // Compute the elections that are implied by other "real" elections
    ImpliedChangeComputer impComputer = new ImpliedChangeComputer(srcTree, destTree, elections);
    // Starts above zero so the first pass always runs. The loop ends once a pass reports no new
    // implied changes.
    int numberOfImpliedChanges = 1; // just some number greater than 0
    int iterations = 0; // track number of passes processing open elections
    while (numberOfImpliedChanges > 0) {
      numberOfImpliedChanges = impComputer.processElections(false);
      // The check runs after every pass, even one that returned 0. So at most 13 unforced passes
      // run, and after the thirteenth two forced passes run before the error is logged.
      if (++iterations > 12) {
        // Too many passes: run two final forced passes and give up
        impComputer.processElections(true);
        impComputer.processElections(true);
        InventoryLogger.error("maxIterationsComputingElections", InventoryLogger.BUNDLE_NAME, iterations);
        break;
      }
    }

    InventoryLogger.debug("PropagationDifferencer: differencing complete, number of elections:"
            + elections.getTotalNumberOfElections());

    long endTime = System.currentTimeMillis();
    InventoryLogger.debug("TIME: PropagationDifferencer.generateDifferences() time = " + (endTime - startTime));

    return elections;
  }

  /**
   * Every item built here starts as RESOLUTION_DONE. Out-of-scope nodes are flagged as implied and
   * needing caution, and carry reason code rule1 instead of rule2.
   */
  protected List<ResolverElectionItem> buildDifferenceItems(List<InventoryNode> inventoryNodes, String operation,
          String explanation) {

    boolean approved;
    List<ResolverElectionItem> diffItems = new ArrayList<ResolverElectionItem>();

    Iterator<InventoryNode> iter = inventoryNodes.iterator();
    while (iter.hasNext()) {
      InventoryNode node = iter.next();

      // Create an ElectionItem for the difference
      ResolverElectionItem item = new ResolverElectionItem(node);
      item.setOperation(operation);
      item.setDecisionState(DifferenceConstants.RESOLUTION_DONE);

      // Check if the node is within the pre-defined scope of the tool
      if (!isItemInScope(node.getIdentity().getTaxonomy())) {
        // This action was identified out of the scope of the tool and is
        // likely an implied remedial action of another
        item.setNeedsCaution(true);
        item.setImplied(true);
        item.setExplanation(InventoryLogger.formatMessage("explanationOutOfScopeAdd", InventoryLogger.BUNDLE_NAME));
        item.setReasonCode("PropagationDifferencer:rule1");
      } else {
        item.setExplanation(explanation);
        item.setReasonCode("PropagationDifferencer:rule2");
      }

      // Configure the ElectionItem according to the node rules and the node differencing policy
      //   NOTE: first pull the rules attached to the node and then the policy attached to the rules.
      //       If no policy is available, then use the global policy configured on the differencer instance
      //       that may have been externally set
      InventoryNodeRules rules = node.getRules();
      // The node's own policy wins over the global one. node.getRules() must not be null.
      InventoryNodePolicy policy = rules.getNodePolicy();
      if (policy == null)
        policy = globalPolicy;

      // Determine pre-approval status of item based on the node policy
      approved = policy.isPolicyApproved(operation);
      // Accepted and policy-approved start out equal. prepareElectionItem runs afterwards, so the
      // node rules may still change the item.
      item.setAccepted(approved);
      item.setPolicyApproved(approved);

      // Have the node rules set up the new item
      rules.prepareElectionItem(item);

      // add the created election item to the list
      InventoryLogger.debug("PropagationDifferencer: created election item for node: "
              + node.getIdentity().getTaxonomy()
              + " operation: " + operation
              + " accepted: " + approved
              + " with Rules: " + rules.getClass().getName()
      );

      diffItems.add(item);
    }
    return diffItems;
  }

  /**
   * With no scope set, every taxonomy counts as in scope.
   */
  protected boolean isItemInScope(InventoryTaxonomy taxonomy) {
    if (scopes == null)
      return true;
    return scopes.acceptNode(taxonomy);
  }


}
