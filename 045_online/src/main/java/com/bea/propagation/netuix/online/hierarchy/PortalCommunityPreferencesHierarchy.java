package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * This object is a hierarchy which builds the hierarchy of community preference
 * nodes available for propagation.  These objects will in turn invoke their
 * hierarchies and so on.
 */ 

public class PortalCommunityPreferencesHierarchy extends ListNodeHierarchy {
    
    /**
     * Logging handler
     */
    protected static Debug debug = Debug.getInstance(PortalCommunityPreferencesHierarchy.class);
    
    /**
     * Handle to the top level inventory tree
     */
    protected InventoryTree inventoryTree = null;   
    
    /**
     * Handle to this node
     */
    protected InventoryNode thisNode = null;
    
    /**
     * Handle to the parent node
     */
    protected InventoryNode parentNode = null;    
    
    /**
     * Handle to the context
     */
    protected InventoryNodeContext context = null;

    /**
     * Map of the preferences
     */
    protected Map<String, CommunityProperty> prefs = null;
    
    
    /**
     * PortalCommunityPreferencesHierarchy constructor
     * @param  Handle to the top-level inventory tree
     * @param  Parent inventory node 
     * @param  Current node connecting this inventory node
     * @param  Current InventoryNodeContext
     */    
    public PortalCommunityPreferencesHierarchy(InventoryTree inventoryTree,
        InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
        
        super(parent, node);
        
        if (debug.ON) debug.here();
        
        this.inventoryTree = inventoryTree;
        this.thisNode = node;
        this.parentNode = parent;
       
        if (context != null) {
            this.context = context;
            // The preference map is read from the shared part of the context under "ATTR_PREFS".
            // If the context or the entry is absent, prefs stays null and discoverChildren adds no
            // children.
            Object prefsObj = context.getShared("ATTR_PREFS");
            if (prefsObj != null) {
                // The value must be a Map whose values are CommunityProperty. A value of another
                // type fails the cast at 108 inside the try, so it is logged instead of thrown.
                this.prefs = (Map)prefsObj;
            }
        }
    }
    
    
    /**
     * Discover all preference items under the parent node
     */
    protected void discoverChildren() {
        
        // Returning before clearChildList leaves any child list from an earlier discovery as it
        // was.
        if (prefs == null) {
            if (debug.ON) debug.out("preference map is null");
            return;
        }
        if (debug.ON) debug.here();

        String type = null;
        InventoryNode node = null;
        clearChildList();
        InventoryNodeContext childContext = null;
        CommunityProperty preference = null;
        type = "PF_COMMUNITYPREF_NODE";
        
        try {
            
            if (prefs != null) {
                if (debug.ON) debug.out("Map contains " + prefs.size() + " preferences");
                
                Iterator iter = prefs.values().iterator();
                while(iter.hasNext()) {
                    preference = (CommunityProperty)iter.next();
                    // Each preference gets its own new context holding only its own "ATTR_PREF",
                    // so sibling nodes do not share one preference entry.
                    childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                    childContext.putShared("ATTR_PREF", preference);
                    node = inventoryTree.buildNode(thisNode, type, 
                            NodeHelper.generateName(preference.getName()) + ".Preference", 
                            childContext);
                    // A node that buildNode could not create is skipped without a log entry.
                    if (node != null)
                        addChild(node);
                }
            }
        }
        catch (Exception e) {
            // An exception ends the loop, but children added before it stay in the list.
            InventoryLogger.error("childDiscoveryFailed", 
                    InventoryLogger.BUNDLE_NAME, e, new Object[] { 
                            thisNode.getIdentity().getTaxonomy(), 
                            thisNode.getIdentity().getNodeType() });
        }
    }
    
    
    /**
     * Refresh this hierarchy, then the hierarchy of the parent of this node.
     */  
    @Override
    public void refresh() {
        super.refresh();
        // Refreshes this hierarchy first, then the hierarchy of this node's parent node.
        this.thisNode.getHierarchy().getParent().getHierarchy().refresh();
    }

    /** 
     * @see com.bea.propagation.framework.Hierarchy#getMissingChild(java.lang.String)
     */  
    protected InventoryNode getMissingChild(String name) {
        // Preference nodes are never rebuilt by name, so a missing one is always reported as null.
        return null;
    }
}
