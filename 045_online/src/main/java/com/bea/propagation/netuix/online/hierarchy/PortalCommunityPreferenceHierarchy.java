/*
 * Gives a community preference node one child, the node for the preference's value. The
 * constructor reads the CommunityProperty from the shared context under ATTR_PREF.
 * discoverChildren names the child from the property name with ".PreferenceValue" appended, using
 * NodeHelper.generateName. getMissingChild never creates a node.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;

/**
 * PortalCommunityPreferenceHierarchy is the hierarchy for a community preference node.
 */
public class PortalCommunityPreferenceHierarchy extends ListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(
            PortalCommunityPreferenceHierarchy.class);
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNode parentNode = null;
    protected InventoryNodeContext context = null;
    /**
     * Null when the context is null or lacks ATTR_PREF; discovery then fails on getName, is
     * logged, and adds no child.
     */
    protected CommunityProperty preference = null;

    public PortalCommunityPreferenceHierarchy(InventoryTree inventoryTree,
            InventoryNode parent, InventoryNode thisNode, InventoryNodeContext context) {

        super(parent, thisNode);

        if (debug.ON) {
            debug.here();
        }

        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;
        this.parentNode = parent;

        if (context != null) {
            this.context = context;

            Object preferenceObj = this.context.getShared("ATTR_PREF");

            if (preferenceObj != null) {
                // An object of another type makes this cast throw in the constructor, outside any
                // catch.
                this.preference = (CommunityProperty) preferenceObj;
            }
        }
    }

    /**
     * Discovers the children of this node.
     */
    protected void discoverChildren() {

        if (debug.ON) {
            debug.here();
        }

        String type = null;
        InventoryNode node = null;
        InventoryNodeContext childContext = null;

        clearChildList();

        // add the preference value child
        type = "PF_COMMUNITYPREF_VALUE_NODE";

        try {
            // The child gets no extra entries; it sees only what this node's context holds.
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());

            // The node name is derived through generateName from the preference name, not taken as
            // it is.
            node = inventoryTree.buildNode(thisNode, type,
                    (NodeHelper.generateName(this.preference.getName()) + ".PreferenceValue"),
                    childContext);

            if (node != null) {
                addChild(node);
            }
        } catch (Exception e) {
            // Failures, including a missing preference, are logged with this node's taxonomy and
            // type and not rethrown.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e,
                    new Object[] { thisNode.getIdentity().getTaxonomy(),
                                   thisNode.getIdentity().getNodeType() });
        }
    }

    /**
     * No missing child is created for this node.
     */
    protected InventoryNode getMissingChild(String taxonomy) {
        return null;
    }
}
