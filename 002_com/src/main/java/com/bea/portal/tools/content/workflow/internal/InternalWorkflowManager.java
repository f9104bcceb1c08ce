/*
 * Resource manager for two resource types, single workflows and the workflows collection, both
 * handed to the caching base class at construction. The methods come in pairs, one overload per
 * type. getResourceID maps a facade back to its identifier. createResource ignores its placeholder
 * argument and returns a new internal facade bound to the given identifier. The nested Factory
 * registers this class as the implementation behind the WorkflowManager interface.
 */
package com.bea.portal.tools.content.workflow.internal;

import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.content.workflow.WorkflowManager;
import com.bea.portal.tools.content.workflow.WorkflowResourceType;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.content.workflow.WorkflowsID;
import com.bea.portal.tools.content.workflow.WorkflowsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public final class InternalWorkflowManager extends CachingResourceManagerBase implements WorkflowManager {
	private static final long serialVersionUID = 1L;
	
	public static final class Factory extends DefaultResourceManagerFactory<WorkflowManager> {
		
		public Factory() {
			super(WorkflowManager.class,InternalWorkflowManager.class);
		}
		
	}
	
	/**
	 * Registers exactly the two types whose facades the overload pairs below handle.
	 */
	public InternalWorkflowManager() {
		super(new ResourceType[] {
				WorkflowResourceType.getWorkflowResourceType(),
				WorkflowsResourceType.getWorkflowsResourceType()
		});
	}

	/**
	 * A null facade yields a null identifier instead of throwing; the workflows overload below
	 * behaves the same way.
	 */
	protected ResourceID getResourceID(WorkflowFacade resource) {
		ResourceID resourceID = null;
		if(resource!=null) {
			resourceID = resource.getResourceID();
		}
		return(resourceID);
	}

	/**
	 * The placeholder is unused: every call builds a new facade from the identifier alone.
	 */
	protected WorkflowFacade createResource(WorkflowFacade placeholder, WorkflowID workflowID) {
		InternalWorkflowFacade workflow = new InternalWorkflowFacade(workflowID);
		return(workflow);
	}
	
	protected ResourceID getResourceID(WorkflowsFacade resource) {
		ResourceID resourceID = null;
		if(resource!=null) {
			resourceID = resource.getResourceID();
		}
		return(resourceID);
	}

	protected WorkflowsFacade createResource(WorkflowsFacade placeholder, WorkflowsID workflowsID) {
		InternalWorkflowsFacade workflows = new InternalWorkflowsFacade(workflowsID);
		return(workflows);
	}

}
