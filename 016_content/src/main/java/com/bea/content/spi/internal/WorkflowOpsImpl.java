/*
 * Adapts the workflow SPI to a repository client Workflow object, building a new client bound to
 * repositoryId in every method. SPI IDs are turned into Integer uids by getWorkflowUid, which lets
 * a missing uid through as null, or by validateId, which rejects it. The client's results go back
 * through constructWorkflowObject, or into plain ID arrays. Methods that add a workflow or replace
 * its document parse the XPDL bytes first, so malformed XML never reaches the client. Paged
 * queries convert the SPI criteria to the older form and convert the result back through
 * BridgeHelper.
 */
package com.bea.content.spi.internal;

import com.bea.content.AuthenticationException;
import com.bea.content.Credentials;
import com.bea.content.DefaultWorkflowException;
import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.WorkflowExistsException;
import com.bea.content.WorkflowInUseException;
import com.bea.content.federated.internal.delegate.IDelegate;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;
import com.bea.content.spi.flexspi.ticket.WorkflowOpsV2;
import com.bea.content.spi.internal.bridge.BridgeHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.content.virtual.workflow.schema.WorkflowDocument;
import com.bea.p13n.util.debug.Debug;
import org.apache.xmlbeans.XmlException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class WorkflowOpsImpl implements WorkflowOpsV2, Serializable
{
  private static final long serialVersionUID = 42351987090183L;
  /**
   * Used only to log XPDL parse failures before they are rethrown.
   */
  private final static Debug DEBUG = Debug.getInstance(WorkflowOpsImpl.class);
  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  /**
   * These fields are package-private and shared by all methods; repositoryId binds each client and
   * supplies the repository name for built IDs.
   */
  Credentials credentials;
  Properties properties;
  RepositoryId repositoryId;
  
  public WorkflowOpsImpl( Credentials credentials, Properties properties, RepositoryId repositoryId )
  {
    this.credentials = credentials;
    this.properties = properties;
    this.repositoryId = repositoryId;
  }

  public Workflow addWorkflow(String workflowName, String path, byte[] xpdl)
      throws WorkflowExistsException, DefaultWorkflowException,
      RepositoryException 
  {
 		try {
 		   // The parsed document is discarded; the parse is only there to reject bytes that are
 		   // not a valid workflow document.
 		   WorkflowDocument.Factory.parse(new ByteArrayInputStream(xpdl));
 		} catch (XmlException ex) {
			DEBUG.out(ex);
			// The parser's message is appended after a newline, so the caller sees both the
			// generic text and the specific XML error.
			throw new RepositoryException(textFormatter.invalidWorkflowAddParamsError() + " \n" + ex.getMessage(), ex);	
 		} catch (IOException ex) {
 			DEBUG.out(ex);
			throw new RepositoryException(textFormatter.invalidWorkflowAddParamsError() + " \n" + ex.getMessage(), ex);	
 		}
          
		// The id is null because the client's create returns the stored data with its assigned id,
		// and that id becomes the returned workflow's ID.
		WorkflowData data  = new WorkflowData(null, workflowName, path, xpdl, null , null);
		com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
		data = repoWorkflow.create(data);
		  
		com.bea.content.virtual.workflow.Workflow  workflow =  constructWorkflowObject(data);  		
		return workflow;
     }
                  
  public void deleteWorkflow(ID workflowId)
      throws DefaultWorkflowException, WorkflowInUseException,
      RepositoryException 
  {
		com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
		// A non-null ID without a uid yields null here, and that null is passed to delete
		// unchanged.
		Integer wfid = getWorkflowUid(workflowId);
		repoWorkflow.delete(wfid);
     }
                  
  public com.bea.content.virtual.workflow.Workflow updateWorkflowMetaData(ID workflowId, String name, String path)
      throws RepositoryException 
  {
	  com.bea.content.virtual.workflow.Workflow  workflow = null;
	  Integer wfid = getWorkflowUid(workflowId);
      // Only uid, name and path are filled in; the document bytes stay null, as this call changes
      // metadata only.
      WorkflowData workflowdata =
        new WorkflowData(wfid,name,path,null,null,null);
      com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
      workflowdata = repoWorkflow.update(workflowdata);
      workflow = constructWorkflowObject(workflowdata);
	  return	workflow;       
    }
                  
    public com.bea.content.virtual.workflow.Workflow updateWorkflowDocument(ID workflowId, byte[] xpdl)
        throws RepositoryException {
    	com.bea.content.virtual.workflow.Workflow  workflow = null;
     	try {
     	   WorkflowDocument.Factory.parse(new ByteArrayInputStream(xpdl));
     	} catch (XmlException ex) {
  			DEBUG.out(ex);
  			throw new RepositoryException(textFormatter.invalidWorkflowAddParamsError() + " \n" + ex.getMessage(), ex);	
     	} catch (IOException ex) {
     		DEBUG.out(ex);
  			throw new RepositoryException(textFormatter.invalidWorkflowAddParamsError() + " \n" + ex.getMessage(), ex);	
     	} 
		Integer wfid = getWorkflowUid(workflowId);
		// This two-argument form carries only the uid and the new bytes, and updateBinary stores
		// them.
		WorkflowData workflowdata =
          new WorkflowData(wfid,xpdl);
        com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
        workflowdata = repoWorkflow.updateBinary(workflowdata);    		 
        workflow = constructWorkflowObject(workflowdata);
  	    return	workflow;
    }
  
                  
    public com.bea.content.virtual.workflow.Workflow getWorkflowWithId(
          ID workflowId) throws NoSuchWorkflowException, RepositoryException 
    {
    	com.bea.content.virtual.workflow.Workflow    workflow = null;
		com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
		Integer wfid = getWorkflowUid(workflowId);
		// When the client returns null data, constructWorkflowObject also returns null.
		WorkflowData data = repoWorkflow.findByPrimaryKey(wfid);
		workflow = constructWorkflowObject(data);
		return workflow;
     }

                  
    public com.bea.content.virtual.workflow.Workflow getWorkflowWithName(String name) throws NoSuchWorkflowException,
          RepositoryException 
    {
     	com.bea.content.virtual.workflow.Workflow    workflow = null;
     	com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
        // Looks the workflow up by name instead of uid; a null result again gives a null workflow.
        WorkflowData data = repoWorkflow.findByName(name);
  		workflow = constructWorkflowObject(data);
  		return workflow;
   }
                  
    public com.bea.content.virtual.workflow.Workflow getDefaultWorkflow()
        throws RepositoryException 
    {    	   	 
       	  WorkflowData data = null;
       	  com.bea.content.virtual.workflow.Workflow    workflow = null;
          com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
          data = repoWorkflow.getDefaultWorkflow();
          workflow = constructWorkflowObject(data);
          return workflow;
     }
                  
  public com.bea.content.virtual.workflow.Workflow setDefaultWorkflow(byte[] xpdl)
      throws RepositoryException {
	  com.bea.content.virtual.workflow.Workflow    workflow = null;
     	  
      com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
      // Unlike addWorkflow, these bytes are not parsed here; they go straight to the client.
      WorkflowData data = repoWorkflow.setDefaultWorkflow(xpdl);
      workflow = constructWorkflowObject(data);
      return  workflow;
   }
                  
  public Workflow[] getAllWorkflows(QueryCriteria queryCriteria) throws RepositoryException 
  {
    com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
    // The client works with the older criteria and result types, so the criteria are converted on
    // the way in and the result on the way out.
    QueryResult<WorkflowData> queryResult = BridgeHelper.createNewStyleQueryResult(repoWorkflow.getAllWorkflows(BridgeHelper.createOldStyleQueryCriteria(queryCriteria)));
    List<WorkflowData> results = queryResult.results();
    Workflow[] workflows = new Workflow[results.size()];
    int i = 0;
    // Order follows the result list; a null entry in it becomes a null array element through
    // constructWorkflowObject.
    for (WorkflowData workflowData : results) {
      workflows[i++] = constructWorkflowObject(workflowData);
    }
    return workflows;
  }

  // No access check is made here; access is always granted.
  public boolean canAccessWorkflow( IContentContext context, ID id ) throws RepositoryException
  {
    return true;
  }

  public com.bea.content.virtual.workflow.Workflow getWorkflowForNode(ID nodeId) throws RepositoryException 
  {
	com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
	// Unlike getWorkflowUid, this rejects an ID without a uid, so the node must be fully
	// identified.
	validateId(nodeId);
	// Integer.valueOf throws NumberFormatException when the uid is not numeric.
	WorkflowData data = repoWorkflow.getWorkflowForNode(Integer.valueOf(nodeId.getUid()));
	Workflow workflow = constructWorkflowObject(data);
	return workflow;
  }

  public com.bea.content.virtual.workflow.Workflow getWorkflowForType(ID typeWorkflowId) throws RepositoryException 
  {
	com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
	// Same strict check as for nodes; a type-workflow ID without a uid fails here.
	validateId(typeWorkflowId);
	WorkflowData data = repoWorkflow.getWorkflowForType(Integer.valueOf(typeWorkflowId.getUid()));
	Workflow workflow = constructWorkflowObject(data);
	return workflow;
  }

  public ID[] getNodeIDsForWorkflow(ID workflowId, QueryCriteria queryCriteria) throws RepositoryException 
  { 
    com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
    Integer wfid = getWorkflowUid(workflowId);
    QueryResult<Integer> queryResult = BridgeHelper.createNewStyleQueryResult(repoWorkflow.getNodeUIDsForWorkflow(wfid, BridgeHelper.createOldStyleQueryCriteria(queryCriteria)));
    List<Integer> results = queryResult.results();
	ID[]nIDs = new ID[results.size()];
	int i=0;
	for (Integer nid  : results) {
	    // IDs take the repository name from the workflow ID, not from repositoryId; uids 5 and 9
	    // for workflow ID ("r", "3") give ("r", "5") and ("r", "9").
	    nIDs[i++] = new ID(workflowId.getRepositoryName(), String.valueOf(nid));
	}
	return nIDs;
  }
  
  public ID[] getTypeIDsForWorkflow(ID workflowId, QueryCriteria queryCriteria) throws RepositoryException 
  { 
     com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
     Integer wfid = getWorkflowUid(workflowId);
     // Same pattern as getNodeIDsForWorkflow, but it asks for type uids.
     QueryResult<Integer> queryResult = BridgeHelper.createNewStyleQueryResult(repoWorkflow.getTypeUIDsForWorkflow(wfid, BridgeHelper.createOldStyleQueryCriteria(queryCriteria)));
     List<Integer> results = queryResult.results();
     ID[]tIDs = new ID[results.size()];
	 int i=0;
	 for (Integer nid  : results) { 
	    tIDs[i++] = new ID(workflowId.getRepositoryName(), String.valueOf(nid));
	 }
  	 return tIDs;
  }

  public void setNodeWorkflow(ID nodeId, ID workflowId) throws RepositoryException
  {
  	com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
	// The node ID must carry a uid, while the workflow ID may lack one and pass null to the
	// client.
	validateId(nodeId);
   	Integer wfid = getWorkflowUid(workflowId);
    repoWorkflow.setNodeWorkflow(Integer.valueOf(nodeId.getUid()), wfid);
  }

  public void setTypeWorkflow(ID typeWorkflowId, ID workflowId) throws RepositoryException
  {
  	com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);    
  	// The type ID is checked strictly; the workflow ID goes through the lenient getWorkflowUid.
  	validateId(typeWorkflowId);
  	Integer wfid = getWorkflowUid(workflowId);
    repoWorkflow.setTypeWorkflow(Integer.valueOf(typeWorkflowId.getUid()),  wfid);
  }

  public byte[] getWorkflowDocument(ID workflowId) throws RepositoryException 
  {
    com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);
  	Integer wfid = getWorkflowUid(workflowId);
    // Returns the stored document bytes as the client gives them, without parsing.
    return repoWorkflow.getWorkflowDocument(wfid);
  }

	public Set<String> getNativeSortableProperties()
			throws RepositoryException {
	    com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);	
		// Both property-set queries delegate straight to a new client instance.
		return repoWorkflow.getNativeSortableProperties();
	}

	public Set<String> getNativeFilterableProperties()
			throws RepositoryException {
	    com.bea.content.repo.internal.client.common.Workflow repoWorkflow = new com.bea.content.repo.internal.client.common.Workflow(repositoryId);	
		return repoWorkflow.getNativeFilterableProperties();
	}

	private Workflow constructWorkflowObject(WorkflowData data)throws AuthenticationException
	{	
		// Null in, null out, which is why every lookup method can return null instead of throwing.
		if (data == null) return null;
		String repositoryName = repositoryId.getName();
		// The numeric id becomes the uid string under this repository's name, so id 42 in
		// repository "Main" becomes ID("Main", "42").
		ID id = new ID(repositoryName, String.valueOf(data.getId()));
	
		Workflow	workflow =
		      new Workflow(id,
		                   data.getName(),
		                   data.getComment(),
		                   null,
		                   (IDelegate)null,
		                   data.isInherited(),
		                   data.getCreatedDate(),                 
		                   data.getModifiedDate());
		  return  workflow;
	}
	   
	private void validateId( ID id ) throws RepositoryException
	{
	    if( id == null )
	    {
	      // A null ID fails with the null-id message, before hasUid could be called on it.
	      throw new RepositoryException(textFormatter.nullIdError());
	    }
	    if( !id.hasUid() )
	    {
	      // The message includes the ID's string form so the caller can see which ID lacked a uid.
	      throw new RepositoryException(textFormatter.missingUidError(id.toString()));
	    }
	}
 
	// Returns null when the id carries no uid.
	private Integer getWorkflowUid(ID id)  throws RepositoryException
	{
		// A null ID is rejected with the same message as in validateId.
		if (id == null) throw new RepositoryException(textFormatter.nullIdError());
		if (!id.hasUid()) return null;
		// Integer.valueOf throws NumberFormatException when the uid is not numeric; this is not
		// turned into a RepositoryException.
		return Integer.valueOf( id.getUid() );
		
	}

}
