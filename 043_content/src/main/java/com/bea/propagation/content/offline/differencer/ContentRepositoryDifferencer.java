/*
 * Differencer for repository nodes that never reports a change. It stores no node, areDifferent
 * and needsProcessing both return false, and no semantic differences are offered, while absence is
 * still reported as significant.
 */
package com.bea.propagation.content.offline.differencer;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDifferencer;

public class ContentRepositoryDifferencer implements InventoryNodeDifferencer {

  public void initialize(InventoryNode theNode) {
    return;
  }

  public boolean areDifferent(InventoryNode that) {
    return false;
  }

  public boolean doesSupportSemanticDifference() {
    return false;
  }

  public Object getSemanticDifferences(InventoryNode that) {
    return null;
  }

  public boolean isAbsenceSignificant() {
    return true;
  }

  public boolean needsProcessing(InventoryNode that) {
    return false;
  }

}
