/*
 * Declares the Beehive control operations for building repository trees, clearing cached trees and
 * tracking selected and expanded nodes from a request. Callers reach an implementation through
 * RepositoryTreeServiceBean, which wraps every operation listed here.
 */
package com.bea.content.ui.framework.tree;

import com.bea.content.Node;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.netui.tags.tree.TreeRootElement;

@ControlInterface
public abstract interface RepositoryTreeService
{
  /**
   * These three constants hold key names for a tree node's name, its id and whether its children
   * are built, shared so that every class using them spells the keys alike.
   */
  public static final String TREE_NODE_NAME_PARAM_NAME = "treeNodeName";
  public static final String TREE_NODE_ID_PARAM_NAME = "treeNodeId";
  public static final String TREE_NODE_CHILDREN_BUILT_PARAM_NAME = "treeNodeChildrenBuilt";

  /**
   * Overload of getTree(request, treeId) that also takes a selected node; the bean gives each
   * overload its own Method key.
   */
  public abstract TreeRootElement getTree(HttpServletRequest request, String treeId, Node selectedNode)
    throws Throwable;

  public abstract void setupExpandedNode(HttpServletRequest request)
    throws Throwable;

  public abstract Node getSelectedNode(String treeId)
    throws Throwable;

  public abstract TreeRootElement getTree(HttpServletRequest request, String treeId)
    throws Throwable;

  public abstract Node setupSelectedNode(HttpServletRequest request)
    throws Throwable;

  public abstract void resetCachedTrees(HttpServletRequest request)
    throws Throwable;

  public abstract void resetSelectedNodes()
    throws Throwable;

  public abstract void setSelectedNode(HttpServletRequest request, Node selectedNode)
    throws Throwable;
}
