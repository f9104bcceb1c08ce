/*
 * Wraps one web application library as an inventory node. The constructor reads the owning webapp
 * from the context's private ATTR_WEBAPP attribute and builds a short XML description from the
 * library name and that webapp. It creates a PortalLibraryHierarchy from the same context, a
 * describer that holds the XML, and a PortalLibraryNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalLibraryHierarchy;
import com.bea.propagation.netuix.online.updater.PortalLibraryNodeUpdater;

/**
 * This node represents a portal webapp library.
 */
public class PortalLibraryNode extends PortalBaseNode {


         public static final String NODE_NAME = "library";
         public static final String NODE_DESCRIPTION = "This node contains a portal webapp library.";


        /**
         * Create an PortalLibrary node.
         */
         public PortalLibraryNode(InventoryTree tree, InventoryNode parent, String libraryName, InventoryNodeContext context)
            {
                super(tree, parent, "PF_LIBRARY_NODE", context);

                assert context != null     : "Null data";

                nodeIdentity = new PortalNodeIdentity(parent, this, libraryName, "PF_LIBRARY_NODE");

                // The only check on this attribute is an assert against null, which runs only when
                // assertions are enabled. No type is required, because the object's toString value
                // is used as the webapp name.
                Object webappObj = context.getPrivate("ATTR_WEBAPP");
                assert webappObj != null : "Null attribute: ATTR_WEBAPP";
                String webapp = webappObj.toString();

                String xml = getXmlForLibrary(libraryName, webapp);
                nodeHierarchy     = new PortalLibraryHierarchy(tree, parent, this, context);
                nodeDescriber    = new PortalBaseNodeDescriber(this, xml);
                // This updater, unlike those of the other nodes here, also receives the tree and
                // the parent node.
                nodeUpdater        = new PortalLibraryNodeUpdater(this, tree, parent);
            }


            /**
             * Generates xml representation for this node.
             *
             * @param libraryName name of the library being described
             * @param webapp webapp the library belongs to
             * @return XML representation of the library node.
             */
            protected String getXmlForLibrary(String libraryName, String webapp)
            {
                // The root element has no namespace attribute, and its start tag is closed
                // immediately.
                StringBuffer sb = new StringBuffer("<library name=\"" + libraryName + "\">\n");
                try {
                    sb.append("<").append("ATTR_WEBAPP").append(">");
                    sb.append(webapp);
                    sb.append("</").append("ATTR_WEBAPP").append(">\n");
                } 
                catch (Exception e) {
                    // The error is logged with this node's taxonomy. The library element is still
                    // closed after the catch.
                    InventoryLogger.error("xmlCreateFailure", "netuix_prop", e, new Object[]{getIdentity().getTaxonomy()});
                }
                sb.append("</library>\n");
                return sb.toString();
            }
}
