package com.bea.content.repo.internal.server.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.DefaultWorkflowException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.WorkflowExistsException;
import com.bea.content.repo.internal.client.bean.IWorkflow;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.logic.WorkflowOpsLogic;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

/**
 *  This class is the EJB impl for doing operations on a workflow.
 * It implements the EJB lifecycle, and delegates the actual work to a generic ops class.
 */
 @SuppressWarnings("serial")
public class WorkflowOpsBean implements SessionBean,
                                        IWorkflow {

  /**
   * env is shared by every call on this bean instance. Each business method sets the repository id
   * on it at the start and clears it in a finally block, so the id is only set while a call is
   * running.
   */
  private RepoEnviron env;
  private SessionContext ctx;
  private EntityManager em;

  /**
   *  It is required to implement this method, but the action is currently empty.
   */ 
  public void ejbActivate() {
  }

  /**  
   *  It is required to implement this method, but the action is currently empty.
   */ 
  public void ejbRemove() {
  }

  /**  
   *  It is required to implement this method, but the action is currently empty.
   */ 
  public void ejbPassivate() {
  }

  /**  
   *  Save the supplied session context and create a RepoEnviron for the container.
   *  @param ctx the container's session context.
   */
  public void setSessionContext( SessionContext ctx )
  {
    // The RepoEnviron is built here from the container's context, so business methods depend on
    // the container having called this first.
    this.ctx = ctx;
    env = new RepoEnviron(ctx);
  }

  /**
   * Returns the context saved by setSessionContext, or null if the container has not called that
   * yet.
   */
  public EJBContext getEJBContext(){
    return ctx;
  }
  
  /**
   *  Required implementation - empty in this implementation
   */
  public void ejbCreate() throws CreateException
  {}
  
  /**
   * Create a workflow from the given WorkflowData.
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param workflowData the XML and workflow data to persist.
   * @param repositoryId the repository ID.
   * @return the persisted WorkflowData
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws WorkflowExistsException if the workflow already exists.
   * @throws DefaultWorkflowException if the workflow conflicts with a default workflow.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public WorkflowData create( RepositoryId repositoryId, WorkflowData workflowData )
        throws AuthorizationException, WorkflowExistsException, DefaultWorkflowException, RepositoryException
    {
      try {        
        // The repository id is put on env before the logic object is built from env, so the logic
        // works against this call's repository.
        env.setRepositoryId( repositoryId );
        WorkflowOpsLogic logic = new WorkflowOpsLogic( env );  
        return logic.create( workflowData );
      }
      catch( RepositoryException re ) {
        // Only a RepositoryException marks the transaction for rollback here. The same exception
        // is rethrown, so the caller still sees it and the transaction cannot commit.
        env.getCtx().setRollbackOnly();
        throw re;
      }
      finally {
        // This runs whether the call returns or throws, so env never keeps this call's repository
        // id into the next call.
        env.setRepositoryId( null );
      }
  }
  
  /**
   * Deletes a workflow.
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param repositoryId the repository ID.
   * @param workflowUid the workflow ID of the workflow to delete.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws DefaultWorkflowException if the workflow is a default workflow.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public void delete( RepositoryId repositoryId, Integer workflowUid )
        throws AuthorizationException, DefaultWorkflowException, RepositoryException
  {
      try {        
        env.setRepositoryId( repositoryId );
        WorkflowOpsLogic logic = new WorkflowOpsLogic( env );  
        // If the delete fails, the catch below marks the transaction for rollback.
        logic.delete( workflowUid );
      }
      catch( RepositoryException re ) {
        env.getCtx().setRollbackOnly();
        throw re;
      }
      finally {
        env.setRepositoryId( null );
      }
  }
  
  /**
   * Update a workflow using the given WorkflowData. 
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param workflowData the XML and workflow data to persist.
   * @param repositoryId the repository ID.
   * @return the persisted WorkflowData
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws WorkflowExistsException if the workflow already exists.
   * @throws RepositoryException for all other errors in the repository layer.
   * 
   */
  public WorkflowData update( RepositoryId repositoryId, WorkflowData workflowData ) 
        throws AuthorizationException, WorkflowExistsException, RepositoryException
  {
      try {
          env.setRepositoryId(repositoryId);
          WorkflowOpsLogic logic = new WorkflowOpsLogic( env );
          // If the update fails, the catch below marks the transaction for rollback, so no partial
          // update commits.
          return logic.update(workflowData);
      }
      catch( RepositoryException re ) {
        env.getCtx().setRollbackOnly();
        throw re;
      }
      finally {
        env.setRepositoryId( null );
      }
      
  }

  /**
   * Update a workflow binary using the given WorkflowData.
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param workflowData the XML and workflow data to persist.
   * @param repositoryId the repository ID.
   * @return the persisted WorkflowData
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   * 
   */
  public WorkflowData updateBinary( RepositoryId repositoryId, WorkflowData workflowData ) 
        throws AuthorizationException, RepositoryException
  {
      try {
          env.setRepositoryId(repositoryId);
          WorkflowOpsLogic logic = new WorkflowOpsLogic( env );
          // If updating the binary fails, the catch below also marks the transaction for rollback.
          return logic.updateBinary(workflowData);
      }
      catch( RepositoryException re ) {
        env.getCtx().setRollbackOnly();
        throw re;
      }
      finally {
        env.setRepositoryId( null );
      }
      
  }
  
  
  /**
   * Load a workflow using its workflow ID.
   * 
   * @param repositoryId the repository ID.
   * @param workflowUid the workflow ID.
   * @return WorkflowData the WorkflowData of the workflow.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws NoSuchWorkflowException if the workflow identified by the workflow ID does not exist
   * @throws RepositoryException for all other errors in the repository layer.
  */
  public WorkflowData findByPrimaryKey( RepositoryId repositoryId, Integer workflowUid ) 
        throws AuthorizationException, NoSuchWorkflowException, RepositoryException
  {
    // Read operations do not mark the transaction for rollback. A RepositoryException passes up
    // unchanged, and the repository id is still cleared.
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );        
      return nc.findByPrimaryKey( workflowUid );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }
  

  /**
   * Load a workflow using its name.
   * 
   * @param repositoryId the repository ID.
   * @param workflowName the workflow name.
   * @return WorkflowData the WorkflowData of the workflow.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws NoSuchWorkflowException if the workflow with the given name does not exist
   * @throws RepositoryException for all other errors in the repository layer.
  */
  public WorkflowData findByName( RepositoryId repositoryId, String workflowName )
        throws AuthorizationException, NoSuchWorkflowException, RepositoryException
  {
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.findByName( workflowName );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }
 
  /**
   * This returns the default workflow.
   * 
   * @param repositoryId the repository id.
   * @return the default workflow.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public WorkflowData getDefaultWorkflow( RepositoryId repositoryId ) 
        throws AuthorizationException, RepositoryException
  {
    // Reading the default workflow changes nothing, so no rollback is marked on failure.
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getDefaultWorkflow();
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Sets the default workflow to the XML supplied in the byte array.
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param repositoryId the repository id.
   * @param xml the new default workflow to use.
   * @return the new default WorkflowData.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public WorkflowData setDefaultWorkflow( RepositoryId repositoryId, byte[] xml )
        throws AuthorizationException, RepositoryException
  {
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );        
      return nc.setDefaultWorkflow( xml );
    }
    catch( RepositoryException re ){
      // Replacing the default workflow is a write, so a failure marks the transaction for
      // rollback, as in create and update.
      env.getCtx().setRollbackOnly();
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }
  
  /**
   * Lists the workflows of the repository. queryCriteria is handed to the logic unchanged, and as
   * a read this marks no rollback on failure.
   */
  @SuppressWarnings("unchecked")
  public QueryResult<WorkflowData> getAllWorkflows( 
          RepositoryId repositoryId, QueryCriteria queryCriteria )
        throws AuthorizationException, RepositoryException
  {
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getAllWorkflows( queryCriteria );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Gets the workflow associated with the given node.
   * 
   * @param repositoryId the repository id.
   * @param nodeUid the node id.
   * @return the WorkflowData.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public WorkflowData getWorkflowForNode( RepositoryId repositoryId, Integer nodeUid )
        throws AuthorizationException, RepositoryException
  {
    // Read only. A RepositoryException is rethrown without marking rollback.
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getWorkflowForNode( nodeUid );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Gets the workflow associated with the given type.
   * 
   * @param repositoryId the repository id.
   * @param typeUid the type id.
   * @return the WorkflowData for the given type.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public WorkflowData getWorkflowForType( RepositoryId repositoryId, Integer typeUid )
        throws AuthorizationException, RepositoryException
  {
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getWorkflowForType( typeUid );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Gets the node UIDs for the given workflow.
   * 
   * @param repositoryId the repository id.
   * @param workflowUid the workflow id.
   * @param queryCriteria query criteria used to narrow and order the result.
   * @return the QueryResult with the node ids associated with the given workflow.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public QueryResult<Integer> getNodeUIDsForWorkflow( RepositoryId repositoryId, Integer workflowUid, QueryCriteria queryCriteria )
        throws AuthorizationException, RepositoryException
  {
    // queryCriteria is passed straight to the logic to narrow and order the node ids.
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic lp = new WorkflowOpsLogic( env );      
      return lp.getNodeUIDsForWorkflow( workflowUid, queryCriteria );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Gets the type UIDs for the given workflow.
   * 
   * @param repositoryId the repository id.
   * @param workflowUid the workflow id.
   * @param queryCriteria query criteria used to narrow and order the result.
   * @return the QueryResult with the type ids associated with the given workflow.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public QueryResult<Integer> getTypeUIDsForWorkflow( RepositoryId repositoryId, Integer workflowUid, QueryCriteria queryCriteria )
        throws AuthorizationException, RepositoryException
  {
    // queryCriteria is passed straight to the logic to narrow and order the type ids.
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic lp = new WorkflowOpsLogic( env );      
      return lp.getTypeUIDsForWorkflow( workflowUid, queryCriteria );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }
  

  /**
   * Sets the workflow for a node.
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param repositoryId the repository id.
   * @param nodeUID the node id.
   * @param workflowUID the new workflow id.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public void setNodeWorkflow( RepositoryId repositoryId, Integer nodeUID, Integer workflowUID )
        throws AuthorizationException, RepositoryException
  {
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      nc.setNodeWorkflow( nodeUID, workflowUID );
    }
    catch( RepositoryException re ){
      // Changing a node's workflow is a write, so a failure marks the transaction for rollback.
      env.getCtx().setRollbackOnly();
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Sets the workflow for a type.
   * The transaction is marked for rollback if a RepositoryException occurs.
   * 
   * @param repositoryId the repository id.
   * @param typeUID the type id.
   * @param workflowUID the new workflow associated with the type.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   *  this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public void setTypeWorkflow ( RepositoryId repositoryId, Integer typeUID, Integer workflowUID )
        throws AuthorizationException, RepositoryException
  {
    try {
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      nc.setTypeWorkflow( typeUID, workflowUID );
    }
    catch( RepositoryException re ){
      // Changing a type's workflow is a write, so a failure marks the transaction for rollback.
      env.getCtx().setRollbackOnly();
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }
  
  /**
   * Gets the workflow XML for a workflow.
   * 
   * @param repositoryId the repository id.
   * @param workflowUid the workflow id 
   * @return a byte array containing the workflow XML.
   * @throws AuthorizationException if the user identified in the Subject is not authorized to 
   * this object.
   * @throws RepositoryException for all other errors in the repository layer.
   */
  public byte[] getWorkflowDocument ( RepositoryId repositoryId, Integer workflowUid ) 
        throws AuthorizationException, RepositoryException
  {
    // Read only. The XML bytes come back exactly as the logic returns them.
    try {    
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getWorkflowDocument( workflowUid );
    }
    catch( RepositoryException re ){
      throw re;
    }
    finally {
        env.setRepositoryId( null );
    }
  }
  

  
  /**
   * Returns a Set of all fields that the caller
   * can use for ordering.
   * 
   * @param repositoryId the repository id.
   * @return a set of all the properties that the 
   * caller can use for ordering queries.
   */
  public Set<String> getNativeSortableProperties( RepositoryId repositoryId )
  {
    // No checked exception is declared here, so there is no catch block. The finally still clears
    // the repository id.
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getNativeSortableProperties(); 
    }
    finally {
        env.setRepositoryId( null );
    }
  }

  /**
   * Returns a Set of all the fields that the caller
   * can use for filtering.
   * 
   * @param repositoryId the repository id.
   * @return a set of all the properties that the 
   * caller can use for filtering queries.
   */
  public Set<String> getNativeFilterableProperties( RepositoryId repositoryId )
  {
    try {        
      env.setRepositoryId( repositoryId );
      WorkflowOpsLogic nc = new WorkflowOpsLogic( env );      
      return nc.getNativeFilterableProperties(); 
    }
    finally {
        env.setRepositoryId( null );
    }
  }
}
