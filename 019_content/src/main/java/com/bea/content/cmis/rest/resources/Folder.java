package com.bea.content.cmis.rest.resources;

import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.converters.CMISRootFolder;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.cmis.rest.converters.TypeOfEntry;
import com.bea.content.schema.cmis.atom.EntryType;

import java.util.Collection;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Resource for the "folder" path. It also inherits the node-level GET, PUT and DELETE routes from
 * NodeBase, and every entry they build is tagged as Folder.
 */
@Path("folder")
public class Folder extends NodeBase {
    
    public Folder() {
        super(TypeOfEntry.Folder);
    }
    
    /**
     * Returns the root folder. Use input this products internal router 
     * id to drive the base representation.
     * @param repositoryId the router id
     * @param filter filter
     * @param includeAllowableActions boolean
     * @param includeRelationshipsIgnored boolean
     * @param renditionFilterIgnored ignored
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @GET
    @Path("{repositoryId}")
    public EntryType getRootFolderProperties(
            @PathParam("repositoryId") String repositoryId,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam filter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,  
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,  
            @QueryParam("renditionFilter") String renditionFilterIgnored            
            ) throws RepositoryException {
        // This single-segment route also serves the root over all federated repositories. The flag
        // is true only when repositoryId is exactly "ora:sysr:federated", so any other id is
        // rendered as a conventional product root.
        Node node = CMISRootFolder.getRootFolder(getContentContext(), repositoryId);
        return 
                new EntryTypeConverter(this).toEntry(
                node, 
                "ora:sysr:federated".equals(repositoryId), 
                (Collection<String>) filter.getValue(),
                includeAllowableActions.getValue(),
                entryType);
    }
    
    /**
     * Returns the root folder of the federated repository named by repositoryId.
     * @param repositoryId the router id.
     * @param filter filter
     * @param includeAllowableActions boolean
     * @param includeRelationshipsIgnored boolean
     * @param renditionFilterIgnored ignored
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @GET
    @Path("ora:sysr:federated/{repositoryId}")
    public EntryType getFederatedRepoRootFolderProperties(
            @PathParam("repositoryId") String repositoryId,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam filter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,  
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,  
            @QueryParam("renditionFilter") String renditionFilterIgnored            
            ) throws RepositoryException {
        // A request whose first segment is "ora:sysr:federated" can also match NodeBase's
        // "{repositoryId}/{nodeUid}". JAX-RS picks the template with more literal characters, so
        // it lands here.
        Node node = CMISRootFolder.getFederatedRepoRootFolder(getContentContext(), repositoryId);
        // This route always renders the entry as federated.
        return 
                new EntryTypeConverter(this).toEntry(
                node, 
                true, 
                (Collection<String>) filter.getValue(),
                includeAllowableActions.getValue(),
                entryType);
    }
}
