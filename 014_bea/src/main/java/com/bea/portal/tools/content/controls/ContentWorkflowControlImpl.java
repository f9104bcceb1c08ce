/*
 * Exposes workflow management for content repositories as a Beehive control, forwarding most calls
 * to the IWorkflowManager that ContentManagerFactory supplies when the control is constructed.
 * Listing methods come in two forms. One drains the manager's IPagedList into a plain array. The
 * other stores the requested page size on the ContentContext before the query and wraps the result
 * with CMPagedResultFactory. The two status option methods build the check-in choices for a
 * content item from its workflow: the current status first, then the allowed transitions, dropping
 * any status that has no display text.
 */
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
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.federated.WorkflowCapability;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.IPagedList;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * The implementation of the ContentWorkflowControl. Delegates
 * to virtual content management IWorkflowManager
 * 
 */
@ControlImplementation(isTransient=true)
@ResourceBundlePath(bundlePath="com.bea.portal.tools.content.controls.ContentWorkflowControl")
public class ContentWorkflowControlImpl implements ContentWorkflowControl
{
	/**
	 * Assigned only in the constructor, so every delegating method on one instance talks to the
	 * same manager.
	 */
	private IWorkflowManager workflowManager;

	public ContentWorkflowControlImpl(){
		workflowManager = ContentManagerFactory.getWorkflowManager();
	}

	public com.bea.content.virtual.workflow.Workflow addWorkflow(
			ContentContext context, String repositoryName, String name,
			String comment, byte[] stream) throws WorkflowExistsException,
			DefaultWorkflowException, RepositoryException {
		// The stream is passed to the manager as is; the duplicate-name and default-workflow
		// conditions surface as the declared exceptions.
		return workflowManager.addWorkflow(context, repositoryName, name, comment, stream);
	}

	public void remove(ContentContext context, ID workflowID)
			throws DefaultWorkflowException, WorkflowInUseException,
			RepositoryException {
		workflowManager.remove(context, workflowID);		
	}

	@SuppressWarnings("unchecked")
	public Workflow[] getAllWorkflows(ContentContext context,
			String repositoryName) throws RepositoryException {
		// No page size is set here, so the manager sees only the paging parameters already in the
		// context; the loop collects every item the paged list yields.
		IPagedList<Workflow> workflowList = workflowManager.getAllWorkflows(context, repositoryName);
		List<Workflow> workflows = new ArrayList<Workflow>();
		for(Workflow w: workflowList)
		{
			workflows.add(w);
		}
		// Presizing the array lets toArray fill and return that same array; an empty list gives a
		// zero-length array rather than null.
		Workflow[] result = new Workflow[workflows.size()];
		result = workflows.toArray(result);
		return result;
	}

	public SortableFilterablePagedResult<Workflow> getAllWorkflows(ContentContext context,
			String repositoryName, int pageSize) throws RepositoryException {
		// The page size reaches the manager only through the context, so it must be set before the
		// query; the same context then goes to the factory that builds the paged result.
		context.setParameter(com.bea.content.paging.ICMPagedResult.PAGE_SIZE_KEY, pageSize);
		IPagedList<Workflow> workflowList = workflowManager.getAllWorkflows(context, repositoryName);
		CMPagedResultFactory<Workflow> factory = new CMPagedResultFactory<Workflow>();
		return factory.createPagedResult(context, workflowList);
	}
	
	public SortableFilterablePagedResult<Workflow> getAllAssociableWorkflows(ContentContext context,
			String repositoryName, int pageSize) throws RepositoryException {
		// Same paging steps as the paged getAllWorkflows, but the manager is asked only for
		// workflows it treats as associable.
		context.setParameter(com.bea.content.paging.ICMPagedResult.PAGE_SIZE_KEY, pageSize);
		IPagedList<Workflow> workflowList = workflowManager.getAllAssociableWorkflows(context, repositoryName);
		CMPagedResultFactory<Workflow> factory = new CMPagedResultFactory<Workflow>();
		return factory.createPagedResult(context, workflowList);
	}

	public Workflow getWorkflow(ContentContext context, ID id)
			throws NoSuchWorkflowException, RepositoryException {
		return workflowManager.getWorkflow(context, id);
	}

	public Workflow getWorkflow(ContentContext context, String repositoryName,
			String name) throws NoSuchWorkflowException, RepositoryException {
		return workflowManager.getWorkflow(context, repositoryName, name);
	}

	public Workflow getDefaultWorkflow(ContentContext context,
			String repositoryName) throws RepositoryException {
		return workflowManager.getDefaultWorkflow(context, repositoryName);
	}

	public void setDefaultWorkflow(ContentContext context,
			String repositoryName, byte[] stream) throws RepositoryException {
		workflowManager.setDefaultWorkflow(context, repositoryName, stream);		
	}

	public void save(ContentContext context, ID workflowId, String name,
			String comment) throws RepositoryException {
		workflowManager.save(context, workflowId, name, comment);		
	}

	public void save(ContentContext context, ID workflowId,
			byte[] newWorkflowData) throws RepositoryException {
		workflowManager.save(context, workflowId, newWorkflowData);		
	}

	public void setNodeWorkflow(ContentContext context, ID nodeId,
			ID workflowId) throws RepositoryException {
		workflowManager.setNodeWorkflow(context, nodeId, workflowId);
	}

	public void setTypeWorkflow(ContentContext context, ID objectClassId,
			ID workflowId) throws RepositoryException {
		workflowManager.setTypeWorkflow(context, objectClassId, workflowId);
	}

	public com.bea.content.virtual.workflow.Workflow getWorkflowForNode(
			ContentContext context, ID nodeId) throws AuthorizationException,
			RepositoryException {
		return workflowManager.getWorkflowForNode(context, nodeId);
	}

	public com.bea.content.virtual.workflow.Workflow getWorkflowForType(
			ContentContext context, ID objectClassId)
			throws AuthorizationException, RepositoryException {
		return workflowManager.getWorkflowForType(context, objectClassId);
	}

	@SuppressWarnings("unchecked")
	public Node[] getNodesForWorkflow(ContentContext context,
			ID workflowId) throws RepositoryException {
		// Same draining pattern as the array form of getAllWorkflows, here for the nodes tied to
		// one workflow.
		IPagedList<Node> nodeList = workflowManager.getNodesForWorkflow(context, workflowId);
		List<Node> nodes = new ArrayList<Node>();
		for(Node n: nodeList)
		{
			nodes.add(n);
		}
		Node[] result = new Node[nodes.size()];
		result = nodes.toArray(result);
		return result;
	}

	public SortableFilterablePagedResult<Node> getNodesForWorkflow(ContentContext context,
			ID workflowId, int pageSize) throws RepositoryException {
		// The page size is placed on the context before the manager call, as in the other paged
		// methods.
		context.setParameter(com.bea.content.paging.ICMPagedResult.PAGE_SIZE_KEY, pageSize);
		IPagedList<Node> nodeList = workflowManager.getNodesForWorkflow(context, workflowId);
		CMPagedResultFactory<Node> factory = new CMPagedResultFactory<Node>();
		return factory.createPagedResult(context, nodeList);
	}


	@SuppressWarnings("unchecked")
	public ObjectClass[] getTypesForWorkflow(ContentContext context,
			ID workflowId) throws RepositoryException {
		// Collects the object classes (types) tied to the workflow into an array, in the order the
		// paged list yields them.
		IPagedList<ObjectClass> ocList = workflowManager.getTypesForWorkflow(context, workflowId);
		List<ObjectClass> objectClasses = new ArrayList<ObjectClass>();
		for(ObjectClass oc: ocList)
		{
			objectClasses.add(oc);
		}
		ObjectClass[] result = new ObjectClass[objectClasses.size()];
		result = objectClasses.toArray(result);
		return result;
	}
	
	public SortableFilterablePagedResult<ObjectClass> getTypesForWorkflow(ContentContext context,
			ID workflowId, int pageSize) throws RepositoryException {
		// Paged form of getTypesForWorkflow; the context carries the page size into both the query
		// and the result factory.
		context.setParameter(com.bea.content.paging.ICMPagedResult.PAGE_SIZE_KEY, pageSize);
		IPagedList<ObjectClass> ocList = workflowManager.getTypesForWorkflow(context, workflowId);
		CMPagedResultFactory<ObjectClass> factory = new CMPagedResultFactory<ObjectClass>();
		return factory.createPagedResult(context, ocList);
	}

	public byte[] getStream(ContentContext context, ID workflowId)
			throws RepositoryException {
		return workflowManager.getStream(context, workflowId);
	}

	public boolean hasCreateCapability(ContentContext context,
			String repositoryId, Workflow workflow)
			throws AuthorizationException {
		// Each has*Capability method differs only in the WorkflowCapability constant it passes;
		// repositoryId and workflow go to the manager unchanged.
		return workflowManager.hasCapability(context, repositoryId, workflow, WorkflowCapability.CREATE);
	}

	public boolean hasDeleteCapability(ContentContext context,
			String repositoryId, Workflow workflow)
			throws AuthorizationException {
		return workflowManager.hasCapability(context, repositoryId, workflow, WorkflowCapability.DELETE);
	}

	public boolean hasViewCapability(ContentContext context,
			String repositoryId, Workflow workflow)
			throws AuthorizationException {
		return workflowManager.hasCapability(context, repositoryId, workflow, WorkflowCapability.VIEW);
	}

	public boolean hasUpdateCapability(ContentContext context,
			String repositoryId, Workflow workflow)
			throws AuthorizationException {
		return workflowManager.hasCapability(context, repositoryId, workflow, WorkflowCapability.UPDATE);
	}

	public boolean hasAssociateCapability(ContentContext context,
			String repositoryId, Workflow workflow)
			throws AuthorizationException {
		return workflowManager.hasCapability(context, repositoryId, workflow, WorkflowCapability.ASSOCIATE);
	}
	
	/**
	 * Gets the possible status options for the specified content item
	 * @param contentItem  Content item being checked in 
	 * @param version Version being checked in
	 * @param contentContext The ContentContext
	 * @return List Of Status options, in display order.
	 * @throws RepositoryException Any error thrown by the content repository.
	 */
	public List<String> getStatusOptions(Node contentItem,Version version,ContentContext contentContext) throws RepositoryException
	{
		// The status of the version being checked in, not of the node, decides which transitions
		// the workflow offers.
		int currentStatusInt = version.getStatus();
		// get the Status Text Integer to String map
    	Workflow workflow = contentItem.getWorkflow();
        // Transitions come from the item's workflow for this status and context, and their order
        // becomes the display order after the current status.
        List<Integer> statusTransitions = workflow.getStatusTransitions(contentContext,contentItem, currentStatusInt);    
        Map<Integer,String> statusTextMap = workflow.getStatusText();
        
        List<String> statusOptions = new ArrayList<String>();
        // For example, with current status 1, transitions [2, 3] and text for 1 and 3 only, the
        // result is the text for 1 then the text for 3; status 2 is dropped.
        String currentStatusStr = getStatusStr(currentStatusInt,statusTextMap);
        // A status with no entry in the workflow's text map is skipped, so even the current status
        // can be missing from the options.
        if(currentStatusStr != null)
        {
        	statusOptions.add(currentStatusStr);
        }

        for(Integer statusInt : statusTransitions)
        {
        	String statusStr = getStatusStr(statusInt,statusTextMap);
        	if(statusStr!=null)
        	{
        		statusOptions.add(statusStr);
        	}
        }
        return statusOptions;
	}

	/**
	 * Gets a map of the possible status options for the specified content item
	 * @param contentItem  Content item being checked in 
	 * @param version Version being checked in
	 * @param contentContext The ContentContext
	 * @return Map of Integer status based on a map of Status Integers and Display Strings, in display order.
	 * @throws RepositoryException Any error thrown by the content repository.
	 */
	public Map<Integer,String> getStatusOptionsMap(Node contentItem,Version version,ContentContext contentContext) throws RepositoryException
	{
		// Same steps as getStatusOptions, but the status numbers are kept alongside their display
		// text.
		int currentStatusInt = version.getStatus();
		// get the Status Text Integer to String map
    	Workflow workflow = contentItem.getWorkflow();
        List<Integer> statusTransitions = workflow.getStatusTransitions(contentContext,contentItem, currentStatusInt);    
        Map<Integer,String> statusTextMap = workflow.getStatusText();
        
        // LinkedHashMap keeps insertion order, so the current status stays first; if a transition
        // repeats a status already present, put replaces the text but keeps its first position,
        // whereas the list version would add it twice.
        Map<Integer,String> statusOptions = new LinkedHashMap<Integer,String>();
        String currentStatusStr = getStatusStr(currentStatusInt,statusTextMap);
        if(currentStatusStr != null)
        {
        	statusOptions.put(currentStatusInt,currentStatusStr);
        }

        for(Integer statusInt : statusTransitions)
        {
        	String statusStr = getStatusStr(statusInt,statusTextMap);
        	if(statusStr!=null)
        	{
        		statusOptions.put(statusInt,statusStr);
        	}
        }
        return statusOptions;
	}

	public com.bea.content.virtual.workflow.Workflow getWorkflowOrDefaultWorkflowForNode(
			ContentContext context, Node node) throws RepositoryException {
		// Takes the workflow from the node itself rather than going through the manager.
		return node.getWorkflow();
	}
	
    private String getStatusStr(int statusInt, Map<Integer,String> statusTextMap)
    {
    	// The int is autoboxed for the lookup; a missing key gives null, which both status methods
    	// read as "no display text".
    	return statusTextMap.get(statusInt);
    }

}
