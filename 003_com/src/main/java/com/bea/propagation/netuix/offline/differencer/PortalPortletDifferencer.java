/*
 * Limits comparison of portlet instance nodes to library primary instances, deciding once from
 * this node's taxonomy and reusing that answer.
 */
package com.bea.propagation.netuix.offline.differencer;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.differencer.SimpleXmlDifferencer;
import com.bea.propagation.netuix.offline.rules.PortalRulesHelper;

/**
 * Differencer class for PFPortletInstance Nodes. Only library primary
 * instance nodes need processing.
 */
public class PortalPortletDifferencer extends SimpleXmlDifferencer
{
    protected boolean isInitialized = false;
    /**
     * Default before the first call; afterwards it holds the cached helper result, whatever node
     * is passed to needsProcessing.
     */
    protected boolean needsProcessing = true;


    /**
     * Needs processing only if this node is a library primary instance.
     */
    public boolean needsProcessing(InventoryNode that)
    {
        if ( !isInitialized ) {
            needsProcessing = PortalRulesHelper.isLibraryPrimaryInstanceNode(thisNode.getIdentity().getTaxonomy());
            isInitialized = true;
        }
        return needsProcessing;
    }

}
