/*
 * Client-side facade for the workflow operations of one repository. Each public method puts the
 * repository id fixed at construction in front of its own arguments, forwards them to a
 * WorkflowOps bean, and returns that bean's result as is. The bean is looked up through JNDI and
 * created on the first call that needs it, then kept in a field and reused by later calls on the
 * same instance. Failures of the lookup or creation surface as RepositoryException, while
 * exceptions from the forwarded operations propagate untouched.
 */
package com.bea.content.repo.internal.client.common;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentEJBHomeCache;
import com.bea.content.DefaultWorkflowException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.WorkflowExistsException;
import com.bea.content.WorkflowInUseException;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.bean.WorkflowOps;
import com.bea.content.repo.internal.client.bean.WorkflowOpsHome;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.StringUtils;

import java.util.Set;

public class Workflow {
  
  /**
   * Shared by all instances and supplies the messages for the two RepositoryException cases raised
   * here.
   */
  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  /**
   * Assigned only in the constructor and never null afterwards; it is the first argument of every
   * forwarded call.
   */
  private RepositoryId repositoryId;

  /**
   * Null until getOps first succeeds, and it stays null after a failed lookup or create, so the
   * next call tries again.
   */
  private WorkflowOps lifeCycleOps;

  public Workflow(RepositoryId repositoryId) 
    throws RepositoryException 
  {
    // Rejecting null here means no instance can exist without an id to forward.
    if (repositoryId == null)
      throw new RepositoryException(textFormatter.nullRepositoryIdFound());

    this.repositoryId = repositoryId;
  }
  
  public WorkflowData create(WorkflowData workflow) 
  throws AuthorizationException, WorkflowExistsException, DefaultWorkflowException, RepositoryException 
  {
    return getOps().create(repositoryId, workflow);
  }

  public void delete(Integer workflowUID) 
  throws AuthorizationException, DefaultWorkflowException, WorkflowInUseException, RepositoryException {
    getOps().delete(repositoryId,workflowUID);
  }

  public WorkflowData update(WorkflowData workflow) 
  throws AuthorizationException, RepositoryException {
    return getOps().update(repositoryId,workflow);
  }

  public WorkflowData updateBinary(WorkflowData workflow) 
  throws AuthorizationException, RepositoryException {
    return getOps().updateBinary(repositoryId,workflow);
  }

  public WorkflowData findByPrimaryKey(Integer workflowUID) 
  throws AuthorizationException, NoSuchWorkflowException, RepositoryException {
    return getOps().findByPrimaryKey(repositoryId,workflowUID);
  }

  public WorkflowData findByName(String name) 
  throws AuthorizationException, NoSuchWorkflowException, RepositoryException {
    return getOps().findByName(repositoryId,name);
  }

  public WorkflowData getDefaultWorkflow() 
  throws AuthorizationException, RepositoryException {
    return getOps().getDefaultWorkflow(repositoryId);
  }

  public WorkflowData setDefaultWorkflow(byte[] bytes) 
  throws AuthorizationException, RepositoryException {
    // The bytes are forwarded without any check or copy here.
    return getOps().setDefaultWorkflow(repositoryId,bytes);
  }

  public QueryResult<WorkflowData> getAllWorkflows(QueryCriteria queryCriteria) 
  throws AuthorizationException, RepositoryException {
    return getOps().getAllWorkflows(repositoryId,queryCriteria);
  }

  public WorkflowData getWorkflowForNode(Integer nodeUID) 
  throws AuthorizationException, RepositoryException {
    return getOps().getWorkflowForNode(repositoryId,nodeUID);
  }

  public WorkflowData getWorkflowForType(Integer objectClassUID) 
  throws AuthorizationException, RepositoryException {
    return getOps().getWorkflowForType(repositoryId,objectClassUID);
  }

  public QueryResult<Integer> getNodeUIDsForWorkflow(Integer workflowUID, QueryCriteria queryCriteria) 
  throws AuthorizationException, RepositoryException {
    // queryCriteria is forwarded unchanged, so paging and filtering are whatever it carries.
    return getOps().getNodeUIDsForWorkflow(repositoryId,workflowUID,queryCriteria);
  }  
  
  public QueryResult<Integer> getTypeUIDsForWorkflow(Integer workflowUID, QueryCriteria queryCriteria) 
  throws AuthorizationException, RepositoryException {
    return getOps().getTypeUIDsForWorkflow(repositoryId,workflowUID,queryCriteria);
  }  
  
  public void setNodeWorkflow(Integer nodeUID, Integer workflowUID) 
  throws AuthorizationException, RepositoryException {
    getOps().setNodeWorkflow(repositoryId,nodeUID,workflowUID);
  }

  public void setTypeWorkflow(Integer objectClassUID, Integer workflowUID) 
  throws AuthorizationException, RepositoryException {   
    getOps().setTypeWorkflow(repositoryId,objectClassUID,workflowUID);
  }

  public byte[] getWorkflowDocument(Integer workflowUID) 
  throws AuthorizationException, NoSuchWorkflowException, RepositoryException {
    return getOps().getWorkflowDocument(repositoryId,workflowUID);  
  }
  
  public Set<String> getNativeSortableProperties() throws RepositoryException {
	  // Nothing is cached on this side, so each call reaches the bean.
	  return getOps().getNativeSortableProperties(repositoryId);
  }
  
  public Set<String> getNativeFilterableProperties() throws RepositoryException {
	  return getOps().getNativeFilterableProperties(repositoryId);
  }

  /**
   * Resolves and caches the bean. Any exception inside the try, whether from the lookup, the cast
   * or create, becomes a RepositoryException with the configuration-error message and the original
   * as cause.
   */
  private WorkflowOps getOps() throws AuthorizationException, RepositoryException {
    try {
      if (lifeCycleOps == null){
    	String jndiHome = "${APPNAME}.BEA_content.RepoWorkflowOpsHome";
    	// The placeholder is replaced with the versioned application name, so an application named
    	// app gives the JNDI name app.BEA_content.RepoWorkflowOpsHome.
    	jndiHome = StringUtils.replaceGlobal(jndiHome, "${APPNAME}", ApplicationHelper.getVersionedAppName());
    	// A home of the wrong type fails at this cast and is reported as the same configuration
    	// error.
    	WorkflowOpsHome workflowOpsHome = (WorkflowOpsHome) ContentEJBHomeCache.lookup(jndiHome, WorkflowOpsHome.class);  		
        // The field is set only if create returns normally.
        lifeCycleOps = workflowOpsHome.create();
      }
      return lifeCycleOps;
    }
    catch (Exception e) {
      throw new RepositoryException(textFormatter.workflowOpsConfigError(), e);
    }
  }
}
