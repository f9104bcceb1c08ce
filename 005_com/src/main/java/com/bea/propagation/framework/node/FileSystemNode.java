package com.bea.propagation.framework.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.RegisterableNodeDescriber;
import com.bea.propagation.framework.hierarchy.FileSystemHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.updater.RegisterableNodeUpdater;

/**
 *  FileSystemNode implements the 'file system' node type that is
 *  used to process folders and files in a traversal of a file system tree.
 */
public class FileSystemNode extends BaseNode {

	public static final String FOLDER_PATH = "folderPath";
	public static final String LOCATOR = "file";
	public static final String NAME = "name";
	


	/**
	 * super runs first, so rules, differencer and validator are created while identity and
	 * hierarchy are still null. A null describer or updater throws before those two are built.
	 */
	public FileSystemNode(InventoryTree tree, InventoryNode parent, String type, String name,
			InventoryNodeContext context, RegisterableNodeDescriber describer, RegisterableNodeUpdater updater) 
	{
		// This constructor calls the BaseNode constructor with the same parameters
		super(tree, parent, type, context);

        // Use the methods passed in, but ensure that we own them
        describer.setInventoryNode(this);
        updater.setInventoryNode(this);
        
        this.nodeDescriber = describer;
        this.nodeUpdater = updater;

        // The identity is built from the parent, name and type passed in.
        this.nodeIdentity = new NamedNodeIdentity(parent, this, name, type);
        this.nodeHierarchy = new FileSystemHierarchy(parent,this);
	}

}
