package com.bea.propagation.framework;

import com.bea.p13n.pagination.PagedResult;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * Depth-first walk over an InventoryTree. Subclasses implement handleNode and may override
 * postHandleNode, and both return one of the PI_ codes.
 */
public abstract class InventoryTreeWalker {

    /**
     * PI_TERMINATE_ALL_PROCESSING stops the whole walk. Any other non-continue value returned by
     * handleNode skips only that node's children, and postHandleNode still runs.
     */
    public static final int PI_CONTINUE_PROCESSING = 0;
    public static final int PI_TERMINATE_ALL_PROCESSING = 1;
    public static final int PI_TERMINATE_BRANCH_PROCESSING = 2;

    protected boolean hasFilteredNode = false;
    protected List<InventoryNodeFilter> filterList = new ArrayList<InventoryNodeFilter>();


    /**
     * A maxDepth of -1 means there is no depth limit.
     */
    public boolean walkDepthFirst(InventoryTree tree) {
        return walkDepthFirst(tree, null, null, -1);
    }

    public boolean walkDepthFirst(InventoryTree tree, int maxDepth) {
        return walkDepthFirst(tree, null, null, maxDepth);
    }

    public boolean walkDepthFirst(InventoryTree tree, List<InventoryNodeFilter> filters) {
        return walkDepthFirst(tree, filters, null, -1);
    }


    public boolean walkDepthFirst(InventoryTree tree, List<InventoryNodeFilter> filters, int maxDepth) {
        return walkDepthFirst(tree, filters, null, maxDepth);
    }


    public boolean walkDepthFirst(InventoryTree tree,
                                 List<InventoryNodeFilter> filters,
                                 InventoryNode rootNode,
                                 int maxDepth) {

        // A null tree is reported as a failed walk.
        if (tree == null)
	  return false;

    // default to the tree's root node
    if (rootNode == null) {
          rootNode = tree.getRootNode();
    }

    // clean up past results
    hasFilteredNode = false;

    // setup filters
    boolean doFiltering = false;
    String filterLog = "";
    // A null or empty filter list turns filtering off. A non-empty list is kept and used later by
    // acceptNode and addFilter.
    if (filters != null && filters.size() > 0) {
          filterList = filters;
          doFiltering = true;
          for (int i = 0; i < filters.size(); i++) {
      InventoryNodeFilter filter = filters.get(i);
      filterLog = filterLog + "\n" + filter.getClass().getName() +
          " description: " + filter.getRuleDescription();
          }
    }


    InventoryLogger.debug("InventoryTreeWalker: begin walk, tree: " + tree.getNameForLog()
	      + " rootNode: " + rootNode.getIdentity().getTaxonomy()
        + " walkerImpl: " + getClass().getName()
	       + " \nfilters: " + filterLog);

    // proceed through the walk
    int howTerminated = walkDepthFirst_Recur(tree, rootNode, doFiltering, 0, maxDepth);

    // True unless some node asked to terminate all processing.
    boolean success = (howTerminated == PI_CONTINUE_PROCESSING);


    InventoryLogger.debug("InventoryTreeWalker: end walk, tree: " + tree.getNameForLog());

    return success;
    }


    protected int walkDepthFirst_Recur(InventoryTree tree,
                                       InventoryNode curNode,
                                       boolean filter,
                                       int currentDepth,
                                       int maxDepth) {

    // termination conditions
    if (curNode == null)
          return PI_CONTINUE_PROCESSING;
    // The start node is depth 0, so a maxDepth of 0 visits only that node.
    if (maxDepth != -1 && currentDepth > maxDepth)
          return PI_CONTINUE_PROCESSING;
    // filter validation: skip non-conformant nodes
    if (filter && !acceptNode(curNode)) {
          // A rejected node is skipped together with its whole subtree and its postHandleNode.
          hasFilteredNode = true;
          return PI_CONTINUE_PROCESSING;
    }

    InventoryLogger.debug("InventoryTreeWalker: visiting node: " + curNode.getIdentity().getTaxonomy());

    int thisTerminate = PI_CONTINUE_PROCESSING;

    thisTerminate = handleNode(curNode, currentDepth);
    int childTerminate = PI_CONTINUE_PROCESSING;

    // Children are visited only when handleNode returns PI_CONTINUE_PROCESSING. A branch
    // termination still returns normally to the parent.
    if (thisTerminate == PI_CONTINUE_PROCESSING) {
      InventoryNodeHierarchy curHier = curNode.getHierarchy();

      PagedResult<InventoryNode> pages = curHier .getChildrenNodes();
      while (pages.hasNextPage()) {
        Iterator<InventoryNode> iter = pages.nextPage();
        // A child walk returns only continue or terminate-all, so this loop stops on
        // terminate-all. Later pages are still advanced through, but none of their children are
        // visited.
        while (childTerminate == PI_CONTINUE_PROCESSING && iter.hasNext()) {
          try {
            InventoryNode childNode = iter.next();
            childTerminate = walkDepthFirst_Recur(tree,
                                                  childNode,
                                                  filter,
                                                  currentDepth + 1,
                                                  maxDepth);
          }
          catch (ConcurrentModificationException cme) {
            // this is caught here so that it may be logged.

    	  /**
             * If the underlying child iterator fails, the only viable
     	     * option is to continue walking.  We still need to run 
             * post-handle on the children for this same reason.  Any 
             * updates that need to happen on the node must be done via
             * the post handle.
             */
            InventoryLogger.error("treeWalkFailure", InventoryLogger.BUNDLE_NAME, cme, new Object[] {curNode.getIdentity().getTaxonomy()});
            break;
          }
        }
      }
      pages.close();
    }



    // Runs after all children have been walked, even when handleNode stopped the branch or the
    // whole walk.
    int postThisTerminate = postHandleNode(curNode, currentDepth);

    // A terminate-all from the node, its children or its post handling is passed up through every
    // ancestor.
    if (thisTerminate == PI_TERMINATE_ALL_PROCESSING)
      return PI_TERMINATE_ALL_PROCESSING;
    if (childTerminate == PI_TERMINATE_ALL_PROCESSING)
      return PI_TERMINATE_ALL_PROCESSING;
    if (postThisTerminate == PI_TERMINATE_ALL_PROCESSING)
      return PI_TERMINATE_ALL_PROCESSING;

    return PI_CONTINUE_PROCESSING;

    }


    protected abstract int handleNode(InventoryNode curNode,
                                      int currentDepth);

    protected int postHandleNode(InventoryNode curNode,
                                 int currentDepth) {
        // release the memory for this node so as not to exhaust memory
        InventoryNodeHierarchy curHier = curNode.getHierarchy();
        // This runs only after the subtree walk, so releasing here does not disturb the child
        // iteration in walkDepthFirst_Recur.
        curHier.release();

    return PI_CONTINUE_PROCESSING;
    }



    public void addFilter(InventoryNodeFilter filter) {
        filterList.add(filter);
    }


    public List<InventoryNodeFilter> getFilters() {
        return filterList;
    }


    /**
     * Every filter must accept the node, and the first rejection ends the check. The filters are
     * those of the last walk with filters, if any, and those added by addFilter after it.
     */
    public boolean acceptNode(InventoryNode node) {
        // check for filters
      Iterator<InventoryNodeFilter> listWalker = filterList.iterator();
        while (listWalker.hasNext()) {
            InventoryNodeFilter filter = listWalker.next();
            if (! filter.acceptNode(node)) {
                InventoryLogger.debug("InventoryTreeWalker: filtered out node: "
                              + node.getIdentity().getTaxonomy());
                return false;
            }
        }
        return true;
    }


    public boolean hasFilteredNode() {
        return hasFilteredNode;
    }

}
