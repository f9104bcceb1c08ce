/*
 * Builds resolver elections for a pair of current trees, using archived copies of both trees as
 * context. generateDifferences runs a TreeDifferencer on the current trees and turns its three
 * node lists into add, delete and update items. For each node, a taxonomy lookup in the archived
 * trees supplies the two archive flags. ContextualDifferenceLogic then turns all five flags into a
 * case number that sets the item's operation, acceptance and decision state.
 */
package com.bea.propagation.framework.tool.diff;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContextualDifferencer {
  /**
   * Attribute key under which each item records its case number.
   */
  public static final String CONTEXT_CASE_KEY = "CONTEXT_CASE_KEY";

  /**
   * Either archive tree may be null; a null archive is treated as not containing any node.
   */
  protected InventoryTree archiveSrcTree = null;
  protected InventoryTree srcTree = null;
  protected InventoryTree archiveDestTree = null;
  protected InventoryTree destTree = null;
  protected TreeDifferencer currentDifferencer = null;

  public ContextualDifferencer(InventoryTree archiveSrcTree, InventoryTree srcTree, InventoryTree archiveDestTree, InventoryTree destTree) {
    this.archiveSrcTree = archiveSrcTree;
    this.srcTree = srcTree;
    this.archiveDestTree = archiveDestTree;
    this.destTree = destTree;

    // Only the current trees are compared; the archives are consulted per node later.
    currentDifferencer = new TreeDifferencer(srcTree, destTree);
  }

  public ResolverElections generateDifferences() {
    // Must run before the list getters are read; each call to generateDifferences repeats the
    // comparison.
    currentDifferencer.generateTreeDifferences();

    // The current flags are fixed per list, so adds can only be cases 4, 5, 12 or 13, deletes 2,
    // 3, 10 or 11, and updates 22, 23, 30 or 31.
    List<ResolverElectionItem> adds = buildDifferenceItems(currentDifferencer.getNodesInFirstNotSecond(),
            true, false, false);
    List<ResolverElectionItem> deletes = buildDifferenceItems(currentDifferencer.getNodesInSecondNotFirst(),
            false, true, false);
    List<ResolverElectionItem> updates = buildDifferenceItems(currentDifferencer.getNodesWithContentDifference(),
            true, true, true);

     return new ResolverElections(adds, deletes, updates);
  }

  protected List<ResolverElectionItem> buildDifferenceItems(List<InventoryNode> inventoryNodes, boolean cSrc, boolean cDest, boolean cDiff) {

    List<ResolverElectionItem> diffItems = new ArrayList<ResolverElectionItem>();
    Iterator iter = inventoryNodes.iterator();
    while (iter.hasNext()) {
      InventoryNode currentNode = (InventoryNode) iter.next();

      ResolverElectionItem item = new ResolverElectionItem(currentNode);
      InventoryNodeIdentity id = currentNode.getIdentity();
      String nodeName = id.getName();
      InventoryTaxonomy tax = id.getTaxonomy();

      InventoryNode aSrcNode = null;
      if (archiveSrcTree != null)
        aSrcNode = archiveSrcTree.find(tax);
      boolean aSrc = aSrcNode != null;
      InventoryNode aDestNode = null;
      if (archiveDestTree != null)
        aDestNode = archiveDestTree.find(tax);
      boolean aDest = aDestNode != null;

      int contextCase = ContextualDifferenceLogic.getContextCase(nodeName, cDiff, aSrc, cSrc, cDest, aDest);
      item.setOperation(ContextualDifferenceLogic.getOperationForContext(contextCase));
      item.setAccepted(ContextualDifferenceLogic.getAcceptForContext(contextCase));
      item.setDecisionState(ContextualDifferenceLogic.getStateForContext(contextCase));
      Map<String,Serializable> electionAttributes = item.getAttributes();
      // The case is boxed as an Integer because the attribute map holds Serializable values.
      electionAttributes.put(CONTEXT_CASE_KEY, new Integer(contextCase));
      
      diffItems.add(item);
    }
    return diffItems;
  }
  
}
