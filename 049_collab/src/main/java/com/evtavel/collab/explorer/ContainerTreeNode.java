/*
 * Wraps a container as a tree node whose children are loaded only when first needed. Loading
 * fetches the subcontainers with the show-everything query profile and caches them in a Vector for
 * the node's lifetime. For non-root nodes, getChildCount first tries the cheaper count and flag
 * properties, so a tree can draw expanders before any children are loaded. Fetch errors are
 * printed, and the node then has no children.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IValue;
import com.evtavel.collab.QueryProfile;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class ContainerTreeNode implements TreeNode
	{

	private IContainer m_container;
	
	private ContainerTreeNode 	m_parent;
	private Vector 				m_children;
	
	public ContainerTreeNode(ContainerTreeNode parent, IContainer container)
		{
		m_parent = parent;
		m_container = container;
		}
		
	public Enumeration children()
		{
		ensureChildren();
		return m_children.elements();
		}
		
	public TreeNode getChildAt(int iIndex)
		{
		ensureChildren();
		return (ContainerTreeNode)m_children.elementAt( iIndex );
		}
		
	public int getChildCount()
		{
		// The root always loads its children to count them.
		if(m_parent == null)
			{
			ensureChildren();
			return m_children.size();
			}
		
		try
			{
			// The count property is used first when it is present and non-null. If it throws, the
			// flag check below runs instead.
			IValue value = m_container.getProperty( IContainer.SUBCONTAINER_COUNT );
			if(value != null && value.getObject() != null)
				return value.getInt();
			}
		catch(CollaborationException ce)
			{
			}
			
		try
			{
			IValue value = m_container.getProperty( IContainer.HAS_SUBCONTAINERS );
			// A false flag means no children; otherwise the children are loaded and counted.
			if(value != null && value.getObject() != null && !value.getBoolean())
				return 0;
			else
				{
				ensureChildren();
				return m_children.size();
				}
			}
		catch(CollaborationException ce)
			{
			ce.printStackTrace();
			}
		// Reached only when the flag lookup throws.
		return 0;
		}
			
	
	public TreeNode getParent()
		{
		return m_parent;
		}
		
	public int getIndex(TreeNode node)
		{
		ensureChildren();
		ContainerTreeNode cNode = (ContainerTreeNode)node;
		return m_children.indexOf( cNode );
		}
		
	public boolean getAllowsChildren()
		{ return false; }
		
	public boolean isLeaf()
		{
		// Unlike getChildCount, this always loads the children.
		ensureChildren();
		return m_children.size() == 0;
		}
		
	public String toString()
		{
		try
			{
			return m_container.getName();
			}
		catch(Exception e)
			{
			e.printStackTrace();
			}
		// Falls back to Object.toString when the name lookup throws.
		return super.toString();
		}		
	
	public IContainer getContainer()
		{
		return m_container;
		}
	
	private void ensureChildren()
		{
		// Once built, the list is never reloaded. If getSubcontainers threw, the empty list is
		// kept and the node shows no children from then on.
		if(m_children != null)
			return;
			
		m_children = new Vector();
		try
			{
			QueryProfile qp = Main.showEverythingProfile();
			IContainer[] subs = m_container.getSubcontainers( qp );
			// Each child gets this node as its parent, so none of them is treated as a root.
			for(int i = 0;i < subs.length;i++)
				m_children.add( new ContainerTreeNode( this, subs[i] ) );
			}
		catch(CollaborationException e)
			{
			e.printStackTrace();
			}
		}
	
	}
