package com.bea.content.cmis.rest.resources;

import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.converters.CMISRootFolder;
import com.bea.content.cmis.rest.converters.ConverterHelper;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.cmis.rest.converters.TypeOfEntry;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.schema.cmis.atom.EntryType;

import java.util.Collection;
import java.util.StringTokenizer;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Resolves an object by path. repositoryId is either "ora:sysr:federated" or a product name.
 */
@Path("objectbypath")
public class ObjectByPath extends BaseCMISResource {
   
    @GET
    @Path("{repositoryId}")
    public EntryType getObject(
            @PathParam("repositoryId") String repositoryId,
            @QueryParam("path") String path,
            @QueryParam("filter") @DefaultValue("") DelimitedListParam filter,
            @QueryParam("includeAllowableActions") @DefaultValue("") BooleanParam includeAllowableActions,  
            @QueryParam("includeRelationships") @DefaultValue("") BooleanParam includeRelationshipsIgnored,  
            @QueryParam("includePolicyIds") @DefaultValue("") BooleanParam includePolicyIdsIgnored,
            @QueryParam("includeACL") @DefaultValue("") BooleanParam includeACLIgnored,
            @QueryParam("renditionFilter") String renditionFilterIgnored 
            ) throws RepositoryException {
        
        // Only a null path is rejected. An empty path falls through to a root case.
        if (path == null)
            throw new NoSuchNodeException("Missing Node path.");
                
        // StringTokenizer skips empty segments, so "", "/" and "//" all count as 0 tokens.
        // "/Documents" counts 1 and "/Documents/a.doc" counts 2.
        StringTokenizer st = new StringTokenizer(path, "/");
        int size = st.countTokens();
        String repoName = null;
        EntryType entryType = null;
        
        // 3 different options
        //  a) if federated path, the path is everything that follows "ora:sysr:federated"..(e.g. /ora:sysr:federated/Documents/a.doc)
        //  b) if conventional path, the path is everything that follows the request url. (e.g. /products/Documents/a.doc)
        //  c) if conventional path and a root folder, the path should end with the product name (e.g. /products/Documents)
        // In all cases, need to map to the appropriate path to the Content Repo.
        
        if (repositoryId.equals("ora:sysr:federated")) {
            // Federated paths: 0 tokens is the root over all repositories, 1 token names a
            // repository root, and 2 or more tokens are looked up as a node.
            switch (size) {
                case 0:
                    // Root node for all products    
                    entryType = doFederatedRootFolder((Collection<String>) filter.getValue(), includeAllowableActions.getValue());
                    break;
                case 1:
                    // Product root node
                    repoName = st.nextToken();
                    // The single token is the repository name, e.g. "Documents" from "/Documents".
                    entryType = doFederatedRepoRootFolder(repoName, (Collection<String>) filter.getValue(), includeAllowableActions.getValue());
                    break;
                default:
                    // Something below the root
                    entryType = doFederatedObject(path, (Collection<String>) filter.getValue(), includeAllowableActions.getValue());
                    break;
            }
        } else {
            switch (size) {                
                // Conventional paths: only 0 tokens maps to the product root. A single token such
                // as "/a.doc" is looked up as a node inside the product.
                case 0:
                    // product root
                    entryType = doRootFolder(repositoryId, (Collection<String>) filter.getValue(), includeAllowableActions.getValue());
                    break;
                default:
                    // Something with the product, need product name.
                    entryType = doObject("/" + repositoryId + path, (Collection<String>) filter.getValue(), includeAllowableActions.getValue());
                    break;
            }
        }
        
        return entryType;
                
    }
    
    /**
     * Return root directory over federated products
     * @param filter List of properties to return. 
     * @param includeAllowableActions Return allowableActions in links if true.
     * @return EntryType
     * @throws RepositoryException for us.
     */
    private EntryType doFederatedRootFolder(
            Collection<String> filter, 
            boolean includeAllowableActions) throws RepositoryException {
       
        Node node = CMISRootFolder.getFederatedRootFolder(getContentContext());
        // The federated flag is true in the federated helpers and false in the conventional ones.
        // Both root helpers always tag the entry as Folder.
        return new EntryTypeConverter(this).toEntry(node, true, filter, includeAllowableActions, TypeOfEntry.Folder);                    
     }
    /**
     * Return root directory for  federated product named by repositoryId
     * @param filter List of properties to return. 
     * @param includeAllowableActions Return allowableActions in links if true.
     * @return EntryType
     * @throws RepositoryException for us.
     */
     private EntryType doFederatedRepoRootFolder(
            String repositoryId,
            Collection<String> filter, 
            boolean includeAllowableActions) throws RepositoryException {
       
        Node node = CMISRootFolder.getFederatedRepoRootFolder(getContentContext(), repositoryId);
        return new EntryTypeConverter(this).toEntry(node, true, filter, includeAllowableActions, TypeOfEntry.Folder);                    
     }
     /**
     * Return root directory for  conventional product named by repositoryId
     * @param filter List of properties to return. 
     * @param includeAllowableActions Return allowableActions in links if true.
     * @return EntryType
     * @throws RepositoryException for us.
     */
    private EntryType doRootFolder (
            String repositoryId,
            Collection<String> filter, 
            boolean includeAllowableActions) throws RepositoryException {
       
        Node node = CMISRootFolder.getRootFolder(getContentContext(), repositoryId);
        return new EntryTypeConverter(this).toEntry(node, false, filter, includeAllowableActions, TypeOfEntry.Folder);                    
     }
     /**
     * Return an entry for a federated object identified by nodePath
     * @param nodePath path of the node
     * @param filter List of properties to return
     * @param includeAllowableActions Return allowableActions in links if true.
     * @return EntryType
     * @throws RepositoryException for us.
     */
    private EntryType doFederatedObject(
            String nodePath,
            Collection<String> filter, 
            boolean includeAllowableActions) throws RepositoryException {
        
        Node node = ContentManagerFactory.getNodeManager().getNode(getContentContext(), nodePath);
        // Whether the entry is Folder or Document is decided by the node's object class, not by
        // the path.
        boolean isFolder = ConverterHelper.isFolder(node.getObjectClass());
        return new EntryTypeConverter(this).toEntry(node, true, filter, includeAllowableActions, isFolder ? TypeOfEntry.Folder : TypeOfEntry.Document);                        
     }
     private EntryType doObject(
            String nodePath,
            Collection<String> filter, 
            boolean includeAllowableActions) throws RepositoryException {
        Node node = ContentManagerFactory.getNodeManager().getNode(getContentContext(), nodePath);
        boolean isFolder = ConverterHelper.isFolder(node.getObjectClass());
        return new EntryTypeConverter(this).toEntry(node, false, filter, includeAllowableActions, isFolder ? TypeOfEntry.Folder : TypeOfEntry.Document);                        
     }
    
}
