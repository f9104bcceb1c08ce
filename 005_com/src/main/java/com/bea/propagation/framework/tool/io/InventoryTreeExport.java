/*
 * Walks an inventory tree depth first using the inherited InventoryTreeWalker logic and forwards
 * each node visit and post-visit to a BaseInventoryFolderExport, which does the actual export
 * work. While the walk runs, the tree is marked as being exported through a tree property.
 * Afterwards the exporter is told whether the walk filtered out any node and which environment
 * name to record.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeWalker;

import java.util.List;

public class InventoryTreeExport extends InventoryTreeWalker
{
  private static final Debug debug = Debug.getInstance(InventoryTreeExport.class);

  protected InventoryTree tree = null;
  protected BaseInventoryFolderExport realExporter = null;

  public InventoryTreeExport(BaseInventoryFolderExport realExporter)
  {
    this.realExporter = realExporter;
  }

  public boolean walkDepthFirst(InventoryTree tree)
  {
    // A null filter list is handed straight to the inherited walk.
    return walkDepthFirst(tree, null);
  }

  public boolean walkDepthFirst(InventoryTree tree, List<InventoryNodeFilter> filters)
  {
    this.tree = tree;
    InventoryNodeContext rootContext = tree.getRootNodeContext();
    rootContext.putTreeProperty("OPERATION_EXPORT", "true");

    debug.out(
      "\n\n\n******************************** BEGIN TREE EXPORT ******************************");
    boolean retval = super.walkDepthFirst(tree, filters);
    debug.out(
      "******************************** END TREE EXPORT ******************************\n\n\n");

    // hasFilteredNode is set by the inherited walker; any filtered node marks the export as
    // incomplete.
    realExporter.setIsComplete(!hasFilteredNode);
    String environmentName = (String)tree.getRootNode().getInventoryContext().getShared("environment_name");
    if (environmentName == null)
    {
      // Default used when the root context holds no shared environment_name.
      environmentName = "Production";
    }
    realExporter.setEnvironmentName(environmentName);

    // Removed only on a normal return; if the walk throws, the property stays set on the tree.
    rootContext.removeTreeProperty("OPERATION_EXPORT");

    return retval;
  }

  protected int handleNode(InventoryNode node, int currentDepth)
  {
    return realExporter.handleNode(node, currentDepth);
  }

  protected int postHandleNode(InventoryNode node, int currentDepth)
  {
    return realExporter.postHandleNode(node, currentDepth);
  }
}
