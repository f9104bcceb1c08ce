package com.bea.propagation.framework.tree;

import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.InventoryTreeListener;
import com.bea.propagation.framework.filter.ScopingFilter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A default implementation wrapper for InventoryTree implementations.  All
 * this class does is delegate all requests to an internal InventoryTree.  It
 * is useful to derive from this class and override retriever methods to
 * customize the behavior of the InventoryTree.
 *
 */
public class InventoryTreeWrapper implements InventoryTree
{
  /**
   * The internal tree object providing all of the implementation.
   */
  protected InventoryTree internalTree = null;

  /**
   * Construct the wrapper using the internal tree object.
   */
  public InventoryTreeWrapper(InventoryTree actualTree)
  {
    // The tree is stored as given, and every call goes straight to it.
    internalTree = actualTree;
  }

  @Override
  public void addBuilder(InventoryTreeBuilder builder)
  {
    internalTree.addBuilder(builder);
  }

  @Override
  public List<InventoryTreeBuilder> getBuilders()
  {
    return internalTree.getBuilders();
  }

  @Override
  public void setRootNode(InventoryNode rootNode)
  {
    internalTree.setRootNode(rootNode);
  }

  @Override
  public String getNameForLog()
  {
    return internalTree.getNameForLog();
  }

  @Override
  public boolean isImportTree()
  {
    return internalTree.isImportTree();
  }

  @Override
  public void setImportFlag(boolean flag)
  {
    internalTree.setImportFlag(flag);
  }

  @Override
  public boolean isCompleteInventory()
  {
    return internalTree.isCompleteInventory();
  }

  @Override
  public void setCompleteInventoryFlag(boolean flag)
  {
    internalTree.setCompleteInventoryFlag(flag);
  }

  @Override
  public ScopingFilter getScopeFilter()
  {
    return internalTree.getScopeFilter();
  }

  @Override
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier)
  {
    return internalTree.buildNode(parent, type, identifier);
  }

  @Override
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext)
  {
    return internalTree.buildNode(parent, type, identifier, childContext);
  }

  @Override
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext, InventoryLocator locator)
  {
    return internalTree.buildNode(parent, type, identifier, childContext, locator);
  }

  @Override
  public InventoryTree getBackingTree()
  {
    return internalTree;
  }

  @Override
  public InventoryNode getRootNode()
  {
    return internalTree.getRootNode();
  }

  @Override
  public boolean doesExist(InventoryTaxonomy targetTaxonomy)
  {
    return internalTree.doesExist(targetTaxonomy);
  }

  /**
   * Find the node unique within these trees for the given (relative)
   * inventory path by delegating to the internal tree.
   */
  @Override
  public InventoryNode find(InventoryTaxonomy targetTaxonomy)
  {
    return internalTree.find(targetTaxonomy);
  }

  /**
   * Find the node unique within these trees for the given (relative)
   * inventory path by delegating to the internal tree with the given
   * neighbor.
   */
  @Override
  public InventoryNode find(InventoryTaxonomy targetTaxonomy, InventoryNode neighbor)
  {
    return internalTree.find(targetTaxonomy, neighbor);
  }

  /**
   * Return the context for the root node of this tree.
   */
  @Override
  public InventoryNodeContext getRootNodeContext()
  {
    return internalTree.getRootNodeContext();
  }

  @Override
  public Map<Serializable, Serializable> getPrivateSurvivalContextMap(String taxonomyString)
  {
    return internalTree.getPrivateSurvivalContextMap(taxonomyString);
  }

  @Override
  public void putPrivateSurvivalContextMap(String taxonomyString, Map<Serializable, Serializable> data)
  {
    internalTree.putPrivateSurvivalContextMap(taxonomyString, data);
  }

  @Override
  public Map<Serializable, Serializable> getSharedSurvivalContextMap(String taxonomyString)
  {
    return internalTree.getSharedSurvivalContextMap(taxonomyString);
  }

  @Override
  public void putSharedSurvivalContextMap(String taxonomyString, Map<Serializable, Serializable> data)
  {
    internalTree.putSharedSurvivalContextMap(taxonomyString, data);
  }


  /**
   * This locks the wrapper only. Any locking inside the internal tree is separate, and close-once
   * behavior is up to the internal tree.
   */
  @Override
  public synchronized void close()
  {
    internalTree.close();
  }


  /**
   * Listeners are stored on the internal tree. When that tree is an InventoryTreeImpl, close
   * events name it, not the wrapper, as their source.
   */
  @Override
  public synchronized void addListener(InventoryTreeListener listener)
  {
    internalTree.addListener(listener);
  }
}
