/*
 * Turns node IDs into node facades for the caching resource-manager framework, and node facades
 * back into their IDs. createResource reads the repository name from the ID, fetches that
 * repository's facade from the shared RepositoryFacadeManager, asks it for the node and then
 * destroys the repository facade. The nested Factory maps the NodeManager interface to this class
 * for the default manager factory. The constructor gives the base class the node resource type as
 * its only type, with false as the second argument.
 */
package com.bea.portal.tools.content.node.internal;

import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeManager;
import com.bea.portal.tools.content.NodeResourceType;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.RepositoryFacadeManager;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Manages all ContentNodes identified by a ContentNodeId
 *
 */
public final class InternalNodeManager extends CachingResourceManagerBase
        implements NodeManager {
    private static final long serialVersionUID = 1L;

    public static final class Factory extends DefaultResourceManagerFactory<NodeManager> {
        public Factory() {
            super(NodeManager.class, InternalNodeManager.class);
        }
    }

    public InternalNodeManager() {
        super(new ResourceType[] { NodeResourceType.getNodeResourceType() }, false);
    }

    /**
     * A null facade gives a null ID instead of an exception.
     */
    protected ResourceID getResourceID(NodeFacade resource) {
        ResourceID resourceID = null;
        if (resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    protected NodeFacade createResource(NodeFacade placeholder, NodeID nodeID)
    throws ContentException {
        String repositoryName = nodeID.getRepositoryName();
        RepositoryFacade repositoryFacade
                = RepositoryFacadeManager.getRepositoryFacadeManager()
                    .getRepositoryFacade(repositoryName);
        NodeFacade node;
        try {
            // The finally block calls destroy even when getNodeFacade throws, so the repository
            // facade is destroyed on both the success and the failure path.
            node = repositoryFacade.getNodeFacade(nodeID);
        } finally {
            // The node makes the controls it needs on the facade again when it is used.
            repositoryFacade.destroy();
        }
        return node;
    }
}
