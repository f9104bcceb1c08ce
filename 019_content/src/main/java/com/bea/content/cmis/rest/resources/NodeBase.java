package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.cmis.rest.converters.TypeOfEntry;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.p13n.util.debug.Debug;

import java.util.Collection;

import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Shared node routes keyed by repositoryId/nodeUid. Each route has an "ora:sysr:federated/" twin
 * that differs only in the isFederated flag given to the converter. The subclass-supplied
 * entryType tags every entry built here.
 */
public abstract class NodeBase extends BaseCMISResource {
    
    private static final Debug debug = Debug.getInstance(NodeBase.class);    
    
    /**
     * Not final, because subclasses may replace it after construction. ObjectById sets it to null.
     */
    protected TypeOfEntry entryType;       
    
    protected NodeBase(TypeOfEntry entryType) {
        this.entryType = entryType;
        
    }
    /**
     * Get information for a specific node. Use information in the url to drive
     * the output. 
     * @param repositoryId id of the router
     * @param nodeUid id for the specific node
     * @param filter A comma separated list of properties. Only those properties will be returned.
     * @param includeAllowableActions Set to true if you want to include allowable actions (in links).
     * @param includeRelationshipsIgnored defaults to false.
     * @param includePolicyIdsIgnored defaults to false.
     * @param includeACLIgnored defaults to false.
     * @param renditionFilterIgnored Not supported.
     * @param returnVersionIgnored Not supported.
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @GET
    @Path("{repositoryId}/{nodeUid}")
    public EntryType getProperties(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam filter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,  
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,  
            @QueryParam("includePolicyIds") @DefaultValue("") BooleanParam includePolicyIdsIgnored,
            @QueryParam("includeACL") @DefaultValue("") BooleanParam includeACLIgnored,
            @QueryParam("renditionFilter") String renditionFilterIgnored,
            @QueryParam("returnVersion") @DefaultValue("") EnumReturnVersionParam returnVersionIgnored 
            ) throws RepositoryException {
        // The parameters named *Ignored are accepted but never forwarded, so they have no effect
        // on the result.
        return doGetProperties(repositoryId, nodeUid, false, filter, includeAllowableActions);
    }
    
    /**
     * Get information for a specific node. 
     * @param repositoryId id of the router
     * @param nodeUid id for the specific node
     * @param filter A comma separated list of properties. Only those properties will be returned.
     * @param includeAllowableActions Set to true if you want to include allowable actions (in links).
     * @param includeRelationshipsIgnored defaults to false.
     * @param includePolicyIdsIgnored defaults to false.
     * @param includeACLIgnored defaults to false.
     * @param renditionFilterIgnored Not supported.
     * @param returnVersionIgnored Not supported.
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @GET
    @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
    public EntryType getPropertiesFederated(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam filter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,  
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,  
            @QueryParam("includePolicyIds") @DefaultValue("") BooleanParam includePolicyIdsIgnored,
            @QueryParam("includeACL") @DefaultValue("") BooleanParam includeACLIgnored,
            @QueryParam("renditionFilter") String renditionFilterIgnored,
            @QueryParam("returnVersion") @DefaultValue("") EnumReturnVersionParam returnVersionIgnored 
            ) throws RepositoryException {
        // Same lookup as getProperties. Only the federated flag passed to the converter differs.
        return doGetProperties(repositoryId, nodeUid, true, filter, includeAllowableActions);
    }
    
    /**
     * Return EntryType object for node.
     * @param repositoryId id of the router
     * @param nodeUid id for the specific node
     * @param isFederated boolean
     * @param filter filter
     * @param includeAllowableActions boolean
     * @return EntryType
     */
    protected EntryType doGetProperties(
            String repositoryId, 
            String nodeUid, 
            boolean isFederated,
            DelimitedListParam filter,
            BooleanParam includeAllowableActions) 
            throws RepositoryException {
        // The node is always fetched by a plain ID made from both path parts, even on the
        // federated route. isFederated only affects how the entry is rendered.
        Node node = getNode(repositoryId, nodeUid);
        debug.out("getProperties", node);
        return new EntryTypeConverter(this).toEntry(
                node, isFederated, 
                (Collection<String>) filter.getValue(), 
                includeAllowableActions.getValue(),
                entryType);
    }
    
    /**
     * Update a List of properties for a node. Note, only properties that
     * are updateable will be updated, others ignored.
     * Update the properties for a specific node.
     * @param repositoryId id of the router.
     * @param nodeUid id for the specific node
     * @param entry EntryType
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @PUT
    @Path("{repositoryId}/{nodeUid}")
    public EntryType updateProperties(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid,
            EntryType entry) throws RepositoryException {                
        return doUpdate(repositoryId, nodeUid, entry, false);
    }

    /**
     * Update a List of properties for a node. Note, only properties that
     * are updateable will be updated, others ignored.
     * Update the properties for a specific node.
     * @param repositoryId id of the router.
     * @param nodeUid id for the specific node
     * @param entry EntryType
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @PUT
    @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
    public EntryType updatePropertiesFederated(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid,
            EntryType entry) throws RepositoryException {                
        return doUpdate(repositoryId, nodeUid, entry, true);
    }
    
    /**
     * Update properties for the node found at repositoryId:nodeUid with properties
     * represented by entry. 
     * @param repositoryId id of the router
     * @param nodeUid unique id for the node
     * @param entry An EntryType representing the nodes attributes/properties.
     * @param isFederated boolean
     * @return An EntryType object representing the updated properties.
     * @throws RepositoryException when all else fails
     */    
    private EntryType doUpdate(
            String repositoryId, 
            String nodeUid, 
            EntryType entry, 
            boolean isFederated) throws RepositoryException {
        Node node = getNode(repositoryId, nodeUid);
        debug.out("updateProperties", node);
        
        EntryTypeConverter entryConverter = new EntryTypeConverter(this);
        // The entry is applied to the in-memory node first. Nothing is stored until the save
        // below.
        entryConverter.updateNodeFromEntry(node, entry);
        // The node returned by save replaces the local one, so the response reflects what was
        // stored.
        node = ContentManagerFactory.getNodeManager().save(getContentContext(), node);
        
        // The response is rebuilt with no filter and without allowable actions, whatever the
        // original request asked for.
        return entryConverter.toEntry(node, isFederated, null, false, entryType);
    }
    
    /**
     * Delete the node identified by repositoryId:nodeUid
     * @param repositoryId id of the router
     * @param nodeUid unique id for the node
     * @throws RepositoryException when all else fails
     */    
    @DELETE
    @Path("{repositoryId}/{nodeUid}")
    public void delete(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid) throws RepositoryException {
        doDelete(repositoryId, nodeUid, false);
    }
    
    /**
     * Federated twin of delete. It removes the node with the same plain ID as the conventional
     * route.
     */
    @DELETE
    @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
    public void deleteFederated(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid) throws RepositoryException {
        doDelete(repositoryId, nodeUid, true);
    }
    
    /**
     * Delete the node identifed by repositoryId:nodeUid
     * @param repositoryId id of the router
     * @param nodeUid unique id for the node
     * @param isFederated boolean
     * @throws RepositoryException when all else fails
     */    
    private void doDelete(
            String repositoryId,
            String nodeUid,
            boolean isFederated) throws RepositoryException {
        // Which node is removed depends only on repositoryId and nodeUid, not on the route taken.
        ID nodeId = new ID(repositoryId, nodeUid);                
        debug.out("delete", nodeId);

        ContentManagerFactory.getNodeManager().remove(getContentContext(), nodeId);
    }
            
    /**
     * Returns the node located at repositoryId:nodeUid
     * @param repositoryId id of the router
     * @param nodeUid unique id of the node
     * @return Node instance
     * @throws RepositoryException when all else fails
     */
    protected Node getNode(String repositoryId, String nodeUid) throws RepositoryException {
        // Protected so subclasses can share the same lookup. Lookup failures come from the node
        // manager as RepositoryException.
        ID nodeId = new ID(repositoryId, nodeUid);        
        return ContentManagerFactory.getNodeManager().getNodeByUUID(getContentContext(), nodeId);
    }
    
}
