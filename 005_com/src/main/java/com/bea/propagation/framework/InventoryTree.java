package com.bea.propagation.framework;

import com.bea.propagation.framework.filter.ScopingFilter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/****************************************************************************************************
*
* The InventoryTree is a collection of InventoryNode nodes organized into
* a hierarchical/tree structure.
* 
* At least one InventoryNode is referenced as the root node of the tree connecting to one or
* more child InventoryNode members of the tree.
* 
* The InventoryNode should provide the details about the hierarchy of the nodes within the
* tree.
* 
* Navigation methods as well as methods to do tree-wide operations are made
* available on this Object.
* 
****************************************************************************************************/
public interface InventoryTree extends InventoryTreeNavigation {

 /**
  * Add the InventoryTreeBuilder to the tree.
  */
 void addBuilder(InventoryTreeBuilder builder);

 /**
  * Returns all of the builders for the inventory tree.
  *
  * @return List
  */
 List<InventoryTreeBuilder> getBuilders();
 
 /**
  * Sets the root inventory node on the tree
  */
 void setRootNode(InventoryNode inventoryNode);

 /**
  * Gets the name for this tree for use in logs and debugging.
  *
  * @return String
  */
 String getNameForLog();

 /***********************************************************************************************
  *
  * Accesses the flag indicating whether this inventory tree is an import tree.
  *
  * @return boolean  true if it is an import tree, false if it is an export tree.
  *
  ***********************************************************************************************/

 boolean isImportTree();

 /**
  * Sets whether this tree is for an import 
  */
 void setImportFlag(boolean isImport);

 /***********************************************************************************************
  *
  * Accesses the flag indicating whether this inventory tree represents a complete inventory or not.
  *
  * @return boolean  true if it is a complete inventory tree, false if it is not
  *
  ***********************************************************************************************/

 boolean isCompleteInventory();

 /**
  * Sets whether this tree is a complete inventory.
  */
 void setCompleteInventoryFlag(boolean completeInventory);

 /**
  * Gets the scoping filter. This may be null if no scoping filter exists
  * for this tree.
  * 
  * @return ScopingFilter
  */
 ScopingFilter getScopeFilter();

 /**
  * Builds and returns a child inventory node of the parent node.
  * 
  * @param parent InventoryNode
  * @param nodeName String
  * @param catalogNodeType String
  */
 InventoryNode buildNode(
   InventoryNode parent,
   String nodeName,
   String catalogNodeType);

 /**
  * Builds and returns a child inventory node of the parent node.
  * 
  * @param parent InventoryNode
  * @param name String
  * @param catalogNodeType String
  * @param initialContext InventoryNodeContext
  */
 InventoryNode buildNode(
  InventoryNode parent,
  String name,
  String catalogNodeType,
  InventoryNodeContext initialContext);

 /**
  * Builds and returns a child inventory node of the parent node.
  * 
  * @param parent InventoryNode
  * @param name String
  * @param catalogNodeType String
  * @param initialContext InventoryNodeContext
  * @param initialLocation InventoryLocator
  */
 InventoryNode buildNode(
  InventoryNode parent,
  String name,
  String catalogNodeType,
  InventoryNodeContext initialContext,
  InventoryLocator initialLocation);

 /***********************************************************************************************
  *
  * Used to get the context for the root node.
  *
  * @return InventoryNodeContext  The context for the root node
  *
  ***********************************************************************************************/
 InventoryNodeContext getRootNodeContext();

 /**
  *   Used to get the private survival context map for the specified instance name of a node
  * 
  */
 Map<Serializable, Serializable> getPrivateSurvivalContextMap(String instanceName);

 /**
  *   Used to put the private survival context map for the specified instance name of a node
  *   so that it is persisted throughout the inventory operation
  * 
  */
 void putPrivateSurvivalContextMap(
  String instanceName,
  Map<Serializable, Serializable> privateSurvivalContextMap);

 /**
  *   Used to get the shared survival context map for the specified instance name of a node
  * 
  */
 Map<Serializable, Serializable> getSharedSurvivalContextMap(String instanceName);

 /**
  *   Used to put the shared survival context map for the specified instance name of a node
  *   so that it is persisted throughout the inventory operation
  * 
  */
 void putSharedSurvivalContextMap(
  String instanceName,
  Map<Serializable, Serializable> sharedSurvivalContextMap);

 /**
  * Closes this inventory tree and releases any resources.
  */
 void close();

 /**
  * Adds the specified InventoryTreeListener.  The specied listener will be notified
  * whenever certain events occur on this InventoryTree.
  */
 void addListener(InventoryTreeListener listener);

}
