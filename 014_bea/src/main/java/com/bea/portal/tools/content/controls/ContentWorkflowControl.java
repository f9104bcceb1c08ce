package com.bea.portal.tools.content.controls;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.DefaultWorkflowException;
import com.bea.content.ID;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.WorkflowExistsException;
import com.bea.content.WorkflowInUseException;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.util.List;
import java.util.Map;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control contract for workflows: create, remove, look up, save, associate with nodes and types,
 * and check capabilities.
 */
@ControlInterface
public interface ContentWorkflowControl
{

  // Public Methods
  public Workflow addWorkflow(ContentContext context, String workflowName,
                              String description, String elang, byte[] content)
    throws WorkflowExistsException, DefaultWorkflowException,
           RepositoryException;

  /**
   * Besides repository errors, removal can fail with DefaultWorkflowException or
   * WorkflowInUseException.
   */
  public void remove(ContentContext context, ID workflowId)
    throws DefaultWorkflowException, WorkflowInUseException,
           RepositoryException;
  
  /**
   * Several lookups come in two forms: a plain array and a paged result whose page length is
   * pageSize.
   */
  public Workflow[] getAllWorkflows(ContentContext context, String repositoryId)
	    throws RepositoryException;  

  public SortableFilterablePagedResult<Workflow> getAllWorkflows(com.bea.content.ContentContext context,
		  													      java.lang.String repositoryId,
		  													      int pageSize) 
	    throws com.bea.content.RepositoryException;  

  /**
   * Returns all worklows that can be associated to a Node
   * 
   * @param context The ContentContext to use for the query
   * @param repositoryId The repository in question
   * @param pageSize The max number of items per page
   * @return A Paged list of workflows
   */
  public SortableFilterablePagedResult<Workflow> getAllAssociableWorkflows(com.bea.content.ContentContext context,
  													      java.lang.String repositoryId,
  													      int pageSize) 
    throws com.bea.content.RepositoryException;  

  public Workflow getWorkflow(ContentContext context, ID workflowId)
    throws NoSuchWorkflowException, RepositoryException;
  
  /**
   * The name lookup is scoped to repositoryId. A name with no match raises
   * NoSuchWorkflowException.
   */
  public Workflow getWorkflow(ContentContext context, String repositoryId, String name)
  	throws NoSuchWorkflowException, RepositoryException;
  
  public Workflow getDefaultWorkflow(ContentContext context, String repositoryId)
    throws RepositoryException;

  /****
   * Sets the contents of the default workflow.
   * @param bytes the contents of the new workflow
   */
  public void setDefaultWorkflow(ContentContext context, String string, byte[] bytes) 
  	throws RepositoryException; 


  /**
   * Two save forms: this one updates the name and description, and the next replaces the
   * workflow's content bytes.
   */
  public void save(ContentContext context, ID workflowId, String name, String description)
    throws RepositoryException;
  public void save(ContentContext context, ID workflowId, byte[] content)
    throws RepositoryException;
  
  /**
   * Sets the Workflow to override the Type for this Node
   * @param nodeId The node to associate to
   * @param workflowId The workflow id to set
   */
  public void setNodeWorkflow(ContentContext context,ID nodeId, ID workflowId)  throws RepositoryException;
  
  /**
   * Sets the Workflow for this Type
   * @param typeId The type to associate to
   * @param workflowId The workflow id to set
   */
  public void setTypeWorkflow(ContentContext context,ID typeId, ID workflowId)  throws RepositoryException;
  
  /**
   * Returns the Workflow associated to the Node
   * @return The Workflow associated to this Node
   */
  public  Workflow getWorkflowForNode(ContentContext context,ID nodeId) throws AuthorizationException, RepositoryException;
  
  /**
   * Returns the Workflow associated to the Type
   * @return The Workflow associated to this Type
   */
  public Workflow getWorkflowForType(ContentContext context,ID typeId) throws AuthorizationException, RepositoryException;

  
  /**
   * The array form returns every associated node at once; the paged overload below splits them by
   * pageSize.
   */
  public Node[] getNodesForWorkflow(ContentContext context, ID workflowId)
    throws RepositoryException;
  
  /**
   * Returns a Paged Resource containing a list of Nodes that this
   * Workflow is associated to.
   */
  public SortableFilterablePagedResult<Node> getNodesForWorkflow(ContentContext context, ID workflowId, int pageSize)
  throws RepositoryException;

  
  public ObjectClass[] getTypesForWorkflow(ContentContext context, ID workflowId)
    throws RepositoryException;

  public SortableFilterablePagedResult<ObjectClass> getTypesForWorkflow(ContentContext context, ID workflowId, int pageSize)
  throws RepositoryException;
  
  public byte[] getStream(ContentContext context, ID workflowId) 
  throws RepositoryException;

  /**
   * The capability checks differ only in the operation asked about, and each declares only
   * AuthorizationException.
   */
  public boolean hasCreateCapability(ContentContext context,String repositoryId,Workflow workflow) 
  throws AuthorizationException;
  
  public boolean hasDeleteCapability(ContentContext context,String repositoryId,Workflow workflow) 
  throws AuthorizationException;

  public boolean hasViewCapability(ContentContext context,String repositoryId,Workflow workflow) 
  throws AuthorizationException;

  public boolean hasUpdateCapability(ContentContext context,String repositoryId,Workflow workflow) 
  throws AuthorizationException;
  
  public boolean hasAssociateCapability(ContentContext context,String repositoryId,Workflow workflow) 
  throws AuthorizationException;
  
  /**
   * Both status methods take the node and one specific version. The map form keys each option by
   * an Integer.
   */
  public List<String> getStatusOptions(Node node, Version version, ContentContext context)
	  throws RepositoryException;
  
  public Map<Integer, String> getStatusOptionsMap(Node node, Version version, ContentContext context)
  throws RepositoryException;
  
  /**
   * Declared without public, but interface methods are implicitly public, so implementations must
   * still declare it public.
   */
  Workflow getWorkflowOrDefaultWorkflowForNode(ContentContext context, Node node) throws RepositoryException;
}
