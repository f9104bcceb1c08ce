/*
 * Writes a campaign instance node's XML, including its scenario child elements, back into the
 * node's DataSync data item through the inherited updateDataSync, which rethrows failures
 * unchecked.
 */
package com.bea.propagation.datasync.online.updater;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.propagation.datasync.online.node.DataSyncInstanceNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryTree;

public class CampaignInstanceNodeUpdater extends DataSyncNodeUpdater
{

    public CampaignInstanceNodeUpdater(InventoryTree tree, DataSyncInstanceNode dsNode)
    {
        super(tree, dsNode);
    }

	/**
	 * Overloads rather than overrides the inherited updateNode(InventoryNode); the stored content
	 * comes from the bound node's own describer.
	 */
	public void updateNode(String newXml)
	{
    	DataItem dataItem = dsNode.getDataItem();
    	InventoryNodeDescriber describer = dsNode.getDescriber();
    	String processedXml = describer.getXmlWithChildren("scenario", true).toString();
    	dataItem.setData(processedXml);
    	updateDataSync(dataItem);

        dsNode.getIdentity();
	}
}
