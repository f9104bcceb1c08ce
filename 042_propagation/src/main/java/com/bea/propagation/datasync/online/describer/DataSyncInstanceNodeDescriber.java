/*
 * Describes a data sync instance node by passing the node and its XML text to the memory-resident
 * XML describer, and keeps a typed reference to the node for subclasses.
 */
package com.bea.propagation.datasync.online.describer;

import com.bea.propagation.datasync.online.node.DataSyncInstanceNode;
import com.bea.propagation.framework.describer.MemoryResidentXmlDescriber;

public class DataSyncInstanceNodeDescriber extends MemoryResidentXmlDescriber
{

    protected DataSyncInstanceNode dsNode = null;
    protected String xml = null;
  
    public DataSyncInstanceNodeDescriber(DataSyncInstanceNode dsNode, String xml)
    {
        super(dsNode, xml);
        // Only the node is stored here; the XML goes to the superclass.
        this.dsNode = dsNode;
    }
}
