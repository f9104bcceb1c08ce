/*
 * Wraps one look-and-feel definition as an inventory node. The constructor takes the
 * LookAndFeelDefinition from the context's private ATTR_LAF_DEFN attribute and puts its
 * localization intersection id into the shared context under ATTR_L10N_ID. It then renders the
 * definition to XML and creates, from the same context, a PortalLafDefnHierarchy, a
 * PortalBaseNodeDescriber that holds the XML, and a NoopNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalLafDefnHierarchy;
import com.bea.propagation.netuix.online.updater.NoopNodeUpdater;

public class PortalLafDefnNode extends PortalBaseNode {

    protected static Debug debug = Debug.getInstance(PortalLafDefnNode.class);

        public static final String NODE_NAME = "lookandfeeldefinition";
        public static final String NODE_DESCRIPTION = "This node contains a Look and Feel definition.";


        /**
        * Create an PortalLafDefn node.
        */
        public PortalLafDefnNode(InventoryTree tree, InventoryNode parent, String lafDefnName, InventoryNodeContext context)
        {
                super(tree, parent, "PF_LAFDEFN_NODE", context);
        
                assert context != null     : "Null data";
        
                nodeIdentity = new PortalNodeIdentity(parent, this, lafDefnName, "PF_LAFDEFN_NODE");

                // These asserts are checked only when assertions are enabled. With them off, a
                // missing attribute becomes a null definition, which fails with a
                // NullPointerException at getLocalizationIntersectionId.
                Object lafDefnObj = context.getPrivate("ATTR_LAF_DEFN");
                assert lafDefnObj != null : "Null attribute: ATTR_LAF_DEFN";
                assert lafDefnObj instanceof LookAndFeelDefinition : "Invalid attribute type: ATTR_LAF_DEFN";
                LookAndFeelDefinition lafDefn = (LookAndFeelDefinition)lafDefnObj;
                // The id is read directly from the definition. The layout and menu nodes instead
                // read it through getLocalizationResource.
                LocalizationIntersectionId locId = lafDefn.getLocalizationIntersectionId();
                // A missing id is logged, not thrown, so construction goes on and the null value
                // is still stored below.
                if (locId == null) {
                    InventoryLogger.error("missingLocId", "netuix_prop", new Object[]{getIdentity().getTaxonomy()});
                }
                // The id is stored before the hierarchy is created, so the context that the
                // hierarchy receives already carries it.
                context.putShared("ATTR_L10N_ID", locId);
        
                String xml = getXmlForLAFDefinition(lafDefnName, lafDefn);
        
                nodeHierarchy     = new PortalLafDefnHierarchy(tree, parent, this, context);
                nodeDescriber    = new PortalBaseNodeDescriber(this, xml);
                nodeUpdater        = new NoopNodeUpdater(this);
        }

            /**
             * Generates xml representation for this node.
             *
             * @param lafDefnName laf definition name
             * @return XML representation of the look and feel definition.
             */
            protected String getXmlForLAFDefinition(String lafDefnName, LookAndFeelDefinition lafDefn)
            {
                StringBuffer sb = new StringBuffer("<lookandfeeldefinition name=\"" + lafDefnName + "\" ");
                // The start tag is finished outside the try, so it is complete even if one of the
                // getters below throws.
                sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/laf-definition/9.0\"").append(">\n");
                try { 
                    sb.append("<").append("ATTR_FILE").append(">");
                    sb.append(lafDefn.getLookAndFeelFile()); 
                    sb.append("</").append("ATTR_FILE").append(">\n");

                    sb.append("<").append("ATTR_FILE_DELETED").append(">");
                    // The boolean is appended as the text true or false.
                    sb.append(lafDefn.isDeleted()); 
                    sb.append("</").append("ATTR_FILE_DELETED").append(">\n");
                }
                catch (Exception e) {
                    // The error is logged with this node's taxonomy. Whatever elements were
                    // already appended are kept, and the closing tag is still written.
                    InventoryLogger.error("xmlCreateFailure", "netuix_prop", e, new Object[]{getIdentity().getTaxonomy()});
                }
                sb.append("</lookandfeeldefinition>\n");
                return sb.toString();
            }
}
