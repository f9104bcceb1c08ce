/*
 * Declares the full method set of the workflow session bean: the container lifecycle callbacks
 * plus the workflow operations, each scoped by a RepositoryId passed on every call.
 * RepoWorkflowOps_64qtc2_Impl implements it but overrides only the lifecycle callbacks, so the
 * workflow operations and getEJBContext come from WorkflowOpsBean. Workflows are exchanged as
 * WorkflowData objects and workflow documents as byte arrays. List queries take QueryCriteria and
 * return a raw QueryResult.
 */
package com.bea.content.repo.internal.server.bean;

public interface RepoWorkflowOps_64qtc2_Intf extends
    weblogic.ejb.container.interfaces.WLEnterpriseBean {
  public void ejbActivate();

  public void ejbRemove();

  /**
   * Only create and delete declare DefaultWorkflowException, and only create and update declare
   * WorkflowExistsException. Callers of these must handle those cases apart from the general
   * RepositoryException.
   */
  public com.bea.content.repo.internal.client.common.WorkflowData create(
      com.bea.content.RepositoryId repositoryId,
      com.bea.content.repo.internal.client.common.WorkflowData wdata)
      throws com.bea.content.AuthorizationException,
      com.bea.content.WorkflowExistsException,
      com.bea.content.DefaultWorkflowException,
      com.bea.content.RepositoryException;

  public void ejbCreate() throws javax.ejb.CreateException;

  /**
   * The per-type and per-node lookups declare only AuthorizationException and RepositoryException.
   * Of the lookups, only findByPrimaryKey and findByName add NoSuchWorkflowException.
   */
  public com.bea.content.repo.internal.client.common.WorkflowData getWorkflowForType(
      com.bea.content.RepositoryId repositoryId, Integer typeId)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public com.bea.content.repo.internal.client.common.WorkflowData setDefaultWorkflow(
      com.bea.content.RepositoryId repositoryId, byte[] document)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  /**
   * The two native property sets and getEJBContext declare no checked exceptions, so a failure in
   * them can surface only as an unchecked exception.
   */
  public java.util.Set getNativeFilterableProperties(
      com.bea.content.RepositoryId repositoryId);

  public com.bea.content.repo.internal.client.common.WorkflowData findByPrimaryKey(
      com.bea.content.RepositoryId repositoryId, Integer key)
      throws com.bea.content.AuthorizationException,
      com.bea.content.NoSuchWorkflowException,
      com.bea.content.RepositoryException;

  /**
   * getNodeUIDsForWorkflow and getTypeUIDsForWorkflow take a workflow id plus QueryCriteria and
   * return a raw QueryResult. getAllWorkflows has the same shape but takes only the criteria.
   */
  public com.bea.content.spi.QueryResult getNodeUIDsForWorkflow(
      com.bea.content.RepositoryId repositoryId, Integer workflowId,
      com.bea.content.spi.QueryCriteria qc)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public com.bea.content.repo.internal.client.common.WorkflowData getDefaultWorkflow(
      com.bea.content.RepositoryId repositoryId)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public com.bea.content.spi.QueryResult getAllWorkflows(
      com.bea.content.RepositoryId repositoryId,
      com.bea.content.spi.QueryCriteria qc)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public com.bea.content.spi.QueryResult getTypeUIDsForWorkflow(
      com.bea.content.RepositoryId repositoryId, Integer workflowId,
      com.bea.content.spi.QueryCriteria qc)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public void setSessionContext(javax.ejb.SessionContext arg0);

  public com.bea.content.repo.internal.client.common.WorkflowData update(
      com.bea.content.RepositoryId repositoryId,
      com.bea.content.repo.internal.client.common.WorkflowData wdata)
      throws com.bea.content.AuthorizationException,
      com.bea.content.WorkflowExistsException,
      com.bea.content.RepositoryException;

  public com.bea.content.repo.internal.client.common.WorkflowData getWorkflowForNode(
      com.bea.content.RepositoryId repositoryId, Integer nodeId)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public byte[] getWorkflowDocument(
      com.bea.content.RepositoryId repositoryId, Integer uid)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public void delete(com.bea.content.RepositoryId repositoryId, Integer uid)
      throws com.bea.content.AuthorizationException,
      com.bea.content.DefaultWorkflowException,
      com.bea.content.RepositoryException;

  public java.util.Set getNativeSortableProperties(
      com.bea.content.RepositoryId repositoryId);

  public void setNodeWorkflow(com.bea.content.RepositoryId repositoryId,
      Integer workflowId, Integer nodeId)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  /**
   * updateBinary declares neither WorkflowExistsException nor DefaultWorkflowException, unlike
   * update, which takes the same parameters.
   */
  public com.bea.content.repo.internal.client.common.WorkflowData updateBinary(
      com.bea.content.RepositoryId repositoryId,
      com.bea.content.repo.internal.client.common.WorkflowData wdata)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;

  public void ejbPassivate();

  public com.bea.content.repo.internal.client.common.WorkflowData findByName(
      com.bea.content.RepositoryId repositoryId, String workflowName)
      throws com.bea.content.AuthorizationException,
      com.bea.content.NoSuchWorkflowException,
      com.bea.content.RepositoryException;

  /**
   * Distinct from __WL_getEJBContext in the implementing class, which returns that class's own
   * stored field. This method is supplied by the bean superclass.
   */
  public javax.ejb.EJBContext getEJBContext();

  public void setTypeWorkflow(com.bea.content.RepositoryId repositoryId,
      Integer typeId, Integer workflowId)
      throws com.bea.content.AuthorizationException,
      com.bea.content.RepositoryException;
}
