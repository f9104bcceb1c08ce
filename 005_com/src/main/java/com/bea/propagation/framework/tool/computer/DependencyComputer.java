package com.bea.propagation.framework.tool.computer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeWalker;
import com.bea.propagation.framework.logging.InventoryLogger;

/**
 * Gets dependencies for a tree, having each node reveal what it depends upon in
 * the tree. This tree walker is used when an entire tree needs to have
 * dependencies calculated in one operation.
 */
public class DependencyComputer extends InventoryTreeWalker {
  /**
   * Debug tracer
   */
  protected static Debug debug = Debug.getInstance(DependencyComputer.class);

  /**
   * This key is read from each node's shared context properties. The value NEVER always skips the
   * node's children. OPTIONAL skips them only when speedOverAccuracy is set. Any other value, or
   * no value, walks the children.
   */
  public static final String CONTEXT_DEPENDENCY_COMPUTE_KEY = "CONTEXT_DEPENDENCY_COMPUTE_KEY";
  public static final String CONTEXT_DEPENDENCY_COMPUTE_NEVER = "CONTEXT_DEPENDENCY_COMPUTE_NEVER";
  public static final String CONTEXT_DEPENDENCY_COMPUTE_OPTIONAL = "CONTEXT_DEPENDENCY_COMPUTE_OPTIONAL"; // dependency computation may omit nodes

  /**
   * the source or destination tree
   */
  protected InventoryTree tree = null;

  /**
   * This flag only affects nodes marked OPTIONAL. Nodes marked NEVER are skipped whatever its
   * value.
   */
  private boolean speedOverAccuracy = false; // when true, nodes marked optional
                                             // skip dependency analysis

  public void setSpeedOverAccuracy(boolean doSpeed) {
    this.speedOverAccuracy = doSpeed;
  }

  /**
   * DependencyComputer constructor with an InventoryTree to populate with
   * dependencies.
   * 
   * @param sourceTree
   *          The tree to compute dependencies for.
   */
  public DependencyComputer(InventoryTree sourceTree) {
    this.tree = sourceTree;
  }

  /**
   * Goes through the tree calculating each nodes dependencies, unless they
   * have already been computed for the tree.
   */
  public void computeDependencies() {
    // Without forcing, a tree whose root context carries the DEPENDENCY_COMPUTED private marker is
    // left untouched.
    computeDependencies(false);
  }

  public void computeDependencies(boolean forceCompute) {

    long startTime = System.currentTimeMillis();

    // Start with the main root context and ask for operations to be performed.
    InventoryNode rootNode = tree.getRootNode();
    InventoryNodeHierarchy rootHier = rootNode.getHierarchy();

    // forceCompute bypasses the marker check, so dependencies are requested again even for a tree
    // already marked as computed.
    if (!forceCompute) {
      InventoryNodeContext rootContext = rootNode.getInventoryContext();

      // Skip trees whose dependencies have already been computed.
      if (rootContext.getPrivate("DEPENDENCY_COMPUTED") != null) {
        InventoryLogger.debug("DependencyComputer.computeDependencies() tree has already had dependencies computed, do not recompute:  "
            + tree.getNameForLog());
        return;
      }
    }

    // For a root with no children the walk is not run at all, so handleNode is never called, not
    // even for the root.
    if (rootHier.getChildCount() == 0) {
      debug.out("DependencyComputer.handleNode rootnode:" + rootNode.getIdentity().getTaxonomy()
          + " has no children. Node impl: " + rootNode.getClass().getName());
    } else {
      InventoryLogger.debug("DependencyComputer.computeDependencies() tree:  " + tree.getNameForLog()
          + " speedOverAccuracy: " + speedOverAccuracy);
      // Walk off the tree.
      this.walkDepthFirst(tree);
    }

    long endTime = System.currentTimeMillis();
    InventoryLogger.debug("TIME: DependencyComputer.computeDependencies() time = " + (endTime - startTime));
  }

  /**
   * Asks the node for its dependencies and decides whether its children are
   * walked (0) or skipped (2).
   */
  @Override
  protected int handleNode(InventoryNode currentNode, int depth) {
    if (debug.ON) {
      debug.out("node: " + currentNode.getIdentity().getTaxonomy());
    }

    InventoryNodeRules rules = currentNode.getRules();

    // The return value is ignored. A node's own dependencies are always requested, even when its
    // children are then skipped.
    rules.getDependencies();

    // 0 lets the walker descend into the children, and 2 skips them. No other value is returned.
    int result = PI_CONTINUE_PROCESSING;

    InventoryNodeContext context = currentNode.getInventoryContext();
    String walkerBehavior = (String) context.getSharedProperty(CONTEXT_DEPENDENCY_COMPUTE_KEY);
    if (walkerBehavior != null) {
      if (speedOverAccuracy && walkerBehavior.equals(CONTEXT_DEPENDENCY_COMPUTE_OPTIONAL)) {
        InventoryLogger.debug("DependencyComputer.SPEED: node optionally opting out of dependency analysis: "
            + currentNode.getIdentity().getTaxonomy());
        result = PI_TERMINATE_BRANCH_PROCESSING;
      } else if (walkerBehavior.equals(CONTEXT_DEPENDENCY_COMPUTE_NEVER)) {
        InventoryLogger.debug("DependencyComputer.SPEED: node always opting out of dependency analysis: "
            + currentNode.getIdentity().getTaxonomy());
        result = PI_TERMINATE_BRANCH_PROCESSING;
      }
    }

    return result;
  }
}
