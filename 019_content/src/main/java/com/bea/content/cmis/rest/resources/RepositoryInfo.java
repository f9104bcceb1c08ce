package com.bea.content.cmis.rest.resources;

import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.converters.AppServiceTypeConverter;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.schema.cmis.app.AppServiceType;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Repository Information Service
 */
@Path("repository")
public class RepositoryInfo extends BaseCMISResource {

    /**
     * Query parameter to select a repository. May be unset
     *
     * @param repositoryId
     * @return the service document for the selected repositories.
     * @throws com.bea.content.RepositoryException
     */
    @GET
    public AppServiceType getRepositories(
            @QueryParam("repositoryId") final String repositoryId)
            throws RepositoryException {

        // No path id is passed, so only the query parameter selects a repository. When it is
        // absent or blank, every repository is listed.
        return getRepositoryInfo(repositoryId, null);
    }

    /**
     * Path parameter to select a repository ; or a query for parameter
     * to obtain the same result. Can also have no parameter to select
     * all
     *
     * @param repositoryId     the repository id taken from the path
     * @param repositoryIdQ            the repository id taken from the query; wins when set
     * @return the service document for the selected repositories
     * @throws RepositoryException
     */
    @GET
    @Path("{repositoryId}")
    public AppServiceType getRepositoryInfo(
            @PathParam("repositoryId") final String repositoryId,
            @QueryParam("repositoryId") final String repositoryIdQ)
            throws RepositoryException {

        final String finalRep;

        // The query value counts only when it has non-whitespace text, and it is then used
        // untrimmed. A blank one falls back to the path value.
        if (repositoryIdQ != null && !repositoryIdQ.trim().isEmpty()) {
            finalRep = repositoryIdQ;
        } else {
            finalRep = repositoryId;
        }
        List<String> repositoryNames;
        // The chosen id gets the same blank test. If it has text, only that one repository is
        // used; otherwise all names come from the virtual repository manager for the current
        // context.
        if (finalRep != null && !finalRep.trim().isEmpty()) {
            repositoryNames = Arrays.asList(new String[]{finalRep});
        } else {
            repositoryNames = ContentManagerFactory.getVirtualRepositoryManager().
                    getRepositoryNames(getContentContext());
        }
        return new AppServiceTypeConverter(this).getAppServiceType(repositoryNames);
    }

}
