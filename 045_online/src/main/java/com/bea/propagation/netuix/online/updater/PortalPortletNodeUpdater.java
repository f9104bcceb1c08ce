/*
 * Applies updates to a placed portlet node. updateNode requires the portlet instance cached in
 * this node's shared context and fails with an UNRECOVERABLE exception without it. For a WSRP
 * portlet whose definition has not been marked as added, it asks the node's differencer for
 * semantic differences and updates the proxy instance only when the WSRP part differs. Other node
 * types pass the instance check and change nothing.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.differencer.PortalWSRPPortletDifferencer;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalWSRPHelper;

public class PortalPortletNodeUpdater extends PortalBaseNodeUpdater {
    protected static Debug debug = Debug.getInstance(PortalPortletNodeUpdater.class);
    
    protected InventoryTree thisTree = null;

    public PortalPortletNodeUpdater( PortalBaseNode thisNode, InventoryTree tree, InventoryNode parent) {
        super( thisNode, tree, parent);
    }

    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
        String type = updatedNode.getIdentity().getNodeType();
        InventoryNodeContext context = thisNode.getInventoryContext();
        InventoryTaxonomy tax = thisNode.getIdentity().getTaxonomy();
        PortletInstanceInternal portletInstance = (PortletInstanceInternal)context.getShared( "ATTR_PORTLET_INSTANCE" );
        // The check runs for every node type, so even a non-WSRP update fails when the instance is
        // missing.
        if( portletInstance == null ) {
            String message = InventoryLogger.formatMessage( "portletInstanceMissingForUpdate", 
                                                            "netuix_prop",
                                                            new Object[] {tax} );
            throw new InventoryOperationException( message, "UNRECOVERABLE");
        }
        if( type.equals( "PF_WSRP_PORTLET_NODE" ) &&
            // skipped once the WSRP definition has already been added
            ( context.getPrivate( "WSRP_DEF_ADDED" ) == null ) ) {
                PortalWSRPPortletDifferencer.WSRPSemanticDifferences semanticDifferences =
                        ( PortalWSRPPortletDifferencer.WSRPSemanticDifferences )
                            thisNode.getDifferencer().getSemanticDifferences( updatedNode );
                if( semanticDifferences.isWsrpDifferent() )
                    PortalWSRPHelper.updateProxyPortletInstance( updatedNode , portletInstance );
        } 
        // Null is returned whether or not an update was made.
        return null;
    }
}
