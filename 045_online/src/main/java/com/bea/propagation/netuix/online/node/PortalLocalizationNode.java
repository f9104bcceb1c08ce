package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.updater.PortalLocalizationNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;

/**
 * Implements a portal Leaf node for localization version.
 *
 * This is the node for the localization version, and represents a localization
 * entity.
 * It exposes an XML description of itself, and has no children.
 *
 * Roadmap:
 * Its XML is built by the Locale helper.
 * Its hierarchy is the leaf node hierarchy.
 * Its describer is the portal base node describer.
 * Its updater is the portal localization node updater.
 *
 */

public class PortalLocalizationNode extends PortalBaseNode {
    protected static Debug debug = Debug.getInstance(PortalLocalizationNode.class);

        public static final String NODE_NAME = "localization";
        public static final String NODE_DESCRIPTION = "This node contains the Localizations of the portal framework element.";


        /**
         *Create an PortalLocalizationNode.
         */
        public PortalLocalizationNode(InventoryTree tree, InventoryNode parent, String locName, InventoryNodeContext context)
        {
                super(tree, parent, "PF_LOC_NODE", context);
        
                assert context != null     : "Null data";
        
                nodeIdentity = new PortalNodeIdentity(parent, this, locName, "PF_LOC_NODE");
        
                // The element name passed matches NODE_NAME. The helper receives this node as well
                // as the name, and the XML is ready before the describer is created.
                String xml = PortalLocaleHelper.getXmlForLocalization(this, "localization", locName);
        
                // Leaf hierarchy, so this node never has children. It needs only parent and node,
                // not the tree or context.
                nodeHierarchy     = new LeafNodeHierarchy(parent, this);
                nodeDescriber    = new PortalBaseNodeDescriber(this, xml);
                // Unlike the leaf hierarchy, updates go through a dedicated localization updater.
                nodeUpdater        = new PortalLocalizationNodeUpdater(this);
        }
}
