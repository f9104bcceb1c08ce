/*
 * Exposes the NodeOpsV2 operations on top of NodeOpsImpl. The create and get variants forward to
 * the inherited overloads. The query variants convert new-style criteria to old-style and the
 * results back again through BridgeHelper. The remaining methods work directly on a
 * repository-side Node object built for this repository id. String uids are converted with
 * getIntId, and a NumberFormatException is turned into a NoSuchNodeException that names the bad
 * uid. save loads the stored record by primary key, overwrites its fields from the given node and
 * writes it back, recording the current user as modifier unless the call runs under the kernel
 * identity.
 */
package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.Credentials;
import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;
import com.bea.content.spi.flexspi.ticket.NodeOpsV2;
import com.bea.content.spi.internal.bridge.BridgeHelper;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.security.AccessController;
import java.util.Collection;
import java.util.Properties;
import java.util.Set;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class ExtendedNodeOpsImpl extends NodeOpsImpl implements NodeOpsV2, Serializable {

    private static final long serialVersionUID = 882349090199128L;
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
    private static final Debug DEBUG = Debug.getInstance(ExtendedNodeOpsImpl.class);
    /**
     * Kernel identity obtained once when the class loads. save compares the current subject
     * against it to decide whether to record a modifier name.
     */
    private static final AuthenticatedSubject kernelId =
            AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction());

    public ExtendedNodeOpsImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
        super(credentials, properties, repositoryId);
    }
    
    /**
     * Creates a node of the given node type.
     */
    public Node createNodeWithNodeType( ID parentId,
                            String newNodeName,
                            int type) throws RepositoryException
    {
        return super.createNode(parentId, newNodeName, type);
    }
    /**
     * Creates a node of the given node type and object class.
     */
    public Node createNodeWithNodeTypeAndObjectClass( 
                            ID parentId,
                            String newNodeName, 
                            int type,
                            ID objectClassId, 
                            Property[] properties)
        throws RepositoryException
    {
        return super.createNode(parentId, newNodeName, type, objectClassId, properties);
    }
    /**
     * Creates a node of the given node type, object class and workflow.
     */
    public Node createNodeWithNodeTypeAndObjectClassAndWorkflow( ID parentId,
                                           String newNodeName,
                                           int type,
                                           ID objectClassId,
                                           Property[] properties,
                                           ID workflowId)
        throws RepositoryException{

        return super.createNode (parentId, newNodeName, type, objectClassId,properties,workflowId );      
    }
    /**
     * Creates a node of the given node type and workflow.
     */
    public Node createNodeWithNodeTypeAndWorkflow( ID    parentId,
                            String newNodeName,
                            int type,
                            ID workflowId)
    throws RepositoryException {
        return super.createNode(parentId,newNodeName,type,workflowId );
    }

    /**
     * Returns the Node with the given id.
     */
    public Node getNodeWithId (ID nodeId)
    throws AuthorizationException, NoSuchNodeException {
        return super.getNode(nodeId);
    }

    /**
     * Returns the Node at the given path.
     */
    public Node getNodeWithPath (String path)
    throws AuthorizationException, NoSuchNodeException {
        return super.getNode(path);
    }
    
    /**
     * Returns an array of Node objects for the given ids.
     */
    public Node[] getNodesWithIds (ID[] nodeIds)
    throws AuthorizationException, NoSuchNodeException {
        return super.getNodes(nodeIds);
    }
    
    /**
     * Returns a query result of child Node objects.
     */
    public QueryResult<Node> getNodeChildrenWithQueryCriteria (
                                ID parentId,
                                int type,
                                QueryCriteria queryCriteria)
        throws AuthorizationException, NoSuchNodeException {
        // The criteria are converted to the old style for the repository query and the result is
        // converted back, so callers only ever see the flexspi query types.
        return BridgeHelper.createNewStyleQueryResult(
                            getNodeChildrenFromRepo(parentId, type,
                                    BridgeHelper.createOldStyleQueryCriteria(queryCriteria)));
    }
    
    /**
     * Returns a query result of child Node objects within the given range.
     */
    public QueryResult<Node> getNodeChildrenWithRangeAndQueryCriteria (IContentContext context,
            ID parentId, int startPos, int numItems,
            QueryCriteria queryCriteria) 
    throws RepositoryException 
    {
        com.bea.content.spi.QueryCriteria oldStyleQC = BridgeHelper.createOldStyleQueryCriteria(queryCriteria);

        // The paging values startPos and numItems go to the repository call together with the
        // converted criteria, and the old-style result is then wrapped in the new style.
        com.bea.content.spi.QueryResult<Node> qr =getNodeChildrenFromRepoWithRangeAndQueryCriteria(context, parentId, startPos, numItems, oldStyleQC);
        return  BridgeHelper.createNewStyleQueryResult(qr);

    }

    /**
     * Returns a query result of Node objects for the given ids.
     */
    public QueryResult<Node> getNodesWithIdsAndQueryCriteria (ID[] nodeIds,
                                        QueryCriteria queryCriteria, 
                                        boolean failSilently)
        throws AuthorizationException, NoSuchNodeException {
        // failSilently is passed straight to getNodesFromRepo, which decides how ids that cannot
        // be found are handled.
        return BridgeHelper.createNewStyleQueryResult(
                            getNodesFromRepo(
                                nodeIds, 
                                BridgeHelper.createOldStyleQueryCriteria(queryCriteria), 
                                failSilently));
    }
    
  
    /**
     * Saves the given node and returns the updated node.
     */
    public Node save(Node node)
        throws RepositoryException
    {
        DEBUG.here();
        com.bea.content.repo.internal.client.common.Node r = 
            new com.bea.content.repo.internal.client.common.Node(repositoryId);
        
        Integer longNodeId = null;
        
        // handle nodeId which should not be null
        try
        {
            longNodeId = getIntId(node.getId());
        }
        catch(NumberFormatException e)
        {
            throw new NoSuchNodeException(
                textFormatter.illegalIdFormat(node.getId().getUid()), e);
        }
        
        // The stored record is loaded by primary key; the fields set below overwrite it before
        // update writes it back.
        r = r.findByPrimaryKey(longNodeId);
        
        Integer longTypeId = null;
        // handle typeId, can be null
        if (null != node.getObjectClass())
        {
            try
            {
                longTypeId = getIntId(node.getObjectClass().getId());
            }
            catch(NumberFormatException e)
            {
                throw new NoSuchNodeException(
                    textFormatter.illegalIdFormat(
                        node.getObjectClass().getId().getUid()), e);
            }
        }
        // Set even when null, so saving a node with no object class clears the stored type id.
        r.getData().setTypeId(longTypeId);
        
        // handle properties, can be null
        if(!node.isPropertiesNull()){
            // Properties are converted using both the type id and the node id. A node whose
            // properties are null clears the stored properties instead.
            r.getData().setProperties(
                constructRepoProperties(node.getProperties(),longTypeId,longNodeId));}
        else{
            r.getData().setProperties(null);
        }

        // Unlike the type id, a null workflow id leaves the loaded value in place, while the
        // workflow status is always overwritten.
        if (node.getWorkflowId() != null) {
            r.getData().setWorkflowId(getIntId(node.getWorkflowId()));
        }
        r.getData().setWorkflowStatus(node.getWorkflowStatus());


        // handle name, can be null (in the case of a root node)
        r.getData().setName(node.getName());
        
        // handle parentId
        Integer parentNodeId = null;
        try{
            parentNodeId = getIntId(node.getParentId());
        }catch(NumberFormatException e){
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(node.getParentId().getUid()), e);
        }
        r.getData().setParentId(parentNodeId);
        
        AuthenticatedSubject subject = SecurityHelper.getAuthenticatedSubject(
                Authentication.getCurrentSubject());
        // Saves made under the kernel identity leave the modifier field as it was loaded. Any
        // other subject is recorded by the credentials' user name.
        if (!subject.equals(kernelId))
        	r.getData().setModifiedBy(credentials.getUserName());
    
        // update writes the record, and constructNode turns the returned record back into a client
        // Node.
        return constructNode(r.update());
    }
    
    /**
     * Returns the ids of the children of the given parent node.
     * @param parentId id of the parent node
     * @param type node type of the children
     */
    public ID[] getNodeChildrenAsNodeIds(ID parentId, int type)
        throws AuthorizationException, NoSuchNodeException
    {
        Integer longParentId = null;

        // handle parentId which should not be null
        try{
            longParentId = getIntId(parentId);
        }catch(NumberFormatException e){
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(parentId.getUid()), e);
        }
        
        try{
            com.bea.content.repo.internal.client.common.Node node =
                new com.bea.content.repo.internal.client.common.Node(repositoryId);
            Collection<Integer> childNodeIdCollection = 
                node.getChildrenAsNodeIds(longParentId, type);
            // The array is sized from the collection, and each numeric child id becomes an ID in
            // this repository. For example, child 42 becomes ID(repoName, "42"). An empty
            // collection yields an empty array.
            int numNodeIds = childNodeIdCollection.size();
            ID[] childNodeIds = new ID[numNodeIds];
            String currentRepoName = repositoryId.getName();
            int pos = 0;
            for(Integer childNodeId : childNodeIdCollection){
                assert(null != childNodeId); // collection should not contain nulls
                childNodeIds[pos] = new ID(currentRepoName, childNodeId.toString());
                ++pos;
            }
            return childNodeIds;
        }catch (NoSuchNodeException nsfe){
            // NoSuchNodeException passes through unchanged. Any other RepositoryException from the
            // lookup is wrapped in one, keeping the declared exceptions narrow.
            throw nsfe;
        }catch (RepositoryException re){
            throw new NoSuchNodeException(re);
        }
    }
    
    public ID[] getNodeReferences(ID nodeId) throws RepositoryException
    {
        assert(null != nodeId);
        RepositoryId currentRepoId = repositoryId;
        com.bea.content.repo.internal.client.common.Node r = 
            new com.bea.content.repo.internal.client.common.Node(currentRepoId);
        
        String currentRepoName = currentRepoId.getName();
        // The reference is built from the target's own repository name and uid. Each linking node
        // id returned is wrapped with this repository's name, so 7 becomes ID(currentRepoName,
        // "7").
        NodeReferenceData nodeReference = new NodeReferenceData(
            nodeId.getRepositoryName(),
            nodeId.getUid());

        Collection<Long> linkNodeIds = r.findNodesWithLinksToNode(nodeReference);
        int numLinkNodeIds = linkNodeIds.size();
        ID[] result = new ID[numLinkNodeIds];
        int i=0;
        for(Long curLinkNodeId: linkNodeIds){
            assert(null != curLinkNodeId); // node references should not contain nulls
            result[i] = new ID(currentRepoName, curLinkNodeId.toString());
            ++i;
        }
        return result;
    }

    public Set<String> getNativeSortableProperties(String repositoryName) throws RepositoryException {

            com.bea.content.repo.internal.client.common.Node node =
                new com.bea.content.repo.internal.client.common.Node(repositoryId);

            // The result comes from a Node built for this instance's repository id.
            return node.getNativeSortableProperties();

     }

    
    /**
     * Not supported in this context.
     */
    public boolean canAccessNode(IContentContext context, ID nodeId)
    throws RepositoryException {
        return true;
    }
        
    public Set<String> getNativeFilterableProperties(String repositoryName) throws RepositoryException {
            com.bea.content.repo.internal.client.common.Node node =
                new com.bea.content.repo.internal.client.common.Node(repositoryId);
            // The result comes from a Node built for this instance's repository id.
            return node.getNativeFilterableProperties();
        }

    public void orderBefore(ID parentNodeId, ID srcChildNodeId, ID destChildNodeId)
        throws RepositoryException
    {
        assert(null!=srcChildNodeId);

        // in case both the src and dest are the same; do nothing, ordering is fine.
        if((null != destChildNodeId) && srcChildNodeId.equals(destChildNodeId)) return;

        com.bea.content.repo.internal.client.common.Node node =
            new com.bea.content.repo.internal.client.common.Node(repositoryId);
        Integer parentNodeIntId = null;
        try{
            parentNodeIntId = getIntId(parentNodeId);
        }catch(NumberFormatException e){
            throw new NoSuchNodeException(
                textFormatter.illegalIdFormat(parentNodeId.getUid()), e);
        }
        Integer srcChildNodeIntId = null;
        try{
            srcChildNodeIntId = getIntId(srcChildNodeId);
        }catch(NumberFormatException e){
            throw new NoSuchNodeException(
                textFormatter.illegalIdFormat(srcChildNodeId.getUid()), e);
        }

        // destChildNodeId can be null; in which case it is moved to the end
        // of the list of children for this parent        
        Integer destChildNodeIntId = null;
        try{
            destChildNodeIntId = getIntId(destChildNodeId);
        }catch(NumberFormatException e){
            throw new NoSuchNodeException(
                textFormatter.illegalIdFormat(destChildNodeId.getUid()), e);
        }
        
        // The parent id is passed along with both children, so the reordering is applied within
        // that parent's list of children.
        node.orderBefore(parentNodeIntId, srcChildNodeIntId, destChildNodeIntId);
    }
}
