/*
 * Implements the workflow persister by forwarding each call to the matching static WorkflowDao
 * method, passing the RepoEnviron given at construction wherever the DAO takes one. The class
 * holds no other state and adds no checks of its own. Arguments, results and exceptions therefore
 * pass through exactly as WorkflowDao accepts and produces them.
 */
package com.bea.content.repo.internal.server.persister;

import com.bea.content.RepositoryException;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.dao.WorkflowDao;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.util.Set;

public class JDBCWorkflowPersister implements IWorkflowPersister
{

    /**
     * Repository environment handed to the DAO calls. It is set once by the constructor and never
     * reassigned in this class.
     */
    private RepoEnviron env;
    
    public JDBCWorkflowPersister(RepoEnviron env)
    {
        this.env = env;
    }
    
    public WorkflowData create(WorkflowData data) throws RepositoryException
    {
        return WorkflowDao.create(this.env, data);
    }

    public void update(WorkflowData data) throws RepositoryException
    {
        WorkflowDao.update(this.env, data);
    }

    public void delete(Integer workflowId) throws RepositoryException
    {
        WorkflowDao.delete(this.env, workflowId);   
    }

    /**
     * defaultOverride is passed through unchanged, so its effect is decided entirely inside
     * WorkflowDao.updateBinary.
     */
    public void updateBinary(WorkflowData data, boolean defaultOverride) 
    	throws RepositoryException {
        WorkflowDao.updateBinary(this.env, data, defaultOverride);        
    }

    public WorkflowData retrieveWorkflowById(Integer workflowId) 
      throws RepositoryException
    {
        return WorkflowDao.findByPrimaryKey(this.env, workflowId);        
    }

    public WorkflowData retrieveWorkflowByName(String name) 
      throws RepositoryException
    {
        return WorkflowDao.findByName(this.env, name);        
    }
    
    /**
     * Checks by name through the String overload of WorkflowDao.workflowExists. The Integer
     * overload, used by workflowExists below, checks by id instead.
     */
    public boolean workflowExistsUsingName(String name) 
        throws RepositoryException {
        return WorkflowDao.workflowExists(this.env, name);
    }
    
    public boolean workflowExists(Integer workflowId)
      throws RepositoryException
    {
        return WorkflowDao.workflowExists(this.env, workflowId);        
    }

    public QueryResult<WorkflowData> getAllWorkflows(QueryCriteria queryCriteria)
      throws RepositoryException
    {
        return WorkflowDao.getAllWorkflows(this.env, queryCriteria);        
    }


    public boolean workflowInUseForNodeType(Integer workflowId)
        throws RepositoryException {
        return WorkflowDao.isWorkflowInUseForNodeType(this.env, workflowId);
    }

    public byte[] getWorkflowDocument(Integer id)
        throws RepositoryException {
        return WorkflowDao.getWorkflowDocument(this.env, id);
    }
    
    /**
     * The DAO call receives no environment argument, so the result is not tied to the RepoEnviron
     * this persister holds.
     */
    public Set<String> getNativeSortableFilterableProperties() {
        return WorkflowDao.getNativeSortableFilterableProperties();
    }

}
