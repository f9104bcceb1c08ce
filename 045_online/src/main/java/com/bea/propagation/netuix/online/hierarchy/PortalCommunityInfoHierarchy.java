/*
 * Gives a community info node one child, a preference group node that carries the community
 * definition's property map. The definition is read from the shared context under ATTR_COMMUNITY,
 * and the map is shared onward under ATTR_PREFS. When the definition has no properties, no child
 * is built, except in an import tree, where an empty map is used so the group node still exists.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.HashMap;
import java.util.Map;

public class PortalCommunityInfoHierarchy extends ListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(PortalCommunityInfoHierarchy.class);
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNode parentNode = null;
    protected InventoryNodeContext context = null;

    public PortalCommunityInfoHierarchy(InventoryTree inventoryTree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {

        super(parent, thisNode);

        if (debug.ON) {
            debug.here();
        }

        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;
        this.parentNode = parent;
        this.context = context;
    }

    /**
     * Discovers the children of this node.
     */
    protected void discoverChildren() {

        InventoryNodeContext childContext = new InventoryNodeContext(thisNode
                .getInventoryContext());

        String type = null;
        InventoryNode node = null;

        clearChildList();

        try {
            String parentName = this.parentNode.getIdentity().getName();
            // The name is the parent's name up to its last dot; for example "Sales.Info" gives
            // "Sales", and so "Sales.PreferenceGroup". A name with no dot makes substring throw,
            // which the catch below logs.
            String label = parentName.substring(0, parentName.lastIndexOf('.'));

            CommunityDefinition communityDefn = (CommunityDefinition) this.context
                    .getShared("ATTR_COMMUNITY");

            // A missing ATTR_COMMUNITY entry makes this call throw; the catch logs it and no child
            // is added.
            Map<String, CommunityProperty> properties = communityDefn.getProperties();

            if ((properties == null) && !thisNode.getInventoryTree().isImportTree()) {

                if (debug.ON) {
                    debug.out("Null preferences");
                }

                return;
            }

            // Only an import tree reaches this with a null map.
            if (properties == null) {
                properties = new HashMap<String, CommunityProperty>();
            }

            if (debug.ON) {
                debug.out("Found " + properties.size()
                        + " properties for portlet node: "
                        + thisNode.getIdentity().getName());
            }

            childContext = new InventoryNodeContext(thisNode.getInventoryContext());

            // The map is put in the shared part so that nodes below the preference group can read
            // it too.
            childContext.putShared("ATTR_PREFS", properties);

            type = "PF_COMMUNITYPREFS_NODE";

            node = inventoryTree.buildNode(thisNode, type, label + ".PreferenceGroup",
                    childContext);

            if (node != null) {
                addChild(node);
            }
        } catch (Exception e) {
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e,
                    new Object[] { thisNode.getIdentity().getTaxonomy(),
                                   thisNode.getIdentity().getNodeType() });
        }
    }
}
