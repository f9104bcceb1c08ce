/*
 * Lists the child types of a type, or the top-level types when no type is given, as a paged Atom
 * feed. The four endpoints differ only in how they derive the repository, the type uid and the
 * federated flag. Each passes these to doFeed, which builds the id with CmisId.getId.
 * FeedTypeConverter then builds the feed from the unwrapped includePropertyDefinitions, maxItems
 * and skipCount.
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
@Path("typesChildren")
public class TypesChildren extends BaseCMISResource {

    /*
     * Federated types children
     */
    // /typesChildren/ora:sysr:federated
    // /typesChildren/ora:sysr:federated?includePropertyDefinitions=&maxItems=&skipCount=
    // /typesChildren/ora:sysr:federated/{repositoryId}/{typeUid}?includePropertyDefinitions=&maxItems=&skipCount=
    @GET
    @Path("ora:sysr:federated")
    public FeedType getAllFederatedTypes(
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("maxItems") @DefaultValue("") final IntegerParam maxItems,
            @QueryParam("skipCount") @DefaultValue("") final IntegerParam skipCount)
            throws RepositoryException {

        // Both id parts are null here: the federated listing across repositories.
        return doFeed(null, null, true, includePropertyDefinitions, maxItems, skipCount);
    }

    /**
     * Three segments after typesChildren fit only this template, so any such request is treated as
     * federated.
     */
    @GET
    @Path("ora:sysr:federated/{repositoryId}/{typeUid}")
    public FeedType getFederatedChildTypes(
            @PathParam("repositoryId") final String repositoryId,
            @PathParam("typeUid") final String typeUid,
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("maxItems") @DefaultValue("") final IntegerParam maxItems,
            @QueryParam("skipCount") @DefaultValue("") final IntegerParam skipCount)
            throws RepositoryException {

        return doFeed(repositoryId, typeUid, true, includePropertyDefinitions, maxItems, skipCount);
    }

    // /typesChildren/{repositoryId}?includePropertyDefinitions=&maxItems=&skipCount=
    // /typesChildren/{repositoryId}/{typeUid}?includePropertyDefinitions=&maxItems=&skipCount=
    @GET
    @Path("{repositoryId}")
    public FeedType getAllTypes(
            @PathParam("repositoryId") final String repositoryId,
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("maxItems") @DefaultValue("") final IntegerParam maxItems,
            @QueryParam("skipCount") @DefaultValue("") final IntegerParam skipCount)
            throws RepositoryException {

        // Federated is fixed to false. /typesChildren/ora:sysr:federated matches the literal
        // template above, which JAX-RS prefers over {repositoryId}, so that literal never reaches
        // this method.
        return doFeed(repositoryId, null, false, includePropertyDefinitions, maxItems, skipCount);
    }

    @GET
    @Path("{repositoryId}/{typeUid}")
    public FeedType getChildTypes(
            @PathParam("repositoryId") final String repositoryId,
            @PathParam("typeUid") final String typeUid,
            @QueryParam("includePropertyDefinitions") @DefaultValue("") final BooleanParam includePropertyDefinitions,
            @QueryParam("maxItems") @DefaultValue("") final IntegerParam maxItems,
            @QueryParam("skipCount") @DefaultValue("") final IntegerParam skipCount)
            throws RepositoryException {

        // Unlike getAllTypes, this method can receive the literal as repositoryId. A request such
        // as /typesChildren/ora:sysr:federated/T fits only this two-segment template, and this
        // test makes it federated with T as the type uid.
        boolean isFederated = "ora:sysr:federated"
                .equals(repositoryId);

        return doFeed(repositoryId, typeUid, isFederated, includePropertyDefinitions, maxItems,
                skipCount);
    }

    private FeedType doFeed(String repositoryId, String typeUid, boolean isFederated,
                            BooleanParam includePropertyDefinitions,
                            IntegerParam maxItems, IntegerParam skipCount)
            throws RepositoryException {
        // Null repository and uid are passed as they are; mapping them to an id is left to
        // CmisId.getId, with no checks added here.
        ID typeId = CmisId.getId(repositoryId, typeUid, isFederated);

        return new FeedTypeConverter(this).toTypesChildrenFeed(typeId,
                includePropertyDefinitions.getValue(), maxItems.getValue(), skipCount.getValue());
    }
}
