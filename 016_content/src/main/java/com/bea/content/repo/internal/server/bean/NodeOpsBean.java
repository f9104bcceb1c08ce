/*
 * Session bean that serves node operations by handing each call to a new NodeOpsLogic built on the
 * bean's RepoEnviron. Each business method follows the same steps: setUp binds the repository id,
 * the logic object does the work, and tearDown in a finally clears the id whatever the outcome.
 * create, update, delete, copyNode and ping mark the transaction rollback-only when a
 * RepositoryException escapes. The read methods rethrow it untouched, and the two native-property
 * queries wrap it in AuthorizationException.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.IContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.NodeExistsException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.internal.client.bean.INode;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.logic.NodeOpsLogic;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

public class NodeOpsBean
       extends BaseOpsBean 
    implements SessionBean,
               INode{
  
    /**
     * Kept so that getEJBContext can return the context the container supplied.
     */
    private SessionContext ctx;
    private EntityManager em;

    /**
     * These container lifecycle callbacks do nothing for this bean.
     */
    public void ejbActivate () {}

    public void ejbRemove () {}

    public void ejbPassivate () {}

    /**
     * This must run before any business method, because it creates the RepoEnviron that setUp
     * writes into; until then env is null.
     */
    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
        env=new RepoEnviron(ctx);
    }
    
    /**
     * Returns the same object that setSessionContext stored.
     */
    public EJBContext getEJBContext(){
    	return ctx;
    }
    
    public void ejbCreate () throws CreateException { }
    
    @Override
    public void ping(RepositoryId repositoryId)
    throws RepositoryException {
      try {
        setUp(repositoryId, true);
        // A new logic object per call means no logic state is shared between calls on this bean
        // instance.
        NodeOpsLogic logic = new NodeOpsLogic(env);
        logic.ping();
      }
      catch (RepositoryException e){
        handleException();
        throw e;
      }
      finally {
        tearDown();
      }
    }

    @Override
    public Node create(Node newNode)
        throws AuthorizationException, 
               RepositoryException,
               NodeExistsException, NoSuchObjectClassException, NoSuchPropertyException {
      try {
        // The repository id is taken from the node itself. Write setup registers the transaction
        // synchronizer before the logic runs.
        setUp(newNode.getRepositoryId(), false);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.create(newNode);
      }
      catch (RepositoryException e){
        // Only a RepositoryException reaches this step; any other exception skips it and
        // propagates with only tearDown run.
        handleException();
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public Node update(Node nodeData)
        throws AuthorizationException, 
               RepositoryException, NoSuchObjectClassException, NoSuchNodeException, NoSuchPropertyException {
      try {
        // As in create, the environment is bound to the id carried by the node being updated.
        setUp(nodeData.getRepositoryId(), false);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.update(nodeData);
      }
      catch (RepositoryException e){
        handleException();
        throw e;
      }
      finally {
        tearDown();
      }
    }

    @Override
    public void delete(RepositoryId repositoryId,Integer nodeUID)
        throws AuthorizationException, RepositoryException, NoSuchNodeException {
      try {
        // Write setup, so the deletion is covered by the registered synchronizer.
        setUp(repositoryId, false);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        logic.delete(nodeUID);
      }
      catch (RepositoryException e){
        handleException();
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public Node findByPrimaryKey(RepositoryId repositoryId,
                                 Integer nodeUID)
        throws AuthorizationException, RepositoryException, NoSuchNodeException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.findByPrimaryKey(nodeUID);
      }
      catch (RepositoryException e){
        // Read methods catch RepositoryException only to rethrow it. The transaction is left as it
        // is, and tearDown still runs.
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public Node findByPath(RepositoryId repositoryId,String path)
        throws AuthorizationException, RepositoryException, NoSuchNodeException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.findByPath(path);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
 
    
    @Override
    public Node copyNode(RepositoryId repositoryId, Node nodeToCopy, Integer parentToAddNodeUID, boolean stream)
            throws AuthorizationException, NoSuchNodeException, RepositoryException {
            try {
                // The environment is bound to the repositoryId argument, not to any id held by
                // nodeToCopy.
                setUp(repositoryId, false);
                NodeOpsLogic logic = new NodeOpsLogic(env);
                return logic.copyNode(nodeToCopy, parentToAddNodeUID, stream);
            }
            catch (RepositoryException e){
                handleException();
                throw e;
            }
            finally {
                tearDown();
            }
    }
    
    @Override
    public QueryResult<Node> getChildren(RepositoryId repositoryId, Integer parentNodeUID, int nodeType, QueryCriteria queryCriteria)
        throws AuthorizationException, RepositoryException, NoSuchNodeException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        // nodeType and queryCriteria are passed to the logic unchanged.
        return logic.getChildren(parentNodeUID, nodeType, queryCriteria);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public QueryResult<Node> getChildrenWithRangeAndQueryCriteria(RepositoryId repositoryId, IContentContext context, Integer parentNodeUID, int startPosition, int numItems, QueryCriteria queryCriteria)
    throws AuthorizationException, RepositoryException, NoSuchNodeException {
    	try {
    		setUp(repositoryId, true);
    		NodeOpsLogic logic = new NodeOpsLogic(env);
    		// The context, startPosition and numItems are forwarded as given, with no range check
    		// here.
    		return logic.getChildrenWithRangeAndQueryCriteria(context, parentNodeUID, startPosition, numItems, queryCriteria);
    	}
    	catch (RepositoryException e){
    		throw e;
    	}
    	finally {
    		tearDown();
    	}   	

    }

    @Override
    public Collection<Integer> getChildrenAsNodeIds(RepositoryId repositoryId, Integer parentNodeUID, int nodeType)
            throws AuthorizationException, RepositoryException, NoSuchNodeException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.getChildrenAsNodeIds(parentNodeUID, nodeType);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public boolean hasChildren(RepositoryId repositoryId,
                               Integer parentNodeUID)
        throws AuthorizationException, RepositoryException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.hasChildren(parentNodeUID);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public Collection<PropertyData> getProperties(RepositoryId repositoryId,
                                                  Integer nodeUID,
                                                  boolean fetchBinaries,
                                                  boolean stream)
        throws AuthorizationException, RepositoryException, NoSuchNodeException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        // fetchBinaries and stream are passed through, so the logic decides whether binary values
        // are loaded and how.
        return logic.getProperties(nodeUID, fetchBinaries, stream);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public InputStream getPropertyBytes(RepositoryId repositoryId,
                                        Integer nodeUID,
                                        String propName,
                                        boolean streamIt)
        throws NoSuchPropertyException, AuthorizationException, RepositoryException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        // tearDown runs before the caller reads the returned stream, so the repository id is no
        // longer bound by then.
        return logic.getPropertyBytes(nodeUID, propName, streamIt);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }

    @Override
    public QueryResult<Node> getNodes(RepositoryId repositoryId,Collection nodeUIDs,QueryCriteria queryCriteria,boolean failSilently)
     throws NoSuchNodeException, AuthorizationException, RepositoryException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        // failSilently is forwarded, and the logic decides how ids that cannot be found are
        // handled.
        return logic.getNodes(nodeUIDs,queryCriteria,failSilently);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
    @Override
    public Collection<Long> getNodeReferences(RepositoryId repositoryId,
                                              NodeReferenceData referenceData)
        throws AuthorizationException, RepositoryException {
      try {
        setUp(repositoryId, true);
        NodeOpsLogic logic = new NodeOpsLogic(env);
        return logic.getNodeReferences(referenceData);
      }
      catch (RepositoryException e){
        throw e;
      }
      finally {
        tearDown();
      }
    }
    
	/**
	 * Only AuthorizationException is declared, so a RepositoryException from setup or the logic is
	 * rethrown wrapped in one.
	 */
	@Override
	public Set<String> getNativeSortableProperties(RepositoryId repositoryId) throws AuthorizationException {
		try {
			setUp(repositoryId, true);
			NodeOpsLogic logic = new NodeOpsLogic(env);
			return logic.getNativeSortableProperties();
		} catch (RepositoryException e) {
			// Any kind of repository failure, not only an authorization failure, surfaces to the
			// caller as this type.
			throw new AuthorizationException(e);
		} finally {
			tearDown();
		}
	}
    
	@Override
	public Set<String> getNativeFilterableProperties(RepositoryId repositoryId) throws AuthorizationException {
		try {
			setUp(repositoryId, true);
			NodeOpsLogic logic = new NodeOpsLogic(env);
			return logic.getNativeFilterableProperties();
		} catch (RepositoryException e) {
			throw new AuthorizationException(e);
		} finally {
			tearDown();
		}
	}
    
    /**
     * Setup here is for writes but there is no catch, so a RepositoryException propagates without
     * marking the transaction rollback-only, unlike create or delete. Only tearDown runs.
     */
    @Override
    public void orderBefore(RepositoryId repositoryId,
                            Integer parentNodeUID,
                            Integer sourceChildNodeUID,
                            Integer destChildNodeUID)
            throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException {
        try {
          setUp(repositoryId, false);
          NodeOpsLogic logic = new NodeOpsLogic(env);
          logic.orderBefore(parentNodeUID, sourceChildNodeUID, destChildNodeUID);
        }
        finally {
            tearDown();
        }
    }

}
