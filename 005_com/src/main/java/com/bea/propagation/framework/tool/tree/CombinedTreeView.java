package com.bea.propagation.framework.tool.tree;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeWrapper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.describer.MemoryResidentXmlDescriber;
import com.bea.propagation.framework.tree.InventoryTreeWrapper;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.IOException;

/**
 * This class provides a view on a combined inventory. Unless elections have been already
 * applied, there may be rows in the tree that have a logical "appierance". For Example: if
 * a node has an operation of DELETE, then that node does not appear in the 'source' view
 * of the combined tree, and a node with an operation of ADD does not appear in the
 * 'destination' view.
 */
public class CombinedTreeView extends InventoryTreeWrapper
{
  /**
   * Logger handle for this class; nothing in this file calls it.
   */
  private static final Debug debug = Debug.getInstance(CombinedTreeView.class);

  /**
   * are we looking at the src side of the combined tree
   */
  protected boolean isSrc = true;

  /**
   * Constructor
   *
   * @param combinedTree the combined tree
   * @param isSrc        indicate whether this view represents the src or dst view of the tree
   */
  public CombinedTreeView(CombinedTree combinedTree, boolean isSrc)
  {
    // The view wraps the live combined tree, so it reflects later commits and undos.
    super(combinedTree);
    this.isSrc = isSrc;
  }

  /**
   * Does the given taxonomy have a logical "appierance" in this view of the tree?
   *
   * @param targetTaxonomy Taxonomy to check for
   * @return true if the taxonomy is found, if not, false
   */
  public boolean doesExist(InventoryTaxonomy targetTaxonomy)
  {
    // Existence is judged per side: an ADD node does not exist in the destination view.
    return this.find(targetTaxonomy) != null;
  }

  /**
   * Finds the node for a Taxonomy as it appears in this view of the tree.
   *
   * @param targetTaxonomy Taxonomy to search for
   * @return the node that represents the value for the given taxomomy or null
   */
  public InventoryNode find(InventoryTaxonomy targetTaxonomy)
  {
    // Every lookup goes through processView, so the view never returns a node the other side alone
    // would have.
    InventoryNode rawNode = super.find(targetTaxonomy);
    return this.processView(rawNode);
  }

  /**
   * Finds the node for a Taxonomy given an initial neighbor, as it appears in this view of the tree.
   *
   * @param targetTaxonomy Taxonomy to search for
   * @param neighbor       Address of a neigbhoring item indicating where the search should
   *                       start
   * @return the node that represents the value for the given taxomomy or null
   */
  public InventoryNode find(InventoryTaxonomy targetTaxonomy, InventoryNode neighbor)
  {
    InventoryNode rawNode = super.find(targetTaxonomy, neighbor);
    return this.processView(rawNode);
  }

  /**
   * Based on the combined node's operation, return the raw node that was found in the combined
   * tree, a view node wrapping it, or null if the node does not appear in this view.
   *
   * @param rawNode the node that would be in the tree, regardless of the combination election for it
   * @return the view node for the given raw node ... or null
   */
  protected InventoryNode processView(InventoryNode rawNode)
  {
    // **** pull the operation from the node
    if (rawNode == null)
      return null;
    InventoryNodeContext context = rawNode.getInventoryContext();
    // Nodes with no COMBINE_OPERATION private property have no election and appear in both views
    // unchanged.
    String operation = (String) context.getPrivate("COMBINE_OPERATION");

    // **** some nodes don't have elections and those can always be returned
    if (operation == null)
      return rawNode;

    // **** ADD nodes are not present in the dst view; DELETE nodes are not present
    // **** in the src view.
    if ((this.isSrc == false) && operation.equals("OPERATION_ADD"))
      return null;
    if ((this.isSrc == true) && operation.equals("OPERATION_DELETE"))
      return null;
    // Only the source view swaps in the source XML for UPDATE nodes; the destination view gets the
    // raw node.
    if ((this.isSrc == true) &&
      operation.equals("OPERATION_UPDATE"))
    {
      // **** we do a bit of work here to open the src xml file, which makes things
      // **** a little slower on a per-node basis. BUT, once we do that, we can determine
      // **** whether or not the update is an actual update.
      InventoryLocator locator = rawNode.getDescriber().getInventoryLocator();
      // The resource is closed in finally on every path, including the early return of the wrapped
      // view.
      try
      {
        String sourceXml = InventoryIOUtilities.readAsString(locator.openResource("#{SRC_RESOURCE}#_#{SRC_XML}#"));
        // A null read falls through to the raw node, the same as an IOException.
        if (sourceXml != null)
        {
          // A new wrapper is built and the file reread on every find, so nothing is cached between
          // lookups.
          CombinedTreeNodeView view = new CombinedTreeNodeView(rawNode, sourceXml);
          return view;
        }
      } catch (IOException ioe)
      {
        // a missing or unreadable src xml falls back to the raw node
      } finally
      {
        // **** ensure that the resource is closed
        locator.closeResource("#{SRC_RESOURCE}#_#{SRC_XML}#");
      }
    }

    // **** for at least the src and some dst, return it's raw value for those things
    // **** that have elections.
    return rawNode;
  }

  /**
   * Internal class that holds an inventory node view.
   */
  public static class CombinedTreeNodeView extends InventoryNodeWrapper
  {
    /**
     * The wrapped describer from the other set.
     */
    protected InventoryNodeDescriber wrappedDescriber = null;

    /**
     * Constructor
     *
     * @param wrappedNode A node to wrap around.
     * @param newXml      the xml the describer of this view is built from
     */
    public CombinedTreeNodeView(InventoryNode wrappedNode, String newXml)
    {
      super(wrappedNode);
      // Only the describer is replaced; the other node methods come from InventoryNodeWrapper.
      this.wrappedDescriber = new MemoryResidentXmlDescriber(wrappedNode, newXml);
    }

    /**
     * Returns an InventoryNodeDescriber
     *
     * @return inventory describer
     */
    public InventoryNodeDescriber getDescriber()
    {
      return wrappedDescriber;
    }
  }
}
