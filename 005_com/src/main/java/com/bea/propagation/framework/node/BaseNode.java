package com.bea.propagation.framework.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryNodeUserInterface;
import com.bea.propagation.framework.InventoryNodeValidator;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseNode is the basic implementation of the InventoryNode interface.  It contains a reference
 * to the InventoryNodeContext and provides a mechanism for the implementations of the
 * InventoryNodeSubInterfaces to be associated with the InventoryNode.
 */
public abstract class BaseNode implements InventoryNode {

    /**
     * Subclasses must assign these four. Until they do, the matching getters return null.
     */
    protected InventoryNodeIdentity nodeIdentity = null;
    protected InventoryNodeHierarchy nodeHierarchy = null;
    protected InventoryNodeDescriber nodeDescriber = null;
    protected InventoryNodeUpdater nodeUpdater = null;
    
    // These get set when the InventoryNode is instantiated
    private InventoryNodeRules nodeRules = null;
    /**
     * After construction, rules and differencer are never null because the factory falls back to
     * defaults. The validator is null when the type names no validator class or its class cannot
     * be created.
     */
    private InventoryNodeDifferencer nodeDifferencer = null;
    private InventoryNodeValidator nodeValidator = null;
    private InventoryNodeUserInterface nodeUserInterface = null;

    protected InventoryTree inventoryTree = null;
    protected InventoryNode parentNode = null;
    protected String type = null;
    protected InventoryNodeContext context = null;
    protected Map<String, String> statisticsMap = null;

	/**
	 * Basic constructor for an InventoryNode; identity, hierarchy,
	 * describer and updater are left for subclasses to set
	 * @param tree InventoryTree object that this InventoryNode is a part of
	 * @param parent InventoryNode that is this InventoryNode's parent
	 * @param inventoryType node type; a warning is logged if it is not a known type
	 * @param context InventoryNodeContext for this InventoryNode to use
	 */
    public BaseNode(InventoryTree tree, InventoryNode parent, 
    		String inventoryType, InventoryNodeContext context) {
    	this.inventoryTree = tree;
    	this.parentNode = parent;
    	this.type = inventoryType;
    	this.context = context;
    	this.statisticsMap = new HashMap<String, String>();
    	
    	// An unknown type only logs a warning. Construction continues, and the factories fall back
    	// to their defaults.
    	if (InventoryNodeTypeHelper.isKnownType(inventoryType) == false) {
    		InventoryLogger.warning("nodeCreatedWithInvalidType", 
    				InventoryLogger.BUNDLE_NAME, getClass().getName(), inventoryType);
    	}
    	// The two-argument factory methods are used because identity is still null here. The
    	// one-argument forms read the type through getIdentity() and would fail at this point.
    	this.nodeRules = SubinterfaceFactory.createRulesImpl(this, inventoryType);
    	this.nodeDifferencer = SubinterfaceFactory.createDifferencerImpl(this, inventoryType);
    	this.nodeValidator = SubinterfaceFactory.createValidatorImpl(this, inventoryType);
    	// The user interface object is always created here, and no setter replaces it.
    	this.nodeUserInterface = new BaseNodeUserInterface(this);
    }
    
    
    /**
     * Returns the InventoryTree object the InventoryNode belongs to
     * @return InventoryTree InventoryTree object for the InventoryNode
     */
    public InventoryTree getInventoryTree() {
    	return inventoryTree;
    }
    
    
    /**
     * Returns the InventoryNodeContext for this InventoryNode
     * @return InventoryNodeContext This InventoryNode's context
     */
    public InventoryNodeContext getInventoryContext() {
    	return context;
    }
	
    /**
     * Returns the Map of String values containing statistics about this node
     */
    public Map<String, String> getStatisticsMap() {
    	// This is the live map, not a copy, so callers' changes are kept on the node.
    	return statisticsMap;
    }
    
    /**
     * Returns the identity or null if none has been set
     * @return InventoryNodeIdentity identity implementation
     */
    public InventoryNodeIdentity getIdentity() {
        return nodeIdentity;
    }

    /**
     * Returns the InventoryHierarchy interface for this
     * InventoryNode or null if none has been set.
     * @return InventoryHierarchy 
     */
    public InventoryNodeHierarchy getHierarchy() {
        return nodeHierarchy;
    }

    /**
     * Returns the describer or null if none has been set
     * @return InventoryNodeDescriber describer implementation
     */
    public InventoryNodeDescriber getDescriber() {
        return nodeDescriber;
    }

    /**
     * Returns the InventoryUpdater interface for this
     * InventoryNode or null if none has been set.
     * @return InventoryNodeUpdater 
     */
    public InventoryNodeUpdater getUpdater() {
        return nodeUpdater;
    }
    
    /**
     * Method for subclasses to set the InventoryNodeUpdater
     * implementation
     * @param updater InventoryNodeUpdater implementation
     */
    public void setUpdater(InventoryNodeUpdater updater) {
    	this.nodeUpdater = updater;
    }
    
    /**
     * The replacement is stored as given and is not initialized with this node here, unlike the
     * factory-built instance it replaces.
     */
    public void setRules(InventoryNodeRules newRules) {
    	this.nodeRules = newRules;
    }
    
    /**
     * @return InventoryNodeRules for this node
     */
    public InventoryNodeRules getRules() {
    	return this.nodeRules;
    }
    
    public void setDifferencer(InventoryNodeDifferencer newDiff) {
    	this.nodeDifferencer = newDiff;
    }
    
    /**
     * @return InventoryNodeDifferencer for this node
     */
    public InventoryNodeDifferencer getDifferencer() {
    	return this.nodeDifferencer;    	
    }
    
    public void setValidator(InventoryNodeValidator newValid) {
    	this.nodeValidator = newValid;
    }

    /**
     * @return InventoryNodeValidator for this node or null if not implemented
     */
    public InventoryNodeValidator getValidator() {
    	return this.nodeValidator;
    }


	/** 
	 * These are set at instantiation time so this is essentially final.
	 * @return InventoryNodeUserInterface implementation
	 */
	public InventoryNodeUserInterface getUserInterface() {
		return this.nodeUserInterface;
	}
	
	/**
	 * @return null, as no dynamic sub-interfaces are supported
	 */
	public Object getDynamicInterface(String subinterfaceName) {
		// Always null, whatever name is asked for.
		return null;
	}

}
