package com.bea.propagation.framework;

import java.util.Map;

/**
 * A node is a set of facets, one object for each concern: identity, hierarchy, describing, rules,
 * updating, differencing, validation and user interface.
 */
public interface InventoryNode {

  InventoryTree getInventoryTree();

  InventoryNodeContext getInventoryContext();

  /**
   * Statistics are kept as string keys mapped to string values.
   */
  Map<String, String> getStatisticsMap();

  /**
   * @return The identity for this InventoryNode - that is - information which
   * allows this node to be uniquely identified
   */
  InventoryNodeIdentity getIdentity();

  /**
   * @return The hierarchy information for this InventoryNode - that is - information
   * describing this nodes relationship to other nodes in the inventory
   */
  InventoryNodeHierarchy getHierarchy();

  /**
   * @return The Describer for this InventoryNode - that is - information on how
   * to query this node for basic information about it
   */
  InventoryNodeDescriber getDescriber();

  /**
   * @return The Rules for this InventoryNode - that is - information on how
   * this node relates to or affects other nodes
   */
  InventoryNodeRules getRules();

  /**
   * @return The Updater for this InventoryNode - that is - information on how
   * to create and/or set information on this node
   */
  InventoryNodeUpdater getUpdater();

  /**
   * @return The Differencer for this InventoryNode - that is - information on how
   * this node is currently different from the state documented on disk
   */
  InventoryNodeDifferencer getDifferencer();

  /**
   * @return The Validator for this InventoryNode - that is - information on how
   * to validate this node
   */
  InventoryNodeValidator getValidator();

  /**
   * @return The user interface for this InventoryNode - that is - information on how
   * to represent this node to a human being.
   */
  InventoryNodeUserInterface getUserInterface();

  /**
   * Extension point for facets with no typed getter. The result is an Object that the caller must
   * cast to the type the interface id stands for.
   */
  Object getDynamicInterface(String interfaceId);

}
