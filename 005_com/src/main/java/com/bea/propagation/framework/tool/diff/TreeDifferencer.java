/*
 * Compares two inventory trees by walking each one depth-first in turn. For every node of the
 * walked ("this") tree it looks up the node with the same taxonomy in the other ("that") tree. A
 * node with no counterpart goes into firstNotSecond or secondNotFirst, but only when its
 * differencer says the absence is significant. Matching nodes are compared for content only during
 * the first walk, so contentDiff holds nodes of the first tree. The this/that fields are swapped
 * between the two walks, and the getters return meaningful lists only after
 * generateTreeDifferences has run.
 */
package com.bea.propagation.framework.tool.diff;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeWalker;
import com.bea.propagation.framework.filter.ScopingFilter;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class will walk two given trees in order to determine the structural and content differences
 * between the two. The results of this differencing are sets of nodes. <br>
 * This utility uses two different types of differences.
 * The first type is a structural difference. A structural difference is defined as a difference in the structure of
 * the two trees. Structural differences are:
 * <ul>
 *     <li> Nodes that are in the first tree but not the second. </li>
 *     <li> Nodes that are in the second tree but not the first. </li>
 * </ul>
 * The second type is a content difference. A content difference is defined as follows:
 * <ul>
 *     <li> A node in the first tree and a node in the second tree that have the same identity but have different
 *     contents. </li>
 * </ul>
 *
 */

public class TreeDifferencer extends InventoryTreeWalker {

  /**
   * Container for tracing/logging/debugging messages.
   */
  private static final Debug debug = Debug.getInstance(TreeDifferencer.class);

  protected InventoryTree firstTree = null;
  /**
   * May stay null for an unfiltered walk; in scoped mode a list is created if needed, and the
   * scoping filter is appended to this same list object.
   */
  protected List<InventoryNodeFilter> firstFilters = null;
  protected InventoryTree secondTree = null;
  protected List<InventoryNodeFilter> secondFilters = null;
  /**
   * Set only by setScope with a non-null filter; it switches on the scope filter and both
   * outer-dependency hooks.
   */
  protected boolean isScoped = false;
  protected InventoryNodeFilter scopes = null;
  /**
   * Recreated as an empty list before each scoped walk, for use by the outer-dependency hooks.
   */
  protected List<InventoryNode> outerDependencyList = null;
  /**
   * Reset before each walk and incremented for every node handleNode receives, including the
   * skipped APPLICATION_NODE, so the logged count includes that node.
   */
  protected long numberOfVisitedNodes = 0;
  /**
   * Nodes found only in the first tree, filled during the first walk.
   */
  protected List<InventoryNode> firstNotSecond = new ArrayList<InventoryNode>();
  /**
   * Nodes found only in the second tree, filled during the second walk.
   */
  protected List<InventoryNode> secondNotFirst = new ArrayList<InventoryNode>();
  /**
   * Nodes present in both trees with differing content; always the instance from the first tree,
   * because content is checked only in the first walk.
   */
  protected List<InventoryNode> contentDiff = new ArrayList<InventoryNode>();

  // Add these for flexibility, so we can gracefully flip trees in the middle of different walks.
  protected InventoryTree thisTree = null;
  /**
   * The tree searched for each walked node's counterpart: the second tree in the first walk, the
   * first tree in the second.
   */
  protected InventoryTree thatTree = null;
  /**
   * Points at firstNotSecond or secondNotFirst, so diffNodes can record absences without knowing
   * which walk is running.
   */
  protected List<InventoryNode> thisStructureList = null;
  // The first time we walk things, the "this" tree is the first tree and we check for content
  // differences. The second time around, the "this" tree is the second one; content checks are
  // skipped then, otherwise we'd have duplicates in the list.
  protected boolean checkContentDiff = true;
  /**
   * Label used in log messages to say which walk found an absent node.
   */
  protected String debugModeString = null;
  /**
   * Last matched node in thatTree, passed to find() as a starting point; it is reset before each
   * walk and only updated when content is being checked, so it stays null for the whole second
   * walk.
   */
  protected InventoryNode lastThatNode = null;


  /**
   * Constructor for differencing two trees.
   * @param firstTree the first inventory tree.
   * @param secondTree the second inventory tree.
   */
  public TreeDifferencer(InventoryTree firstTree, InventoryTree secondTree){
    this.firstTree = firstTree;
    this.secondTree = secondTree;
  }

  /**
   * Constructor for differencing two trees. Also allows the caller to specify filters
   * to be used on each tree.
   * @param firstTree the first inventory tree.
   * @param firstFilters one or more filter for the first tree.
   * @param secondTree the second inventory tree.
   * @param secondFilters one or more filter for the second tree.
   */
  public TreeDifferencer(InventoryTree firstTree, List firstFilters,
                         InventoryTree secondTree, List secondFilters) {
    this.firstTree = firstTree;
    // Unchecked casts: the raw lists are assumed to hold only InventoryNodeFilter elements.
    this.firstFilters = (List<InventoryNodeFilter>)firstFilters;
    this.secondTree = secondTree;
    this.secondFilters = (List<InventoryNodeFilter>)secondFilters;
  }


  /**
   * This is an optional way to add a scope in the differencing. The scope method(s)
   * allow the caller to scope the differencing operation to an area for greater abstraction.
   * @param filter the scoping filter.
   */
  public void setScope(ScopingFilter filter) {
    // A null filter is ignored and leaves any earlier scope and the scoped flag as they were.
    if(filter != null) {
      isScoped = true;
      this.scopes = filter;
    }
  }


  /**
   * Generates the differences between the two trees provided in the constructor.
   */
  public void generateTreeDifferences() {
    // With either tree missing, the error is logged and all three result lists stay empty.
    if(firstTree == null || secondTree == null) {
      InventoryLogger.error("nullTree", InventoryLogger.BUNDLE_NAME);
      return;
    }

    thisTree = firstTree;
    thatTree = secondTree;
    // Absences found in this first walk belong to "first not second".
    thisStructureList = firstNotSecond;
    checkContentDiff = true;
    debugModeString = "Source Tree";
    lastThatNode = null;

    numberOfVisitedNodes = 0;
    InventoryLogger.debug("TreeDifferencer: starting walk of source tree.");
    if(isScoped) {
      outerDependencyList = new ArrayList<InventoryNode>();
      if(firstFilters == null) {
        firstFilters = new ArrayList<InventoryNodeFilter>();
      }
      // The scope filter is added to the first tree's filter list, so the walker skips
      // out-of-scope nodes.
      firstFilters.add(scopes);
      walkDepthFirst(thisTree, firstFilters);
      // Runs after the walk has finished, so the hook sees every node handled in this pass.
      processOuterDependenciesList();
    } else {
      walkDepthFirst(thisTree, firstFilters);
    }
    InventoryLogger.debug("TreeDifferencer: ending walk of source tree. Visited: "
                          + numberOfVisitedNodes + " nodes.");


    // Swapping roles lets the same handleNode find nodes that exist only in the second tree.
    thisTree = secondTree;
    thatTree = firstTree;
    thisStructureList = secondNotFirst;
    // Matched nodes are simply passed over in this walk, so contentDiff is not extended here.
    checkContentDiff = false;
    debugModeString = "Destination Tree";
    lastThatNode = null;

    numberOfVisitedNodes = 0;
    InventoryLogger.debug("TreeDifferencer: starting walk of destination tree.");
    if(isScoped) {
      outerDependencyList = new ArrayList<InventoryNode>();
      if(secondFilters == null) {
        secondFilters = new ArrayList<InventoryNodeFilter>();
      }
      secondFilters.add(scopes);
      walkDepthFirst(thisTree, secondFilters);
      processOuterDependenciesList();
    } else {
      walkDepthFirst(thisTree, secondFilters);
    }
    InventoryLogger.debug("TreeDifferencer: ending walk of destination tree. Visited: "
                          + numberOfVisitedNodes + " nodes.");
  }


  /**
   * This is called by InventoryTreeWalker in the process of walking the tree. This override
   * actually determines and logs the difference.
   */
  @Override
  protected int handleNode(InventoryNode thisNode, int currentDepth) {

    numberOfVisitedNodes++;

    InventoryNodeIdentity thisNodeId = thisNode.getIdentity();
    // The application root is counted but never diffed, so it can never show up in any result
    // list.
    if(thisNodeId.getNodeType().equals("APPLICATION_NODE")) {
      debug.out("ignoring the root node.");
      return PI_CONTINUE_PROCESSING;
    }
    InventoryTaxonomy thisNodeTaxonomy = thisNodeId.getTaxonomy();
    debug.out(" ** handleNode for node: " + thisNodeTaxonomy);

    // Does the lookup in thatTree and records any structural or content difference before the
    // scope hook runs.
    diffNodes(thisNode, thisNodeTaxonomy);

    // this is where we allow for "outer" dependencies to *this* node, *not* the
    // similar case, where there is an outer dependency to *another* node.
    if(isScoped) {
      // Runs for every in-scope node after it is diffed, whether or not a difference was found.
      processOuterDependencies(thisNode);
    }

    // Processing always continues, so one difference never stops the walk.
    return PI_CONTINUE_PROCESSING;
  }


  /**
   * Finds thisNode's counterpart by taxonomy and either records an absence or, in the first walk
   * only, asks the node's own differencer to compare contents.
   */
  protected void diffNodes(InventoryNode thisNode, InventoryTaxonomy thisNodeTaxonomy) {

    if(thisNode == null) {
      InventoryLogger.warning("nullNodeForDifference", InventoryLogger.BUNDLE_NAME, thisNodeTaxonomy);
      return;
    }

    String thisNodeType = thisNode.getIdentity().getNodeType();
    InventoryNodeDifferencer thisNodeDifferencer = thisNode.getDifferencer();
    // The previous match is passed as a hint, so in a same-ordered tree the search can begin near
    // the last found node.
    InventoryNode thatNode = thatTree.find(thisNodeTaxonomy, lastThatNode);
    if(thatNode == null) {
      // case where the other tree does not have the corresponding node.
      // is this difference significant?
      if(thisNodeDifferencer.isAbsenceSignificant()) {
        // The absence is recorded in whichever list matches the current walk: firstNotSecond in
        // the first walk, secondNotFirst in the second.
        thisStructureList.add(thisNode);
        InventoryLogger.debug(debugModeString + " contains " + thisNodeTaxonomy
                              + ", but the other tree does not. This is significant.");
      } else {
        // one is more than the other, but the difference happens to not be significant.
        debug.out(debugModeString + " contains " + thisNodeTaxonomy
                  + " of type " + thisNodeType + ", but the other tree does not. This is not significant.");
      }
    } else if (checkContentDiff) {
      // The hint is updated before comparing, so the next lookup starts from this node even if the
      // comparison throws.
      lastThatNode = thatNode;
      // here, we have corresponding nodes in each tree. so we must check the contents of
      // each.
      // Differencers give us an opportunity here to let a differencer compare the nodes
      // in a generally different way.
      boolean areDifferent = false;
      try {
        // If the comparison throws, areDifferent stays false, so the pair is logged and treated as
        // having the same content.
        areDifferent = thisNodeDifferencer.areDifferent(thatNode);
      } catch (Exception anyException) {
        InventoryLogger.error("TreeDifferencer could not compare, and will ignore, the two nodes with taxonomy: "
                              + thisNodeTaxonomy, anyException);
      }

      if(areDifferent) {
        // note that we already know that the two trees contain the node, but their content is different.
        contentDiff.add(thisNode);
        InventoryLogger.debug(" both trees contains " + thisNodeTaxonomy
                              + " of type " + thisNodeType + ", but the content is different.");
      } else {
        // both trees have same node with same content.
        debug.out(" both trees contains " + thisNodeTaxonomy + ", and the content is the same.");
      }
    }
  }

  /**
   * Empty hook, called after each scoped walk; subclasses can override it to act on
   * outerDependencyList.
   */
  protected void processOuterDependenciesList() {
  }

  /**
   * Empty hook, called for each in-scope node during a scoped walk.
   */
  protected void processOuterDependencies(InventoryNode thisNode) {
  }

  /**
   * Returns the live internal list, not a copy.
   */
  public List<InventoryNode> getNodesInFirstNotSecond() {
    return firstNotSecond;
  }

  public List<InventoryNode> getNodesInSecondNotFirst() {
    return secondNotFirst;
  }

  public List<InventoryNode> getNodesWithContentDifference() {
    return contentDiff;
  }
}
