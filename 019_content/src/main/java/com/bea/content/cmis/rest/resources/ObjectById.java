package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.CMISRootFolder;
import com.bea.content.schema.cmis.atom.EntryType;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * Dispatches on a CMIS id string to the root or node handlers inherited through Folder. By
 * inheritance it also exposes Folder's and NodeBase's routes under "objectbyid".
 */
@Path("objectbyid")
public class ObjectById extends Folder {
   
    public ObjectById() {
        // Replaces the Folder type that the Folder constructor set. Entries built through this
        // resource's handlers are therefore converted with a null entry type.
        entryType = null;
    }
    @GET
    public EntryType getObject(
            @QueryParam("id") String idStr,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam filter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,  
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,  
            @QueryParam("includePolicyIds") @DefaultValue("") BooleanParam includePolicyIdsIgnored,
            @QueryParam("includeACL") @DefaultValue("") BooleanParam includeACLIgnored,
            @QueryParam("renditionFilter") String renditionFilterIgnored 
            ) throws RepositoryException {
        
        // A missing id is rejected here instead of being handed to CmisId.fromString.
        if (idStr == null) {
            throw new NoSuchNodeException("Missing Node id.");
        }        
                
        // If the incoming id is for a federated product and a federated node, go to Node level.
        // If incoming id is for conventional product and a node, go to the node level.
        // If incoming id is a federated product and root, go to federated root level.
        // If incoming id is a conventional product root folder, go to root folder level.
        // If incoming id is a federated product repo root folder, go to repo root folder level.
        ID id = CmisId.fromString(idStr);                    
        EntryType entry;
        // For a FederatedID the order matters. The root over all repositories is checked first,
        // then a repository root, and only then is the id treated as a node.
        if (id instanceof FederatedID) {
            if (CMISRootFolder.isFederatedRoot(id)) {
                // represents root node over federated products.
                entry = getRootFolderProperties("ora:sysr:federated", filter, includeAllowableActions, includeRelationshipsIgnored, renditionFilterIgnored);
            } else if (CMISRootFolder.isRepoRoot(id)) {
                // represents root node of federated product.
                entry = getFederatedRepoRootFolderProperties(id.getRepositoryName(), filter, includeAllowableActions, includeRelationshipsIgnored, renditionFilterIgnored);
            } else {
                // represents a federated node
                entry = getPropertiesFederated(id.getRepositoryName(), id.getUid(), filter, includeAllowableActions, includeRelationshipsIgnored, includePolicyIdsIgnored, includeACLIgnored, renditionFilterIgnored, null);
            }
        } else {
            // A conventional id is either a product root or a node; there is no higher root level.
            if (CMISRootFolder.isRepoRoot(id)) {
                // represents root node for a product
                entry = getRootFolderProperties(id.getRepositoryName(), filter, includeAllowableActions, includeRelationshipsIgnored, renditionFilterIgnored);
            } else {
                // represents a node in a product
                entry = getProperties(id.getRepositoryName(), id.getUid(), filter, includeAllowableActions, includeRelationshipsIgnored, includePolicyIdsIgnored, includeACLIgnored, renditionFilterIgnored, null);
            }            
        }
        
        return entry;
                
    }
    
}
