/*
 * Represents one repository data item as a leaf inventory node. The constructor takes its XML from
 * the data item the child iterator placed in the context. When no item is present, it takes the
 * XML from a plain nodeXml string instead. The node is named after the item's file name, and
 * subclasses may swap the leaf hierarchy for one with children.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.propagation.datasync.online.describer.DataSyncInstanceNodeDescriber;
import com.bea.propagation.datasync.online.updater.DataSyncNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

public class DataSyncInstanceNode extends BaseNode
{  
    /**
     * Null when the node was built from nodeXml or without a context.
     */
    protected DataItem dataItem = null;
    protected String xml = null;
  
    public DataSyncInstanceNode(InventoryTree tree, 
                                InventoryNode parent, 
                                String type, 
                                String identifier,
                                InventoryNodeContext context)
    {
        // No extension given; one may be taken from the item URI.
        this(tree, parent, type, identifier, null, context);
    }
        
    public DataSyncInstanceNode(InventoryTree tree, 
                                InventoryNode parent, 
                                String type, 
                                String identifier,
                                String fileextension,
                                InventoryNodeContext context)
    {
        super(tree, parent, type, context);
    
        if (context != null)
        {
            // Reads the key written by DataSyncNodeChildIterator.buildItem.
            dataItem = (DataItem)context.getPrivate("dataItem");
            if (dataItem != null)
            {
                Object dataObject = dataItem.getData();
                if (dataObject != null)
                {
                    // The textual form of the item's data becomes the XML handed to the describer.
                    xml = dataObject.toString();
                }
            }
            else
            {
                // Used only when no data item was supplied. The cast fails if the stored value is
                // not a String.
                xml = (String)context.getPrivate("nodeXml");
            }
        }
        if (dataItem != null)
        {
            // The item URI overrides the identifier argument. It is cut to the last path segment
            // with its extension removed, for example a/b/promo.sel gives promo.
            identifier = dataItem.getUri();
            int lastSlash = identifier.lastIndexOf("/");
            if (lastSlash != -1)
            {
                identifier = identifier.substring(lastSlash + 1);
            }

            // Searched after the slash cut, so a period in a directory name is never taken as the
            // extension.
            int lastPeriod = identifier.lastIndexOf(".");
            if(lastPeriod != -1)
            {
                if(fileextension == null)
                {
                    fileextension = identifier.substring(lastPeriod);
                }
                identifier = identifier.substring(0, lastPeriod);
            }
        }

        // if we still have no file extension, set default to .xml
        if(fileextension == null)
        {
            fileextension = ".xml";
        }

        nodeIdentity = new NamedNodeIdentity( parent, identifier, type);
        // A leaf, with no children unless a subclass replaces this hierarchy after this
        // constructor returns.
        nodeHierarchy = new LeafNodeHierarchy(parent, this);
        nodeDescriber = new DataSyncInstanceNodeDescriber(this, xml);
        nodeUpdater = new DataSyncNodeUpdater(tree, this);
    }
    
    /**
     * Null for nodes built from nodeXml.
     */
    public DataItem getDataItem()
    {
        return dataItem;
    }
}
