/*
 * Defines the shared base for node differencers: it holds the node to compare from and supplies
 * defaults under which nodes differ only through the subclass's areDifferent, with no semantic
 * detail and absence counted as significant.
 */
package com.bea.propagation.framework.differencer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDifferencer;

public abstract class BaseNodeDifferencer implements InventoryNodeDifferencer {

   private static final Debug debug
      = Debug.getInstance(BaseNodeDifferencer.class);

   /**
    * Null until initialize runs, so subclasses that read it in areDifferent need initialize called
    * first.
    */
   protected InventoryNode thisNode = null;

   public BaseNodeDifferencer() {
      super();
   }

   public void initialize(InventoryNode theNode) {
      thisNode = theNode;
      return;
   }

   public abstract boolean areDifferent(InventoryNode that);

   public boolean doesSupportSemanticDifference() {
      return false;
   }

   public Object getSemanticDifferences(InventoryNode that) {
      return null;
   }

   public boolean isAbsenceSignificant() {
      return true;
   }

}
