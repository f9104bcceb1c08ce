/*
 * Static lookups that translate between content repository paths and IDs, for both nodes and
 * types, through the node and type managers obtained from ContentManagerFactory. The four path/ID
 * converters pass RepositoryException on to the caller. findType and findTypeId instead log any
 * repository failure through InventoryLogger and return null. Each call builds a fresh
 * ContentContext, most of them around a MockRequest, so no state is kept between calls.
 */
package com.bea.propagation.content.online.util;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.NoRepositoriesDefinedException;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

public class ContentHelper {
    
    public static String getNodeIdForPath( String nodePath ) throws com.bea.content.RepositoryException {
        
        // use node path to find node instance
        INodeManager nodeManager = ContentManagerFactory.getNodeManager();
        // Looks the node up by its full path in a context wrapping a MockRequest, then returns the
        // node's ID as a string, which is the form getNodePathForId accepts.
        Node node = nodeManager.getNode(new ContentContext(new MockRequest()), nodePath);
        ID nodeId = node.getId();
        return nodeId.toString();
        
    } // getNodeIdForPath/1
    
    public static String getNodePathForId( String id ) throws com.bea.content.RepositoryException {
        
        // use id to find node instance
        ID nodeId = ID.fromString(id);
        INodeManager nodeManager = ContentManagerFactory.getNodeManager();
        // Unlike the other lookups here, this context is built without a MockRequest, and the node
        // is found by the UUID parsed from the id string.
        Node node = nodeManager.getNodeByUUID( new ContentContext(), nodeId );
        return node.getPath();
        
    } // getNodePathForId/1
    
    public static String getTypeIdForPath( String typePath, String repositoryName ) throws com.bea.content.RepositoryException {
        
        // use type path to find type instance
        ITypeManager typeManager = ContentManagerFactory.getTypeManager();
        // Only PathHelper.getLast of typePath names the type; the repository comes from
        // repositoryName, so the rest of the path plays no part in the lookup.
        String typeName = PathHelper.getLast(typePath);
        ObjectClass type = typeManager.getType(new ContentContext(new MockRequest()), repositoryName, typeName);
        ID typeId = type.getId();
        return typeId.toString();
        
    } // getTypeIdForPath/2
    
    public static String getTypePathForId( String id ) throws com.bea.content.RepositoryException {
        
        // use id to find type instance
        ITypeManager typeManager = ContentManagerFactory.getTypeManager();
        // The id string is parsed with ID.fromString and the type is fetched directly by that ID,
        // so no repository name is needed here.
        ObjectClass type = typeManager.getType(new ContentContext(new MockRequest()), ID.fromString(id));
        return type.getPath();
        
    } // getTypePathForId/1
    
    /**
     *  use type name and repository name to find the type Id for that type
     *  in that repository.
     */
    public static ID findTypeId(String typeName, String repositoryName) {
        
        // A null for either name returns null before any lookup. findType also returns null after
        // it has logged a failure, so callers cannot tell the two cases apart.
        if ( typeName == null || repositoryName == null ) { return null; }
        
        ObjectClass type = findType( typeName, repositoryName );
        
        if ( type != null ) {
            
            return type.getId();
            
        } else { return null; }
        
    } // findTypeId/2
    
    /**
     *  use type name and repository name to find the type instance
     */
    public static ObjectClass findType(String typeName, String repositoryName) {
        
        if ( typeName == null || repositoryName == null ) { return null; }
        
        try {
            
            ITypeManager typeManager = ContentManagerFactory.getTypeManager();
            // Lookup failures are not thrown: each catch below logs problemTypeLookup with the
            // type and repository names and then falls through to return null.
            return typeManager.getType(new ContentContext(new MockRequest()), repositoryName, typeName);
        } catch( NoRepositoriesDefinedException nrde ) {
            InventoryLogger.error("problemTypeLookup", "content_prop", nrde,
                    new Object[] { typeName, repositoryName } );
        } catch ( AuthorizationException ae ) {
            InventoryLogger.error("problemTypeLookup", "content_prop", ae,
                    new Object[] { typeName, repositoryName } );
        } catch( AuthenticationException authe ) {
            InventoryLogger.error("problemTypeLookup", "content_prop", authe,
                    new Object[] { typeName, repositoryName } );
        } catch( RepositoryException re ) {
            // This catch takes any RepositoryException that the catches above did not match.
            InventoryLogger.error("problemTypeLookup", "content_prop", re,
                    new Object[] { typeName, repositoryName } );
        } // use of category-specific exceptions
        
        return null;
        
    } // findType/2
    
    /**
     *  use the type id to find the type's definition object
     */
    public static ObjectClass findType(ID typeId) {
        
        // There is no null check on typeId here. Failures are logged as problemBuildXMLBean with
        // no message arguments, and the method then returns null.
        try {
            ITypeManager typeManager = ContentManagerFactory.getTypeManager();
            return typeManager.getType(new ContentContext(new MockRequest()), typeId);
        } catch( NoSuchObjectClassException nsoce ) {
            InventoryLogger.error( "problemBuildXMLBean", "content_prop", nsoce, new Object [] { } );
        } catch( AuthenticationException authe ) {
            InventoryLogger.error("problemBuildXMLBean", "content_prop", authe, new Object[] { } );
        } catch ( AuthorizationException ae ) {
            InventoryLogger.error("problemBuildXMLBean", "content_prop", ae, new Object[] { } );
        } catch( RepositoryException re ) {
            InventoryLogger.error("problemBuildXMLBean", "content_prop", re, new Object[] { } );
        } // use of category-specific exceptions
        
        return null;
        
    } // findType/1
    
}
