/*
 * Builds a campaign instance node whose children are scenario instances read from the repository.
 * It reuses the data sync instance setup from the superclass. It then swaps the leaf hierarchy for
 * a repository-backed one and rebuilds the describer and updater around itself.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.propagation.datasync.online.describer.DataSyncInstanceNodeDescriber;
import com.bea.propagation.datasync.online.hierarchy.DataSyncNodeHierarchy;
import com.bea.propagation.datasync.online.updater.DataSyncNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;

public class CampaignInstanceNode extends DataSyncInstanceNode
{
    public final static String child_uri = "http://www.bea.com/servers/campaign/xsd/scenario/1.1.1";

    public CampaignInstanceNode(InventoryTree tree, 
                                InventoryNode parent, 
                                String type, 
                                String identifier,
                                InventoryNodeContext context)
    {
        super(tree, parent, type, identifier, context);
        // The identifier argument is used as passed, not the shortened name the superclass derives
        // from the data item. It serves as a prefix: only scenario items whose URI starts with it
        // become children.
        String filterPath = identifier;
        String childType = "P13N_SCENARIO_INSTANCE_NODE";
        // This hierarchy queries the repository while it is being constructed, so creating each
        // campaign instance node runs one query.
        nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, childType, child_uri, filterPath, DataSyncNodeChildList.FILTERTYPE_STARTSWITH);
        // xml was already set by the superclass constructor from the context.
        nodeDescriber = new DataSyncInstanceNodeDescriber(this, xml);
        nodeUpdater = new DataSyncNodeUpdater(tree, this);
    }
}
