package com.bea.content.cmis.rest.resources;

import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.converters.NestedFeedTypeConverter;
import com.bea.content.schema.cmis.atom.FeedType;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * Returns a feed of the nested properties inside one container property.
 */
@Path("nestedProperties")
public class NestedProperties extends BaseCMISResource {
    /**
     * Get nested properties for a specified container property.
     * @param id The id of the container property
     * @return FeedType
     * @throws RepositoryException when all else fails
     */
    @GET
    public FeedType getNestedProperties(
            @QueryParam("id") String id) throws RepositoryException {
        // The id goes to the converter as given. If the id query parameter is absent, it arrives
        // as null.
        return new NestedFeedTypeConverter(this).toFeed(id);
    }
    

}
