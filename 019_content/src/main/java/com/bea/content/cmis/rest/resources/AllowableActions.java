/*
 * Answers CMIS allowable-actions GET requests for a repository root folder, the federated root, a
 * federated repository's root, or a single node. Each of the five route methods only forwards its
 * path parameters to doEntry along with an isFederated flag. doEntry resolves a Node through the
 * content context of the current request and hands it to AllowableActionsConverter, which builds
 * the CmisAllowableActionsType returned to the client.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.AllowableActionsConverter;
import com.bea.content.cmis.rest.converters.CMISRootFolder;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.schema.cmis.core.CmisAllowableActionsType;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

@Path("allowableActions")
/**
 * CMIS REST binding resource for allowable-actions requests, i.e., GET @HTTP {...}/allowableActions/{repositoryId}/{nodeUuid}
 */
public class AllowableActions extends BaseCMISResource {
    /**
     * A single path segment is a plain repository id. Under JAX-RS matching, the literal
     * ora:sysr:federated route below wins over this template for that exact segment because it has
     * more literal characters.
     */
    @GET
    @Path("{repositoryId}")
    public CmisAllowableActionsType getRootFolderAllowableActions(@PathParam("repositoryId") String repositoryId)
            throws RepositoryException {
        return doEntry(repositoryId, null, false);
    }

    @GET
    @Path("ora:sysr:federated")
    public CmisAllowableActionsType getRootFolderAllowableActions()
            throws RepositoryException {
        // With no repository id, doEntry falls through to CMISRootFolder.getRootFolder with a null
        // repository, not to the federated-repository branch, because that branch needs a
        // repository id.
        return doEntry(null, null, true);
    }

    @GET
    @Path("ora:sysr:federated/{repositoryId}")
    public CmisAllowableActionsType getRepoRootFolderAllowableActions(
            @PathParam("repositoryId") String repositoryId)
            throws RepositoryException {
        return doEntry(repositoryId, null, true);
    }
    
    @GET
    @Path("{repositoryId}/{nodeUid}")
    public CmisAllowableActionsType getAllowableActions(@PathParam("repositoryId") String repositoryId,
                                                       @PathParam("nodeUid") String nodeUid)
            throws RepositoryException {
        return doEntry(repositoryId, nodeUid, false);
    }

    @GET
    @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
    public CmisAllowableActionsType getFederatedAllowableActions(
            @PathParam("repositoryId") String repositoryId,
            @PathParam("nodeUid") String nodeUid)
            throws RepositoryException {
        return doEntry(repositoryId, nodeUid, true);
    }

    /**
     * Chooses one of three lookups from which arguments are null. A null nodeUid means a root
     * folder, and only a federated call that also has a repositoryId gets the federated repository
     * root. For example, ora:sysr:federated/repoA gives (repoA, null, true) and takes the first
     * branch, while plain repoA gives (repoA, null, false) and takes getRootFolder.
     */
    private CmisAllowableActionsType doEntry(String repositoryId, String nodeUid, boolean isFederated)
            throws RepositoryException {
        Node node;
        if (nodeUid == null) {
            if (isFederated && repositoryId != null) {
                // get federated repository root folder
                node = CMISRootFolder.getFederatedRepoRootFolder(getContentContext(),
                    repositoryId);
            }
            else {
                // get root folder, for repository if specified or federated root
                node = CMISRootFolder.getRootFolder(getContentContext(), repositoryId);
            }
        }
        else {
            // get node at ID
            ID nodeId = isFederated ?
                new FederatedID(repositoryId, nodeUid)
                : new ID(repositoryId, nodeUid);
            // The isFederated flag reaches the node manager only through the ID subtype built just
            // above.
            node = ContentManagerFactory.getNodeManager()
                .getNodeByUUID(getContentContext(), nodeId);
        }

        // A new converter is created around this resource for each request, and isFederated is
        // passed to it again with the resolved node.
        return new AllowableActionsConverter(this).toAllowableActions(node, isFederated);
    }
}
