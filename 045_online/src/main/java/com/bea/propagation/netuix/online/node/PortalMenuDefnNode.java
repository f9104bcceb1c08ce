/*
 * Wraps one menu definition as an inventory node. The constructor takes the MenuDefinition from
 * the context's private ATTR_MENU_DEFN attribute and gets its localization intersection id through
 * the definition's localization resource. It publishes that id in the shared context as
 * ATTR_L10N_ID, then renders the XML. It then creates a PortalMenuDefnHierarchy from the same
 * context, a describer that holds the XML, and a PortalMenuDefnNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalMenuDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalMenuDefnNodeUpdater;

public class PortalMenuDefnNode extends PortalBaseNode {

    protected static Debug debug = Debug.getInstance(PortalMenuDefnNode.class);

        public static final String NODE_NAME = "menudefinition";
        public static final String NODE_DESCRIPTION = "This node contains a menu definition.";


        /**
        * Create an PortalMenuDefn node.
        */
        public PortalMenuDefnNode(InventoryTree tree, InventoryNode parent, String menuDefnName, InventoryNodeContext context)
        {
                super(tree, parent, "PF_MENUDEFN_NODE", context);
        
                assert context != null     : "Null data";
        
                nodeIdentity = new PortalNodeIdentity(parent, this, menuDefnName, "PF_MENUDEFN_NODE");

                // These asserts run only when assertions are enabled. With them off, a missing
                // attribute casts to null and fails at getLocalizationResource.
                Object menuDefnObj = context.getPrivate("ATTR_MENU_DEFN");
                assert menuDefnObj != null : "Null attribute: ATTR_MENU_DEFN";
                assert menuDefnObj instanceof MenuDefinition : "Invalid attribute type: ATTR_MENU_DEFN";
                MenuDefinition menuDefn = (MenuDefinition)menuDefnObj;
                // This call is not inside a try. A null localization resource makes the
                // constructor throw before the missingLocId check.
                LocalizationIntersectionId locId = menuDefn.getLocalizationResource().getLocalizationIntersectionId();
                // A missing id is only logged, so the node is still built and the null value is
                // stored as ATTR_L10N_ID.
                if (locId == null) {
                    InventoryLogger.error("missingLocId", "netuix_prop", new Object[]{getIdentity().getTaxonomy()});
                }
                // The id is placed in the shared context before the hierarchy is created, so the
                // hierarchy's context already has it.
                context.putShared("ATTR_L10N_ID", locId);
        
                String xml = getXmlForMenuDefinition(menuDefnName, menuDefn);
        
                nodeHierarchy     = new PortalMenuDefnHierarchy(tree, parent, this, context);
                nodeDescriber    = new PortalBaseNodeDescriber(this, xml);
                // A menu-specific updater is used here, not the no-op one that the look-and-feel
                // node uses.
                nodeUpdater        = new PortalMenuDefnNodeUpdater(this);
        }

            /**
             * Generates xml representation for this node.
             *
             * @param menuDefnName menu definition name
             * @return XML representation of the menu definition.
             */
            protected String getXmlForMenuDefinition(String menuDefnName, MenuDefinition menuDefn)
            {
                StringBuffer sb = new StringBuffer("<menudefinition name=\"" + menuDefnName + "\" ");
                // The namespace is appended and the start tag closed before the try, so a failing
                // getter cannot leave the start tag unfinished.
                sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/menu-definition/9.0\"").append(">\n");
                try { 
                    sb.append("<").append("ATTR_FILE").append(">");
                    sb.append(menuDefn.getMenuFile()); 
                    sb.append("</").append("ATTR_FILE").append(">\n");

                    sb.append("<").append("ATTR_FILE_DELETED").append(">");
                    // The deleted flag is written as the text true or false.
                    sb.append(menuDefn.isDeleted()); 
                    sb.append("</").append("ATTR_FILE_DELETED").append(">\n");
    
                    sb.append("<").append("ATTR_WEBAPP").append(">");
                    // The owning web application name is recorded alongside the file and deleted
                    // flag.
                    sb.append(menuDefn.getWebAppName()); 
                    sb.append("</").append("ATTR_WEBAPP").append(">\n");
                }
                catch (Exception e) {
                    // The failure is logged with the node's taxonomy. The elements written so far
                    // stay in the buffer, and the closing tag is still appended.
                    InventoryLogger.error("xmlCreateFailure", "netuix_prop", e, new Object[]{getIdentity().getTaxonomy()});
                }
                sb.append("</menudefinition>\n");
                return sb.toString();
            }
}
