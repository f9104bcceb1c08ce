/*
 * Lists node manager features as IFeatureCapabilityType constants, so each can be passed wherever
 * that capability type is expected.
 */
package com.bea.content.capability;

import com.bea.content.spi.flexspi.common.capability.IFeatureCapabilityType;

/**
 * Features of the node manager a repository may support.
 */
public enum NodeFeatureCapability implements IFeatureCapabilityType {
    NodeChildNodeReordering,
    NodeCopy,
    NodeCreate,
    NodeMove,
    NodeRemove,
    NodeRetrieval,
    NodeUpdate,
    /** Nodes other than folders may have children. */
    NonFolderNodeChildren
}
