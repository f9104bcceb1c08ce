/*
 * Wraps one layout definition as an inventory node. The constructor takes the LayoutDefinition
 * from the context's private ATTR_LAYOUT_DEFN attribute and reads the localization intersection id
 * through the definition's localization resource. It puts that id into the shared context as
 * ATTR_L10N_ID, then renders the XML. After that it creates a PortalLayoutDefnHierarchy from the
 * same context, a describer that holds the XML, and a PortalLayoutDefnNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalLayoutDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalLayoutDefnNodeUpdater;

public class PortalLayoutDefnNode extends PortalBaseNode {

    protected static Debug debug = Debug.getInstance(PortalLayoutDefnNode.class);

        public static final String NODE_NAME = "layoutdefinition";
        public static final String NODE_DESCRIPTION = "This node contains a layout definition.";


        /**
        * Create an PortalLayoutDefn node.
        */
        public PortalLayoutDefnNode(InventoryTree tree, InventoryNode parent, String layoutDefnName, InventoryNodeContext context)
        {
                super(tree, parent, "PF_LAYOUTDEFN_NODE", context);
        
                assert context != null     : "Null data";
        
                nodeIdentity = new PortalNodeIdentity(parent, this, layoutDefnName, "PF_LAYOUTDEFN_NODE");

                // These asserts apply only when assertions are enabled. With them off, a null
                // attribute passes the cast and then fails at getLocalizationResource.
                Object layoutDefnObj = context.getPrivate("ATTR_LAYOUT_DEFN");
                assert layoutDefnObj != null : "Null attribute: ATTR_LAYOUT_DEFN";
                assert layoutDefnObj instanceof LayoutDefinition : "Invalid attribute type: ATTR_LAYOUT_DEFN";
                LayoutDefinition layoutDefn = (LayoutDefinition)layoutDefnObj;
                // This call is outside any try. If getLocalizationResource returns null, the
                // constructor throws before it reaches the missingLocId log.
                LocalizationIntersectionId locId = layoutDefn.getLocalizationResource().getLocalizationIntersectionId();
                // A null id is logged and construction continues. The null is still stored as
                // ATTR_L10N_ID.
                if (locId == null) {
                    InventoryLogger.error("missingLocId", "netuix_prop", new Object[]{getIdentity().getTaxonomy()});
                }
                // The id is stored before the hierarchy is created, so the context that the
                // hierarchy receives already holds it.
                context.putShared("ATTR_L10N_ID", locId);
        
                String xml = getXmlForLayoutDefinition(layoutDefnName, layoutDefn);
        
                nodeHierarchy     = new PortalLayoutDefnHierarchy(tree, parent, this, context);
                nodeDescriber    = new PortalBaseNodeDescriber(this, xml);
                // Unlike the look-and-feel node, this node uses a layout-specific updater, not the
                // no-op one.
                nodeUpdater        = new PortalLayoutDefnNodeUpdater(this);
        }

            /**
             * Generates xml representation for this node.
             *
             * @param layoutDefnName layout definition name
             * @return XML representation of the layout definition.
             */
            protected String getXmlForLayoutDefinition(String layoutDefnName, LayoutDefinition layoutDefn)
            {
                StringBuffer sb = new StringBuffer("<layoutdefinition name=\"" + layoutDefnName + "\" ");
                // The namespace is appended and the start tag closed outside the try, so the root
                // element is well formed even if a getter below fails.
                sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0\"").append(">\n");
                try { 
                    sb.append("<").append("ATTR_FILE").append(">");
                    sb.append(layoutDefn.getLayoutFile()); 
                    sb.append("</").append("ATTR_FILE").append(">\n");
    
                    sb.append("<").append("ATTR_FILE_DELETED").append(">");
                    // isDeleted is written as true or false.
                    sb.append(layoutDefn.isDeleted()); 
                    sb.append("</").append("ATTR_FILE_DELETED").append(">\n");
    
                    sb.append("<").append("ATTR_WEBAPP").append(">");
                    // The web application name goes into its own element, which the look-and-feel
                    // description does not have.
                    sb.append(layoutDefn.getWebAppName()); 
                    sb.append("</").append("ATTR_WEBAPP").append(">\n");
                }
                catch (Exception e) {
                    // The failure is logged under the node's taxonomy. The partly built content is
                    // kept, and the closing tag is appended after the catch.
                    InventoryLogger.error("xmlCreateFailure", "netuix_prop", e, new Object[]{getIdentity().getTaxonomy()});
                }
                sb.append("</layoutdefinition>\n");
                return sb.toString();
            }
}
