package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.FeedTypeConverter;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.schema.cmis.atom.FeedType;

import java.util.Collection;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Returns a feed of a node's parent entries. A federated twin route is chosen by the
 * "ora:sysr:federated" prefix, because that template has more literal characters.
 */
@Path("parents")
public class Parents extends BaseCMISResource {

    /**
     * @param repositoryId repository id for node.
     * @param nodeUid unique id for node.
     * @param propertyNameFilter comma separate list of properties to return in the feed.
     * @param includeAllowableActions boolean
     * @param includeRelationshipsIgnored boolean
     * @param renditionFilterIgnored ignored
     * @param includeRelativePathSegment boolean
     * @return FeedType
     * @throws RepositoryException when all else fails.
     */
    @GET
    @Path("{repositoryId}/{nodeUid}")
    public FeedType getParents(@PathParam("repositoryId") String repositoryId, @PathParam("nodeUid") String nodeUid,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
            @QueryParam("renditionFilter") String renditionFilterIgnored, 
            @QueryParam("includeRelativePathSegment") @DefaultValue("") BooleanParam includeRelativePathSegment)
            throws RepositoryException {
        // A plain ID makes doFeed render the parents as conventional.
        ID nodeId = new ID(repositoryId, nodeUid);
        return doFeed(nodeId, (Collection<String>) propertyNameFilter.getValue(), includeAllowableActions.getValue(), includeRelativePathSegment.getValue());
    }

    /**
     * @param repositoryId repository id for node
     * @param nodeUid unique id for node
     * @param propertyNameFilter comma separate list of properties to return in the feed.
     * @param includeAllowableActions boolean
     * @param includeRelationshipsIgnored boolean
     * @param renditionFilterIgnored ignored
     * @param includeRelativePathSegment boolean
     * @return FeedType
     * @throws RepositoryException when all else fails.
     */
    @GET
    @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
    public FeedType getFederatedParents(@PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
            @QueryParam("renditionFilter") String renditionFilterIgnored, 
            @QueryParam("includeRelativePathSegment") @DefaultValue("") BooleanParam includeRelativePathSegment)
            throws RepositoryException {
        // The FederatedID type alone marks this request as federated. doFeed takes no separate
        // flag.
        ID nodeId = new FederatedID(repositoryId, nodeUid);
        return doFeed(nodeId, (Collection<String>) propertyNameFilter.getValue(), 
                includeAllowableActions.getValue(), includeRelativePathSegment.getValue());
    }
    
    /**
     * Return a feed of the parents of the node specified by nodeId.
     * @param nodeId The id used to locate the node.
     * @param propertyNameFilter comma separate list of properties to return in the feed.
     * @param includeAllowableActions boolean
     * @param includeRelativePathSegment boolean
     * @return FeedType
     * @throws RepositoryException when all else fails .
     */
    private FeedType doFeed(ID nodeId, Collection<String> propertyNameFilter, 
            boolean includeAllowableActions, boolean includeRelativePathSegment) throws RepositoryException {
        // Get the node specified by nodeId and use it to create the feed.
        INodeManager nodeManager = ContentManagerFactory.getNodeManager();
        // The node manager receives the id object as built by the route, whether a plain ID or a
        // FederatedID.
        Node baseNode = nodeManager.getNodeByUUID(getContentContext(), nodeId);
        // The federated flag is derived from the id's runtime type. Any caller passing a
        // FederatedID gets federated rendering.
        return new FeedTypeConverter(this).toObjectParentsFeed(baseNode, nodeId instanceof FederatedID,
                propertyNameFilter, includeAllowableActions, includeRelativePathSegment);
    }

}
