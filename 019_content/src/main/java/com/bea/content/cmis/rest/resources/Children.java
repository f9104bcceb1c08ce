/*
 * Serves the CMIS children collection over REST: GET routes return an Atom feed of a folder's
 * children, and POST routes create or move an entry into a folder. Every GET route ends in
 * FeedTypeConverter.toChildNodeFeed with an ID or FederatedID built from the path, and the root
 * variants reuse the folder variants with null ids. Every POST route first rejects any
 * versioningState other than none. It then calls doCreateOrMove with the path ids, the
 * sourceFolderId query value and a federated flag. Query parameters arrive as wrapper types so
 * that a missing value can be declared with @DefaultValue("").
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.FeedTypeConverter;
import com.bea.content.cmis.rest.providers.ConstraintException;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.core.EnumVersioningState;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("children")
public class Children extends ChildrenBase {
    @GET
    @Path("{repositoryId}")
    public FeedType getRootChildren(@PathParam("repositoryId") String repositoryId,
                                        @QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
                                        @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
                                        @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
                                        @QueryParam("renditionFilter") String renditionFilterIgnored,
                                        @QueryParam("orderBy") @DefaultValue("") DelimitedListParam orderBy,
                                        @QueryParam("maxItems") @DefaultValue("") IntegerParam maxItems,
                                        @QueryParam("skipCount") @DefaultValue("") IntegerParam skipCount)
            throws RepositoryException {
        // The root of a non-federated repository is served by getChildren below with a null folder
        // uid, so the converter receives ID(repositoryId, null).
        return getChildren(repositoryId, null, propertyNameFilter,
            includeAllowableActions, includeRelationshipsIgnored,
            renditionFilterIgnored, orderBy, maxItems, skipCount);
    }

    @GET
    @Path("ora:sysr:federated")
    public FeedType getFederatedRootChildren(@QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
                                        @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
                                        @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
                                        @QueryParam("renditionFilter") String renditionFilterIgnored,
                                        @QueryParam("orderBy") @DefaultValue("") DelimitedListParam orderBy,
                                        @QueryParam("maxItems") @DefaultValue("") IntegerParam maxItems,
                                        @QueryParam("skipCount") @DefaultValue("") IntegerParam skipCount)
            throws RepositoryException {
        // This route has no path parameters, so both ids are null and getFederatedChildren builds
        // FederatedID(null, null) as the folder id.
        return getFederatedChildren(null, null, propertyNameFilter,
            includeAllowableActions, includeRelationshipsIgnored,
            renditionFilterIgnored, orderBy, maxItems, skipCount);
    }

    /**
     * Lists the children of a folder in one repository, addressed by the plain repository and uid
     * pair from the path.
     */
    @GET
    @Path("{repositoryId}/{folderUid}")
    public FeedType getChildren(@PathParam("repositoryId") String repositoryId,
                                @PathParam("folderUid") String folderUid,
                                @QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
                                @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
                                @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
                                @QueryParam("renditionFilter") String renditionFilterIgnored,
                                @QueryParam("orderBy") @DefaultValue("") DelimitedListParam orderBy,
                                @QueryParam("maxItems") @DefaultValue("") IntegerParam maxItems,
                                @QueryParam("skipCount") @DefaultValue("") IntegerParam skipCount)
            throws RepositoryException {
        // The converter's argument order differs from the query parameters: orderBy comes before
        // the property filter, followed by the allowable-actions flag, maxItems and skipCount,
        // each unwrapped through getValue. Keep this order when adding parameters.
        ID folderId = new ID(repositoryId, folderUid);
        return new FeedTypeConverter(this).toChildNodeFeed(folderId,
            orderBy.getValue(), propertyNameFilter.getValue(),
            includeAllowableActions.getValue(), maxItems.getValue(), skipCount.getValue());
    }

    @GET
    @Path("ora:sysr:federated/{repositoryId}")
    public FeedType getFederatedRepoRootChildren(@PathParam("repositoryId") String repositoryId,
                                @QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
                                @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
                                @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
                                @QueryParam("renditionFilter") String renditionFilterIgnored,
                                @QueryParam("orderBy") @DefaultValue("") DelimitedListParam orderBy,
                                @QueryParam("maxItems") @DefaultValue("") IntegerParam maxItems,
                                @QueryParam("skipCount") @DefaultValue("") IntegerParam skipCount)
            throws RepositoryException {
        // The repository root is requested by leaving the uid of the FederatedID null. The feed
        // conversion is otherwise identical to getChildren.
        ID folderId = new FederatedID(repositoryId, null);
        return new FeedTypeConverter(this).toChildNodeFeed(folderId,
            orderBy.getValue(), propertyNameFilter.getValue(),
            includeAllowableActions.getValue(), maxItems.getValue(), skipCount.getValue());
    }
    
    @GET
    @Path("ora:sysr:federated/{repositoryId}/{folderUid}")
    public FeedType getFederatedChildren(@PathParam("repositoryId") String repositoryId,
                                @PathParam("folderUid") String folderUid,
                                @QueryParam("filter") @DefaultValue("") DelimitedListParam propertyNameFilter,
                                @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,
                                @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,
                                @QueryParam("renditionFilter") String renditionFilterIgnored,
                                @QueryParam("orderBy") @DefaultValue("") DelimitedListParam orderBy,
                                @QueryParam("maxItems") @DefaultValue("") IntegerParam maxItems,
                                @QueryParam("skipCount") @DefaultValue("") IntegerParam skipCount)
            throws RepositoryException {
        // Same conversion as getChildren. Only the FederatedID type marks the folder as federated
        // here.
        ID folderId = new FederatedID(repositoryId, folderUid);
        return new FeedTypeConverter(this).toChildNodeFeed(folderId,
            orderBy.getValue(), propertyNameFilter.getValue(),
            includeAllowableActions.getValue(), maxItems.getValue(), skipCount.getValue());
    }

    /**
     * A POST to a repository id alone targets the root folder: folderUid is passed as null to
     * doCreateOrMove, with isFederated false.
     */
    @POST
    @Path("{repositoryId}")
    public Response createOrMoveToRoot(@PathParam("repositoryId") String repositoryId,
                               @QueryParam("sourceFolderId") String sourceFolderId,
                               @QueryParam("versioningState") @DefaultValue("") EnumVersioningStateParam versioningState,
                               EntryType entry) throws RepositoryException {
        // The null check guards only the wrapper itself. Any parsed value other than
        // EnumVersioningState.NONE is rejected with ConstraintException before doCreateOrMove
        // runs, and all four POST routes repeat this rule.
        if (versioningState != null && !versioningState.getValue().equals(EnumVersioningState.NONE))
            throw new ConstraintException("versioningState must be none");

        return doCreateOrMove(repositoryId, null, sourceFolderId, false, entry);
    }

    /**
     * Federated counterpart of createOrMoveToRoot: the repository root is targeted with a null
     * folderUid and isFederated true.
     */
    @POST
    @Path("ora:sysr:federated/{repositoryId}")
    public Response createOrMoveToRepoRoot(@PathParam("repositoryId") String repositoryId,
                               @QueryParam("sourceFolderId") String sourceFolderId,
                               @QueryParam("versioningState") @DefaultValue("") EnumVersioningStateParam versioningState,
                               EntryType entry) throws RepositoryException {
        if (versioningState != null && !versioningState.getValue().equals(EnumVersioningState.NONE))
            throw new ConstraintException("versioningState must be none");

        return doCreateOrMove(repositoryId, null, sourceFolderId, true, entry);
    }
    
    /**
     * sourceFolderId is forwarded unchanged. Whether the entry is created or moved from that
     * folder is decided inside doCreateOrMove.
     */
    @POST
    @Path("{repositoryId}/{folderUid}")
    public Response createOrMove(@PathParam("repositoryId") String repositoryId,
                               @PathParam("folderUid") String folderUid,
                               @QueryParam("sourceFolderId") String sourceFolderId,
                               @QueryParam("versioningState") @DefaultValue("") EnumVersioningStateParam versioningState,
                               EntryType entry) throws RepositoryException {
        if (versioningState != null && !versioningState.getValue().equals(EnumVersioningState.NONE))
            throw new ConstraintException("versioningState must be none");

        return doCreateOrMove(repositoryId, folderUid, sourceFolderId, false, entry);
    }

    /**
     * Same validation and delegation as createOrMove, differing only in the isFederated flag,
     * which is passed as true.
     */
    @POST
    @Path("ora:sysr:federated/{repositoryId}/{folderUid}")
    public Response createOrMoveFederated(@PathParam("repositoryId") String repositoryId,
                               @PathParam("folderUid") String folderUid,
                               @QueryParam("sourceFolderId") String sourceFolderId,
                               @QueryParam("versioningState") @DefaultValue("") EnumVersioningStateParam versioningState,
                               EntryType entry) throws RepositoryException {
        if (versioningState != null && !versioningState.getValue().equals(EnumVersioningState.NONE))
            throw new ConstraintException("versioningState must be none");

        return doCreateOrMove(repositoryId, folderUid, sourceFolderId, true, entry);
    }
}
