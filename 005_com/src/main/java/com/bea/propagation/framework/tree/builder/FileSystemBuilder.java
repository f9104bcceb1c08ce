package com.bea.propagation.framework.tree.builder;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.describer.FileSystemXmlDescriber;
import com.bea.propagation.framework.describer.RegisterableNodeDescriber;
import com.bea.propagation.framework.locator.MemoryResidentLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.node.FileSystemNode;
import com.bea.propagation.framework.updater.FileSystemXmlUpdater;
import com.bea.propagation.framework.updater.RegisterableNodeUpdater;

/**
 * FileSystemBuilder is an implementation of the InventoryTreeBuilder interface
 * that allows the creation of InventoryNode's that are based on an external file
 * system.
 * 
 */
public class FileSystemBuilder implements InventoryTreeBuilder {
	private static final Debug debug = Debug.getInstance(FileSystemBuilder.class);

	/**
	 * Stays null until setTree is called, and nodes built before then receive a null tree.
	 */
	protected InventoryTree tree = null;

	/**
	 * Creates the FileSystemBuilder.
	 * 
	 */
	public FileSystemBuilder() {
	}

	/**
	 * Configure with the InventoryTree.
	 * 
	 * @param theTree
	 *            The InventoryTree for which this builder is managing the
	 *            construction of nodes.
	 */
	public void setTree(InventoryTree theTree) {
		tree = theTree;
	}

	/**
	 * Creates a FileSystemNode from the supplied information.
	 * 
	 * @see com.bea.propagation.framework.InventoryTreeBuilder#buildNode(com.bea.propagation.framework.InventoryNode,
	 *      java.lang.String, java.lang.String,
	 *      com.bea.propagation.framework.InventoryNodeContext)
	 */
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier,
                                 InventoryNodeContext childContext) {
    // Passes a null locator. Unless the type is APPLICATION_NODE, the describer is then built on
    // that null.
    return buildNode(parent, type, identifier, childContext, null);
  }

	/**
	 * Creates a FileSystemNode from the supplied information.
	 * 
	 * @see com.bea.propagation.framework.InventoryTreeBuilder#buildNode(com.bea.propagation.framework.InventoryNode,
	 *      java.lang.String, java.lang.String, com.bea.propagation.framework.InventoryNodeContext,
   *      com.bea.propagation.framework.InventoryLocator)
	 */
	public InventoryNode buildNode(InventoryNode parent, String type,
			String identifier, InventoryNodeContext childContext, InventoryLocator locator) {

		// A missing type or identifier is logged with a new Throwable so the log shows the
		// caller's stack, and the caller gets null rather than an exception.
		if (identifier == null || type == null) {
			InventoryLogger.error("fileSysBuilderNoInfo", InventoryLogger.BUNDLE_NAME, new Throwable());
			return null;
		}

		InventoryNode newNode = null;
		RegisterableNodeDescriber describer = null;
		RegisterableNodeUpdater updater = null;

		// The APPLICATION_NODE uses a pre-defined XML descriptor
    // held in memory instead of the supplied locator.
    if ("APPLICATION_NODE".equals(type)) {
      // For APPLICATION_NODE any supplied locator is discarded, and the describer reads an empty
      // application element kept in memory under the identifier. Every other type keeps the
      // supplied locator as given.
      locator = new MemoryResidentLocator(identifier, "<application>\n</application>\n");
    }
    describer = new FileSystemXmlDescriber(locator);
		// The updater starts with no node and has none until setInventoryNode is called on it.
		updater = new FileSystemXmlUpdater();

		newNode = new FileSystemNode(tree, parent, type, identifier, childContext,
				describer, updater);

		return newNode;
	}
}
