/*
 * Returns the descendant types of a type, or of the top level when none is named, as an Atom feed
 * limited by depth. Its four endpoints derive the repository, the type uid and the federated flag
 * from the path, just as the children listing does. doFeed sets the depth default, builds the id
 * through CmisId.getId and has FeedTypeConverter build the feed.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.rest.converters.FeedTypeConverter;
import com.bea.content.schema.cmis.atom.FeedType;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Type BaseService
 */
@Path("typesDescendants")
public class TypesDescendants extends BaseCMISResource {

    /*
     * Federated types descendants
     */
    // /typesDescendants/ora:sysr:federated
    // /typesDescendants/ora:sysr:federated?includePropertyDefinitions=&depth=
    // /typesDescendants/ora:sysr:federated/{repositoryId}/{typeUid}?includePropertyDefinitions=&depth=
    @GET
    @Path("ora:sysr:federated")
    public FeedType getAllFederatedTypes(
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("depth") @DefaultValue("") final IntegerParam depth)
            throws RepositoryException {

        // Both id parts are null here: the federated listing across repositories.
        return doFeed(null, null, true, includePropertyDefinitions, depth);
    }

    @GET
    @Path("ora:sysr:federated/{repositoryId}/{typeUid}")
    public FeedType getFederatedDescendantTypes(
            @PathParam("repositoryId") final String repositoryId,
            @PathParam("typeUid") final String typeUid,
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("depth") @DefaultValue("") final IntegerParam depth)
            throws RepositoryException {

        // A three-segment request fits only this template and is always federated.
        return doFeed(repositoryId, typeUid, true, includePropertyDefinitions, depth);
    }

    // /typesDescendants/{repositoryId}?includePropertyDefinitions=&depth=
    // /typesDescendants/{repositoryId}/{typeUid}?includePropertyDefinitions=&depth=
    @GET
    @Path("{repositoryId}")
    public FeedType getAllTypes(
            @PathParam("repositoryId") final String repositoryId,
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("depth") @DefaultValue("") final IntegerParam depth)
            throws RepositoryException {

        // A lone ora:sysr:federated segment goes to the literal template, which JAX-RS prefers, so
        // false is never paired with that literal here.
        return doFeed(repositoryId, null, false, includePropertyDefinitions, depth);
    }

    @GET
    @Path("{repositoryId}/{typeUid}")
    public FeedType getDescendantTypes(
            @PathParam("repositoryId") final String repositoryId,
            @PathParam("typeUid") final String typeUid,
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("depth") @DefaultValue("") final IntegerParam depth)
            throws RepositoryException {

        // A request such as /typesDescendants/ora:sysr:federated/T fits only this two-segment
        // template. The literal can therefore arrive as repositoryId, and this test turns it into
        // the federated flag.
        boolean isFederated = "ora:sysr:federated"
                .equals(repositoryId);

        return doFeed(repositoryId, typeUid, isFederated, includePropertyDefinitions, depth);
    }

    private FeedType doFeed(String repositoryId, String typeUid, boolean isFederated,
                            BooleanParam includePropertyDefinitions, final IntegerParam depth)
            throws RepositoryException {
        // The default of 2 is set on depth before its value is read below, so all four endpoints
        // share it.
        depth.setDefault(2);
        ID typeId = CmisId.getId(repositoryId, typeUid, isFederated);

        // Only includePropertyDefinitions and depth are passed on; this feed takes no maxItems or
        // skipCount paging.
        return new FeedTypeConverter(this).toTypesDescendantsFeed(typeId,
                includePropertyDefinitions.getValue(), depth.getValue());
    }
}
