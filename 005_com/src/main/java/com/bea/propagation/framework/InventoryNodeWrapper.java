package com.bea.propagation.framework;

import java.util.Map;

/**
 * This class is an abstract wrapper
 * class that implements the InventoryNode
 * interface by delegating to a wrapped node.
 */
public abstract class InventoryNodeWrapper
	implements InventoryNode
{
	/** reference to the wrapped node */
	protected InventoryNode wrappedNode = null;

	/**
	 * Constructor.
	 */
	public InventoryNodeWrapper(InventoryNode aNode)
	{
		// aNode is not checked. A null node makes every delegating method throw
		// NullPointerException. Subclasses change behaviour by overriding individual methods; any
		// method not overridden reaches the wrapped node unchanged.
		wrappedNode = aNode;
	}

	/**
	 * This method accesses the inventory tree
     * this node was built under.
	 * @return the inventory tree for this node,
     *         or null if not applicable
	 */
	public InventoryTree getInventoryTree()
	{
		return wrappedNode.getInventoryTree();
	}

	/**
	 * Returns the inventory context of
	 * the current node within its containing inventory
	 * tree.
	 * @return the inventory context for this node
	 */
	public InventoryNodeContext getInventoryContext()
	{
		return wrappedNode.getInventoryContext();
	}

	/**
	 * This method access the current context-specific
	 * statistic map.
	 * @return a map of construction stats.
	 */
	public Map<String, String> getStatisticsMap()
	{
		return wrappedNode.getStatisticsMap();
	}

	/**
	 * This method accesses the identity plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeIdentity getIdentity()
	{
		return wrappedNode.getIdentity();
	}

	/**
	 * This method accesses the hierarchy plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeHierarchy getHierarchy()
	{
		return wrappedNode.getHierarchy();
	}

	/**
	 * This method accesses the describable plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeDescriber getDescriber()
	{
		return wrappedNode.getDescriber();
	}

	/**
	 * This method accesses the rules plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeRules getRules()
	{
		return wrappedNode.getRules();
	}

	/**
	 * This method accesses the updater plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeUpdater getUpdater()
	{
		// The updater returned here belongs to the wrapped node, so updates it makes apply to that
		// node rather than going through this wrapper.
		return wrappedNode.getUpdater();
	}

	/**
	 * This method accesses the differ plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeDifferencer getDifferencer()
	{
		return wrappedNode.getDifferencer();
	}

	/**
	 * This method accesses the validator plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeValidator getValidator()
	{
		return wrappedNode.getValidator();
	}
	
	/**
	 * This method accesses the user interface plugin subinterface.
	 * @return the requested plugin, otherwise null if the requested interface
     *      is not supported.
	 */
	public InventoryNodeUserInterface getUserInterface()
	{
		return wrappedNode.getUserInterface();
	}

	/**
	 * This method accesses a dynamic interface.
	 * @param interfaceName the interface to access
	 * @return the associated object
	 */
	public Object getDynamicInterface(String interfaceName)
	{
		// The interface name is passed through unchanged, and the wrapped node's object is
		// returned as is.
		return wrappedNode.getDynamicInterface(interfaceName);
	}
}
