package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;
import com.bea.propagation.netuix.online.util.PortalXIPHelper;

/**
 * Book definition node updater for book definition nodes.
 * During updates of book definition nodes:
 * <UL>
 * <li> If the book definition exists, update the attributes.
 * <li> If the book definition does not exist, create it.
 * </UL>
 */
public class PortalBookDefnNodeUpdater extends PortalBaseNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(PortalBookDefnNodeUpdater.class);

  /**
   * Constructor
   *
   * @param thisNode the node this updates
   * @param tree the tree thisNode belongs to
   * @param parent the parent of thisNode
   */
  public PortalBookDefnNodeUpdater(PortalBaseNode thisNode, InventoryTree tree, InventoryNode parent) {
    super(thisNode, tree, parent);
  }

  @Override
  public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items, int pass) {
    // Adds no checks of its own; the result is the inherited one.
    return super.canUpdateNode(updatedNode, items, pass);
  }

  /**
   * Update the Book Definition to which this node refers. The book defn is
   * located if it already exists, and its attributes are updated.
   * If the book defn does not already exist, it is created. When a new book
   * is added we throw an exception to force the Desktop to be added later.
   *
   * @param updatedNode the node we want to update
   * @return null
   * @throws InventoryOperationException on failure
   */
  @Override
  public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {

    // A false result starts the deferred path below instead of returning.
    boolean retval = PortalXIPHelper.addOrUpdateBookDefinition(updatedNode);
    // refresh the hierarchy so it reflects the updated book defn
    thisNode.getHierarchy().refresh();

    // Dependent desktops get DESKTOP_TWO_STEP set to "true" so they are added again in a later
    // pass.
    if (!retval) {
      // Have the problem node mark the parent desktop to add again later
      PortalDesktopHelper.setContextFlagOnDesktopDependents(thisNode,
          "DESKTOP_TWO_STEP",
          "true", true);
      // Message key "electionOutOfOrder" from the "netuix_prop" bundle; it takes no arguments.
      String message = InventoryLogger.formatMessage("electionOutOfOrder",
          "netuix_prop", new Object[0]);
      InventoryOperationException ioe = new InventoryOperationException(message);
      // Pass 3 is requested for the retry. Logging is turned off for this exception, so the
      // deferral does not show up as an error.
      ioe.setNextPass(3);
      ioe.setDoLog(false);
      throw ioe;
    }

    // Reached only when the book definition call returned true.
    return null; // no changes did we make
  }


  @Override
  public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items,  int pass) {
    // Only the inherited result is returned.
    return super.canAddChild(newChild, items, pass);
  }

  /**
   * Add any child. Handles locale and book member children.
   *
   * @param newChild the node that is the child to add
   * @return null
   * @throws InventoryOperationException on failure
   */
  @Override
  public InventoryNode addChild(InventoryNode newChild)
      throws InventoryOperationException {
    assert (newChild != null) : "Null child";
    String childName = newChild.getIdentity().getName();
    if (debug.ON) {
      debug.out ("Node name: " + childName + "(type: " +
                 newChild.getIdentity().getNodeType() + ")");
    }
    // Locale children update this book definition's localizations. A null node type throws here.
    if (newChild.getIdentity().getNodeType().equals("PF_LOC_NODE")) {
      PortalLocaleHelper.updateLocalizations(thisNode, newChild);
    }
    else if(newChild.getIdentity().getNodeType().equals("PF_BOOKMEMBER_NODE")) {
      InventoryNodeHierarchy hierarchy = thisNode.getHierarchy();
      // Book members are not created here. A missing member by that name only prompts a hierarchy
      // refresh.
      InventoryNode bookMember = hierarchy.getChild(childName);
      if (bookMember == null) {
        InventoryLogger.debug("PBDefnUpdater: Missing a book member with name "+childName+
            " so refreshing the hierarchy.");
        // Refreshes only on a miss, not once for every member.
        hierarchy.refresh();
      }
    }
    return null;
  }

  @Override
  public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items, int pass) {
    // Pass-through; no checks of its own.
    return super.canDeleteChild(oldChild, items, pass);
  }

  /**
   * Delete any child. Locale and book member children are not removed here.
   *
   * @param oldChild the node that is the child to delete
   * @throws InventoryOperationException on failure
   */
  @Override
  public void deleteChild(InventoryNode oldChild)
      throws InventoryOperationException {
    assert (oldChild != null) : "Null child";

    if (debug.ON) {
      debug.out ("Node name: " + oldChild.getIdentity().getName() + "(type: " +
                 oldChild.getIdentity().getNodeType() + ")");
    }
    // Every child type, matched or not, leaves this node unchanged apart from debug output.
    if (oldChild.getIdentity().getNodeType().equals("PF_LOC_NODE") ||
        oldChild.getIdentity().getNodeType().equals("PF_BOOKMEMBER_NODE") ) {
      // Locale and book member removal is not handled by this updater.
    }
  }
}
