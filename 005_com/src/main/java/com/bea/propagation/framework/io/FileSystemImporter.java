package com.bea.propagation.framework.io;

import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryImporter;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.List;

/* Base class for importers of file system inventories.
 * Subclasses walk the file system to discover inventory nodes.
 */

public abstract class FileSystemImporter
	implements InventoryImporter
{
	/**
		populateTree walks the directory structure to discover
		inventory nodes.
	*/
	public void populateTree(HierarchicalInventoryLocator inventoryRootHint, InventoryTree tree, List<InventoryTreeBuilder> listeners)
	{
		// Stored before process() runs, because process() and addInventoryNode read these fields.
		this.tree = tree;
		this.rootLocator = inventoryRootHint;
		// A missing or non-existent root logs an error and imports nothing, so the tree stays as
		// it was.
		if( rootLocator != null && rootLocator.exists() )
		{
			InventoryLogger.debug("FileSystemImporter:  Start importing the tree: " +
				tree.getNameForLog() + " importerImpl: " + this.getClass().getName());
			process();
			InventoryLogger.debug("FileSystemImporter:  Finished importing the tree.");
		}
		else
		{
			InventoryLogger.error("missingRootForImport",
								  InventoryLogger.BUNDLE_NAME, inventoryRootHint);
		}
	}

	/**
		Walks the inventory source starting at rootLocator
		and adds the discovered nodes to tree.
	*/
	protected abstract void process();

	protected InventoryNode addInventoryNode(InventoryLocator locator,
		String name, InventoryTaxonomy tax, String type)
	{
		// Check for an existing node with this taxonomy
		InventoryNode thisNode = tree.find( tax );
		// A node with this taxonomy is returned as is and never rebuilt. It is reported as an
		// error only when its differencer treats absence as significant.
		if( thisNode != null )
		{
			InventoryNodeDifferencer differencer = thisNode.getDifferencer();
			if( differencer.isAbsenceSignificant() )
			{
				InventoryLogger.error("nodeAlreadyCreated",
									  InventoryLogger.BUNDLE_NAME, tax);
			}
			return thisNode;
		}

		// Add this node to the tree
		InventoryNode parentNode = tree.find( tax.getParent() );
		if( parentNode == null )
		{
			InventoryLogger.error("missingParent", InventoryLogger.BUNDLE_NAME, tax,  tax.getParent().getLastToken() );
			return null;
		}
		else
		{
			// Add a node to the hierarchy, with a context that
			// holds the node's name.
			InventoryNodeContext parentContext = parentNode.getInventoryContext();
			InventoryNodeContext context = new InventoryNodeContext( parentContext, tax );
			context.putPrivate( "name", name );
			InventoryLogger.debug("FileSystemImporter: building an InventoryNode: " + tax +
				" type: " + type + " name: " + name);
			// buildNode may return null. The node is then not attached to the parent, and null is
			// returned.
			thisNode = tree.buildNode(parentNode, type, name, context, locator);
			if( thisNode != null )
			{
				// Add this as a childNode to its parent
				InventoryNodeHierarchy pHier = parentNode.getHierarchy();
				pHier.addChild(thisNode);
			}
			return thisNode;
		}
	}

    // The "inventory contents" to import
	protected InventoryTree tree;

	// Best guess of where the inventory contents are stored
	protected HierarchicalInventoryLocator rootLocator;
}
