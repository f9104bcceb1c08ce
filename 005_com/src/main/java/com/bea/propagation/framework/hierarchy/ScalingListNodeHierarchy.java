package com.bea.propagation.framework.hierarchy;

import com.bea.propagation.framework.InventoryNode;

public abstract class ScalingListNodeHierarchy extends ListNodeHierarchy {

   public ScalingListNodeHierarchy(InventoryNode parent,
                                   InventoryNode thisNode) {
      super(parent, thisNode);
   }

   /**
    * Same reset as refresh, so the child list can be freed between uses and is rediscovered on the
    * next access.
    */
   public void release() {
      // Drop the discovered children so they are rediscovered on next use:
      haveDiscoveredChildren = false;
      clearChildList();
      return;
   }

}
