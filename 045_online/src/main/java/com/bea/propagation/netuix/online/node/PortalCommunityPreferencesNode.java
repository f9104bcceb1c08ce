package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalCommunityPreferencesHierarchy;
import com.bea.propagation.netuix.online.updater.PortalCommunityPreferencesNodeUpdater;

/**
 * This node contains a dummy parent node for preferences of a Community. 
 */
public class PortalCommunityPreferencesNode extends PortalBaseNode
{
    public static final String NODE_NAME = "CommunityPreferences";
    public static final String NODE_DESCRIPTION = "This node contains a dummy parent node for preferences of a Community.";
    
    protected static Debug debug = Debug.getInstance(PortalCommunityPreferencesNode.class);

    /**
     * @param tree managing tree
     * @param parent parent node
     * @param preferencesName Name of this node
     * @param context internal data blobs
     */
    public PortalCommunityPreferencesNode(
        InventoryTree tree, InventoryNode parent, String preferencesName,
        InventoryNodeContext context)
    {
        // The same type string is used for the superclass and for the identity below.
        super(tree, parent, "PF_COMMUNITYPREFS_NODE", context);
        //
        // set identity
        //--------------
        nodeIdentity = new PortalNodeIdentity(parent, this, preferencesName, "PF_COMMUNITYPREFS_NODE");
        //
        // set data
        //----------
        StringBuffer sb = new StringBuffer("<" + NODE_NAME + " name=\"" + preferencesName + "\">\n");
        sb.append("</" + NODE_NAME + ">\n");
        //
        // intialize hierarchy
        //-----------------------
        assert (context != null) : "Null data";
        nodeHierarchy = new PortalCommunityPreferencesHierarchy(tree, parent, this, context);
        //
        // create the describer and attach it to this node,
        //---------------------------------------------------
        nodeDescriber = new PortalBaseNodeDescriber(this, sb.toString());
        //
        // create the updater,
        //----------------------
        nodeUpdater = new PortalCommunityPreferencesNodeUpdater(this, tree, parent);
    }
}
