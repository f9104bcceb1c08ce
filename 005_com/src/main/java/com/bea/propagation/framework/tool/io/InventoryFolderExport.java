/*
 * Exports an inventory tree into a folder by pairing a BaseInventoryFolderExport, which does the
 * per-node writing, with an InventoryTreeExport walker that feeds nodes to it. Both objects share
 * the one base exporter created in the constructor, and a walk must run initialize, then the tree
 * walk, then finalizeExport, in that order.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InventoryFolderExport
{
  private static final Debug debug = Debug.getInstance(InventoryFolderExport.class);
  
  protected InventoryTreeExport treeExporter = null;
  protected BaseInventoryFolderExport baseExporter = null;
  protected String username = null;

  public InventoryFolderExport(String basepath, String username)
  {
    baseExporter = new BaseInventoryFolderExport(basepath);
    treeExporter = new InventoryTreeExport(baseExporter);
    this.username = username;
  }

  public InventoryFolderExport(File baseFolder, String username)
  {
    baseExporter = new BaseInventoryFolderExport(baseFolder);
    treeExporter = new InventoryTreeExport(baseExporter);
    this.username = username;
  }

  public boolean walkDepthFirst(InventoryTree tree)
  {
    // Passes an empty filter list rather than null, so the base exporter and the walker always
    // receive a non-null list.
    return walkDepthFirst(tree, new ArrayList());
  }

  public boolean walkDepthFirst(InventoryTree tree, List<InventoryNodeFilter> filters)
  {
    long startTime = System.currentTimeMillis();

    // The base exporter learns whether the tree is complete, and which filters apply, before any
    // node is visited.
    baseExporter.initialize(tree.isCompleteInventory(), filters);

    boolean retval = treeExporter.walkDepthFirst(tree, filters);
    // Finalization runs after the walk whatever the walk returned, and receives the user name held
    // since construction.
    baseExporter.finalizeExport(username, tree);

    long endTime = System.currentTimeMillis();
    InventoryLogger.debug(
      "TIME: InventoryFolderExport.walkDepthFirst() time = " + (endTime - startTime));

    return retval;
  }
}
