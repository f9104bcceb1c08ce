package com.bea.propagation.content.online.util;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVersionManager;
import com.bea.content.paging.IPagedList;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.offline.ContentConstants;
import com.bea.propagation.content.online.locator.ContentNodeLocator;
import com.bea.propagation.content.online.locator.ContentTypeLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

/**
 *  Used to provide a central place where InventoryNode objects can be 
 *  constructed for Content objects, insuring that all of the proper 
 *  information is included.
 */
public class ContentInventoryHelper {

    private static final Debug debug = Debug.getInstance(ContentInventoryHelper.class);
    
    /**
     *  Create an InventoryNode for the given content Node instance.
     */
    public static InventoryNode createInventoryNodeForContentNode( Node node, InventoryNode parentNode ) {
        
        // build a child context object to be given to the newly created node
        InventoryNodeContext parentContext = parentNode.getInventoryContext();
        
        // check whether the repository is managed
        boolean repoManaged = ( (Boolean)parentContext.getShared( "MANAGED_REPOSITORY_KEY" ) ).booleanValue();
        
        // determine if this is an import tree or not..
        boolean importTree = parentNode.getInventoryTree().isImportTree();
        
        // if the repository in this tree is managed, lets look up a version
        // for this node to use..
        Version versionToUse = null;
        
        // node type 1 is a file
        if ( repoManaged && node.getType() == 1 ) {
            
            IPagedList<Version> versions = null;
            // Only files in a managed repository have a version looked up. Any failure here logs
            // versionDiscoveryFailed and returns null, so no inventory node is built for the file.
            try {
                IVersionManager versionManager = ContentManagerFactory.getVersionManager();
                versions = (IPagedList<Version>)versionManager.getVersions( new ContentContext(new MockRequest()), node.getId() );
            } catch ( Exception e ) {
                InventoryLogger.error ( "versionDiscoveryFailed", 
                                        "content_prop",
                                        e,
                                        new Object [] { node.getPath() } );
                return null;
            }
            
            // Import trees take the first version returned, with no status check. An empty list
            // leaves versionToUse null.
            if ( importTree ) {
                
                // on an import tree, take the first version
                if ( versions.iterator().hasNext() ) {
                    versionToUse = versions.iterator().next();
                }
            } else {
                
                // if we know that we only want the published version, let's get just that
                ContentConstants.NodeExportPolicy exportPolicy = 
                    (ContentConstants.NodeExportPolicy)parentContext.getTreeProperty("NODE_EXPORT_POLICY_KEY");
                
                // With the PUBLISHED policy, only status 4 is accepted. The first such version in
                // list order wins.
                if ( exportPolicy == ContentConstants.NodeExportPolicy.PUBLISHED ) {
                    
                    // run through the versions and grab the one with status 4 (published)
                    boolean foundPublished = false;
                    for (Version version : versions) {
                        if ( version.getStatus() == 4 ) {
                            foundPublished = true;
                            versionToUse = version;
                            break;
                        }
                    }
                    
                    // With no published version the file is skipped: a warning is logged and the
                    // caller gets null instead of a node.
                    if ( !foundPublished ) {
                        InventoryLogger.warning( "publishedNotFound", "content_prop", new Object [] { node.getPath() } );
                        return null;
                    }
                } else if ( versions.iterator().hasNext() ) {
                    // Any other policy, including no policy set, takes the first version, or none
                    // if the list is empty.
                    versionToUse = versions.iterator().next();
                }
            }
        }
        
        // by default, the version key context value will hold a null value, 
        // since it does not apply to folders. It only applies for files..
        
        // put the node's id and node obj in the generic child context, as well as the versionToUse
        ID childNodeId = node.getId();
        // The child context is layered on the parent's. NODE_VERSION_KEY is always put, and it
        // holds null for folders, unmanaged repositories, or when no version was chosen.
        InventoryNodeContext childContext = new InventoryNodeContext(parentContext);
        childContext.putPrivate( "NODE_ID_KEY", childNodeId);
        childContext.putPrivate( "NODE_KEY", node);
        childContext.putPrivate( "NODE_VERSION_KEY", versionToUse );
        
        if ( debug.ON ) { debug.out( "Creating InventoryNode for content Node: " + node.getName() ); }
        // create a node instance
        try {
            // The locator gets the same version as the context, so both describe the same version
            // of the node.
            ContentNodeLocator locator = new ContentNodeLocator(node, versionToUse);
            InventoryTree inventoryTree = parentNode.getInventoryTree();
            return inventoryTree.buildNode( parentNode,
                                            "CONTENT_NODE",
                                            node.getName(),
                                            childContext,
                                            locator );
        } catch ( RepositoryException re ) {
            // A build failure logs inventoryNodeForNodeFailed and returns null, like the skip
            // cases above, so callers must handle null.
            InventoryLogger.error ( "inventoryNodeForNodeFailed",
                                    "content_prop",
                                    re,
                                    new Object [] { node.getPath() } );
            return null;
        }
    }
    
    /**
     * Types carry no version; the child context holds only the type, under TYPE_KEY. A build
     * failure logs inventoryNodeForTypeFailed and returns null.
     */
    public static InventoryNode createInventoryNodeForContentType( ObjectClass type, InventoryNode parentNode ) {
        
        // build a child context object to be given to the newly created node
        InventoryNodeContext parentContext = parentNode.getInventoryContext();
        
        InventoryNodeContext childContext = new InventoryNodeContext(parentContext);
        // put the type in the generic child context
        childContext.putPrivate( "TYPE_KEY", type);
        
        // create a node instance
        try {
            ContentTypeLocator locator = new ContentTypeLocator(type);
            InventoryTree inventoryTree = parentNode.getInventoryTree();
            return inventoryTree.buildNode( parentNode,
                                            "CONTENT_TYPE",
                                            type.getName(),
                                            childContext,
                                            locator );
        } catch ( RepositoryException re ) {
            InventoryLogger.error ( "inventoryNodeForTypeFailed",
                                    "content_prop",
                                    re,
                                    new Object [] { type.getPath() } );
            return null;
        }
    }
    
}
