/*
 * Runs CMIS queries over REST in two forms. One is a GET on query/q/{repositoryId} with the
 * statement in the q parameter; the other is a POST on query/{repositoryId} with a CmisQueryType
 * body. Both refuse searchAllVersions, pass the statement, includeAllowableActions and paging
 * values to QueryFeedTypeConverter, and return its feed. The POST also answers 201 Created.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.RepositoryException;
import com.bea.content.cmis.query.ParseException;
import com.bea.content.cmis.rest.converters.QueryFeedTypeConverter;
import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.atom.Link;
import com.bea.content.schema.cmis.core.CmisQueryType;
import com.bea.content.schema.cmis.rest.EnumLinkRelations;

import java.math.BigInteger;
import java.net.URI;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * Query BaseService
 */
@Path("query")
public class Query extends BaseCMISResource {

    /**
     * Static nested resource with its own root path, so the GET form sits apart from the POST form
     * at query/{repositoryId}.
     */
    @Path("query/q")
    public static class ViaGet extends BaseCMISResource {
        @GET
        @Path("{repositoryId}")
        public FeedType query(
                @PathParam("repositoryId") final String repositoryId,
                @QueryParam("q") final String statement,
                @QueryParam("searchAllVersions")  @DefaultValue("") final BooleanParam searchAllVersions,
                @QueryParam("includeAllowableActions")  @DefaultValue("") final BooleanParam includeAllowableActions,
                @QueryParam("includeRelationships")  @DefaultValue("") final BooleanParam includeRelationshipsIgnored,
                @QueryParam("maxItems")  @DefaultValue("") final IntegerParam maxItems,
                @QueryParam("skipCount")  @DefaultValue("") final IntegerParam skipCount)
                throws RepositoryException, ParseException {
            // A true value throws IllegalArgumentException before any query is run.
            if (searchAllVersions.getValue()) {
                throw new IllegalArgumentException("searchAllVersions");
            }
            // The parameter wrappers are unwrapped here. How an empty parameter becomes a value is
            // left to BooleanParam and IntegerParam.
            return new QueryFeedTypeConverter(this).toQuery(repositoryId, statement,
                    includeAllowableActions.getValue(), maxItems.getValue(), skipCount.getValue());
        }
    }

    @POST
    @Path("{repositoryId}")
    public Response createQueryService(
            @PathParam("repositoryId") final String repositoryId,
            final CmisQueryType query)
            throws RepositoryException, ParseException {

        final String statement = query.getStatement();
        // An absent body field gets a default instead: false for the two flags and zero for
        // maxItems and skipCount.
        Boolean searchAllVersions = query.isSearchAllVersions();
        if (searchAllVersions == null) {
            searchAllVersions = Boolean.FALSE;
        }
        // This test runs after the null default, so an omitted flag passes and only an explicit
        // true throws.
        if (searchAllVersions) {
            throw new IllegalArgumentException("searchAllVersions");
        }
        Boolean includeAllowableActions = query.isIncludeAllowableActions();
        if (includeAllowableActions == null) {
            includeAllowableActions = Boolean.FALSE;
        }
        // intValue keeps only the low 32 bits, so a count beyond int range reaches the converter
        // changed; for example 2^32 becomes 0.
        BigInteger maxItems = query.getMaxItems();
        if (maxItems == null) {
            maxItems = BigInteger.ZERO;
        }
        BigInteger skipCount = query.getSkipCount();
        if (skipCount == null) {
            skipCount = BigInteger.ZERO;
        }

        // we return a FeedType
        FeedType feed = new QueryFeedTypeConverter(this).toQuery(repositoryId, statement,
                includeAllowableActions, maxItems.intValue(), skipCount.intValue());
        // for a create, we add a Location: pointing to the first self link
        Response.ResponseBuilder resp = Response.status(Response.Status.CREATED);
        // Feed items that are not Link objects are skipped. If no link has the self relation, the
        // 201 goes out with no Location header.
        for (Object o : feed.getItems()) {
            if (!(o instanceof Link)) {
                continue;
            }
            Link l = (Link) o;
            if (EnumLinkRelations.SELF.value().equals(l.getRel())) {
                // URI.create throws IllegalArgumentException on an href that is not a valid URI,
                // so a malformed self link fails the request.
                URI location = URI.create(l.getHref());
                resp.location(location);
                break;
            }
        }
        resp.entity(feed);
        return resp.build();
    }
}
