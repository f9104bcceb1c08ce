package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentHelper;
import com.bea.content.spi.flexspi.ticket.SearchOpsV2;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

public class ExtendedSearchOpsImpl extends SearchOpsImpl implements SearchOpsV2, Serializable {

    private static final long serialVersionUID = 23499911673L;
    
    /**
     * Create a Search Operations interface object for performing any operations on the given
     *   repository.
     * 
     * @param credentials
     * @param properties
     * @param repositoryId
     */
    public ExtendedSearchOpsImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
        super(credentials, properties, repositoryId);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Search Operations
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Schedule indexing the content found with the given folderNodePath within
     *   the search index.
     * 
     * @param folderNodePath the path of the folder node to traverse and index.
     * @throws RepositoryException
     */
    public void indexContentByPath(String folderNodePath) throws RepositoryException {
        getSearchOps().indexContentByPath(repositoryId, folderNodePath);
    }

    /**
     * Schedule indexing the content found with the given folder node type ID
     *   within the search index.
     * 
     * @param folderNodeTypeId the type of the folder node to traverse and index.
     * @throws RepositoryException
     */
    public void indexContentByType(ID folderNodeTypeId) throws RepositoryException {
        // The type ID is passed on in integer form, so folderNodeTypeId must hold a value
        // ContentHelper can convert.
        getSearchOps().indexContentByType(repositoryId, ContentHelper.convertIdToInteger(folderNodeTypeId));
    }
    
    public List<Node> nodeSearch(Search criteria, final int startIdx, final int maxResults) throws RepositoryException {
        // Always throws. ExtendedTicketImpl reports nodeSearch as NotSupported, so the two must
        // change together.
        throw new UnsupportedOperationException();
    }

    /**
     * Return all system properties as searchable
     */
    @Override
    public Node.SYSTEM_PROPERTIES[] getSearchableSystemProperties() throws RepositoryException {
        // values() returns a new array on each call, so callers can modify the result without
        // affecting the enum or one another.
        return Node.SYSTEM_PROPERTIES.values();
    }

    /**
     * Return all system properties as sortable
     */
    @Override
    public Node.SYSTEM_PROPERTIES[] getSortableSystemProperties() throws RepositoryException {
        return Node.SYSTEM_PROPERTIES.values();
    }
    

}
