/*
 * Adapts a container hierarchy to JTree by wrapping the root container in a parentless
 * ContainerTreeNode. Every child query is delegated to the nodes, which load their subcontainers
 * on demand.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.IContainer;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ContainerTreeModel implements TreeModel
	{

	private ContainerTreeNode m_root;
	public ContainerTreeModel(IContainer root)
		{
		// The null parent marks this node as the root, which makes getChildCount load its children
		// instead of reading count properties.
		m_root = new ContainerTreeNode(null,root);
		}
	
	/**
	 * Listeners are not kept and no events are fired, so the tree shows only what the nodes have
	 * loaded.
	 */
	public void addTreeModelListener(TreeModelListener l)
		{
		}
		
	public Object getChild(Object parent, int index)
		{
		return((ContainerTreeNode)parent).getChildAt( index );
		}
		
	public int getChildCount(Object parent){
			return((ContainerTreeNode)parent).getChildCount();
			}
		
	public int getIndexOfChild(Object parent, Object child)
		{
		return ((ContainerTreeNode)parent).getIndex( (TreeNode)child );
		}

	public Object getRoot()
		{
		return m_root;
		}
	
	public boolean isLeaf(Object node)
		{
		// Uses the node's child count, which for non-root nodes may come from container properties
		// without loading any children.
		return ((ContainerTreeNode)node).getChildCount() == 0;
		}
			
	public void removeTreeModelListener(TreeModelListener l)
		{
		}
		
	public void valueForPathChanged(TreePath path, Object newValue)
		{
		}
		
	}
