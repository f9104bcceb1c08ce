/*
 * Wraps one portal desktop instance as a node in the inventory tree. The constructor takes the
 * DesktopInstanceInternal from the context's private ATTR_DESKTOP_INSTANCE attribute and records
 * its instance id under LOCAL_ID. It renders the desktop to XML once, through
 * getXmlForDesktopInstance, and gives that fixed string to a PortalBaseNodeDescriber. Before it
 * builds the PortalDesktopHierarchy, it puts a new definitionUsageMap into the shared context, and
 * the hierarchy is then built from that same context; the updater is a NoopNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.instance.internal.DesktopInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalDesktopHierarchy;
import com.bea.propagation.netuix.online.updater.NoopNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

import java.util.HashMap;

/**
 * Implements a portal Desktop instance.
 * 
 * This node is a holder for portal's Desktop instance. It exposes an XML description of the Desktop instance.
 * 
 * Roadmap:
 * Its hierarchy is the portal desktop hierarchy.
 * Its describer is the base node describer.
 * Its updater is the no-op updater.
 */

public class PortalDesktopNode extends PortalBaseNode {

    protected static Debug debug = Debug.getInstance(PortalDesktopNode.class);

        /**
         * Matches the root element name, desktop, that getXmlForDesktopInstance writes.
         */
        public static final String NODE_NAME = "desktop";
        public static final String NODE_DESCRIPTION = "This node contains a desktop instance for the portal.";


        /**
        * Create an PortalDesktop node.
        */
        public PortalDesktopNode(InventoryTree tree, InventoryNode parent, String desktopInstanceIdStr, InventoryNodeContext context)
        {
                // The same type key, PF_DESKTOP_NODE, is passed to the PortalNodeIdentity below,
                // so both calls must change together.
                super(tree, parent, "PF_DESKTOP_NODE", context);
        
                assert context != null     : "Null data";
        
                nodeIdentity = new PortalNodeIdentity(parent, this, desktopInstanceIdStr, "PF_DESKTOP_NODE");

                // These asserts run only when assertions are enabled. With assertions off, a
                // missing attribute passes the cast as null and then fails with a
                // NullPointerException at getDesktopInstanceId. An object of the wrong type fails
                // with a ClassCastException at the cast.
                Object desktopInstObj = context.getPrivate("ATTR_DESKTOP_INSTANCE");
                assert desktopInstObj != null : "Null attribute: ATTR_DESKTOP_INSTANCE";
                assert desktopInstObj instanceof DesktopInstanceInternal : "Invalid attribute type: ATTR_DESKTOP_INSTANCE";
                DesktopInstanceInternal desktop = (DesktopInstanceInternal)desktopInstObj;
                context.putPrivate("LOCAL_ID", desktop.getDesktopInstanceId());
        
                // The XML is built once, here. The describer keeps this string, so later changes
                // to the desktop object do not show in the description.
                String xml = getXmlForDesktopInstance(desktopInstanceIdStr, desktop);

                // shared map of definition usages, filled in while the desktop hierarchy is built
                context.putShared("definitionUsageMap", new HashMap<>());
    
                // The shared map must already be in the context at this point, because the
                // hierarchy is created from that same context.
                nodeHierarchy     = new PortalDesktopHierarchy(tree, parent, this, context);
                nodeDescriber    = new PortalBaseNodeDescriber(this, xml);
                nodeUpdater        = new NoopNodeUpdater(this);
        }

            /**
             * Generates xml representation for this node.
             *
             * @param desktopInstanceIdStr id that identifies the desktop being described
             * @param desktop the desktop instance
             * @return XML representation of the desktop node.
             */
            protected String getXmlForDesktopInstance(String desktopInstanceIdStr, DesktopInstanceInternal desktop)
            {
                DesktopDefinitionId defnId = null;
                String desktopUser = null;
                String instanceTitle = null;
                // The mock customization context is used only to pass to the look-and-feel and
                // shell definition lookups below.
                CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
                LookAndFeelDefinitionManager lafdm = PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
                ShellDefinitionManager sdm = PortalFrameworkManagerHelper.getShellDefinitionManager();

                // The start tag is left open here. The custom flag, the optional username and the
                // namespace are appended inside the try, and only then is the tag closed with '>'.
                StringBuffer sb = new StringBuffer("<desktop name=\"" + desktopInstanceIdStr + "\" ");
                try {
                    defnId = desktop.getDesktopDefinitionId();
                    desktopUser = desktop.getUsername();
                    instanceTitle = desktop.getInstanceTitle();
                    if (debug.ON) {debug.out("username=" + desktopUser + ", InstanceTitle=" + instanceTitle);}

                    // Example: a username of jo&e gives custom="true" username="jo&amp;e", because
                    // of the XML escaping. A null username gives custom="false" and no username
                    // attribute.
                    if (desktopUser != null) {
                        sb.append("custom=\"true\" username=\"").append(StringEscapeUtils.escapeXml(desktopUser)).append("\" ");
                    }
                    else {
                        sb.append("custom=\"false\" ");
                    }
                    sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0\"").append(">\n");

                    sb.append("<").append("ATTR_DESKTOP_PATH").append(">");
                    sb.append(defnId.getDesktopPath().getPath()); 
                    sb.append("</").append("ATTR_DESKTOP_PATH").append(">\n");

                    sb.append("<").append("ATTR_PORTALPATH").append(">");
                    sb.append(defnId.getPortalPath().getPath()); 
                    sb.append("</").append("ATTR_PORTALPATH").append(">\n");

                    sb.append("<").append("ATTR_WEBAPP").append(">");
                    sb.append(defnId.getWebAppName()); 
                    sb.append("</").append("ATTR_WEBAPP").append(">\n");

                    // The look-and-feel element is written only when the desktop has a
                    // look-and-feel id. The shell lookup has no such guard, so any exception it
                    // throws goes to the catch below.
                    if (desktop.getLookAndFeelDefinitionId() != null) {
                        sb.append("<").append("ATTR_LAF_LABEL").append(">");
                        sb.append(lafdm.getLookAndFeelDefinition(cc, desktop.getLookAndFeelDefinitionId()).getLookAndFeelFile()); 
                        sb.append("</").append("ATTR_LAF_LABEL").append(">\n");
                    }
                    sb.append("<").append("ATTR_SHELL_LABEL").append(">");
                    sb.append(sdm.getShellDefinition(cc, desktop.getShellDefinitionId()).getShellFile()); 
                    sb.append("</").append("ATTR_SHELL_LABEL").append(">\n");

                    // The title is optional and is escaped like the username, so a title such as
                    // A<B becomes A&lt;B.
                    if (instanceTitle != null) {
                        sb.append("<").append("ATTR_INSTANCE_TITLE").append(">");
                        sb.append(StringEscapeUtils.escapeXml(instanceTitle)); 
                        sb.append("</").append("ATTR_INSTANCE_TITLE").append(">\n");
                    }
                }  
                catch (Exception e) {
                    // The failure is logged under the node's taxonomy. Everything appended so far
                    // is kept, and the closing tag is still added, so the caller receives a
                    // partial but non-null description.
                    InventoryLogger.error("xmlCreateFailure", "netuix_prop", e, new Object[]{getIdentity().getTaxonomy()});
                }
                sb.append("</desktop>\n");
                return sb.toString();
            }
}
