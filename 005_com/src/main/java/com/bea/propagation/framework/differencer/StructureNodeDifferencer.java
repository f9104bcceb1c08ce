package com.bea.propagation.framework.differencer;

import com.bea.propagation.framework.InventoryNode;

/**
 * Structure nodes never differ in themselves, and their absence alone is not a difference.
 */
public class StructureNodeDifferencer extends BaseNodeDifferencer {

   public StructureNodeDifferencer() {
      super();
   }

   /* Assume that the differences in Structure are rooted
    * in the existence/absence of children.
    */
   public boolean areDifferent(InventoryNode that) {
      return false;
   }

   public boolean isAbsenceSignificant() {
      return false;
   }

}
