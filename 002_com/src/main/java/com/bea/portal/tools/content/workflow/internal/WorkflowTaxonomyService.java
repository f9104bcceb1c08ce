/*
 * Computes where a single workflow sits in the tools tree taxonomy. Input may be a tree element, a
 * workflow facade or a resource identifier. A tree element is unwrapped into its resource
 * identifier, and its parent is remembered when that parent is also a tools tree element. The
 * workflow name becomes the classifier, which is parsed into a taxonomy beneath the parent's
 * taxonomy, or with no parent when there is none. Any other input yields null.
 */
package com.bea.portal.tools.content.workflow.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.content.workflow.WorkflowResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class WorkflowTaxonomyService extends TaxonomyServiceBase {
	private static final long serialVersionUID = 1L;
	
	public static final class Factory extends DefaultTaxonomyServiceFactory<WorkflowTaxonomyService> {
		
		public Factory() {
			super(WorkflowTaxonomyService.class);
		}
		
	}

	public Taxonomy getTaxonomy(Object object) {
		Taxonomy taxonomy = null;
		ToolsTreeElement parentToolsTreeElement = null;
		if(object instanceof ToolsTreeElement) {
			TreeElement parentTreeElement = ((ToolsTreeElement)object).getParent();
			if(parentTreeElement instanceof ToolsTreeElement) {
				parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
			}
			// The object is replaced by the element's identifier so the type checks below see the
			// resource rather than the tree node.
			object = ((ToolsTreeElement)object).getResourceID();
		}
		String classifier = null;
		if(object instanceof WorkflowFacade) {
			classifier = ((WorkflowFacade)object).getWorkflowName();
		} else if(object instanceof ResourceID) {
			ResourceID resourceID = (ResourceID)object;
			ResourceType resourceType = resourceID.getResourceType();
			WorkflowResourceType repsitoryResourceType = WorkflowResourceType.getWorkflowResourceType();
			// Identifiers of any other resource type leave the classifier null, so the method
			// returns null for them.
			if(repsitoryResourceType.equals(resourceType)) {
				// narrow turns the generic identifier into a WorkflowID so its workflow name can
				// be read.
				WorkflowID workflowID = WorkflowID.narrow(WorkflowID.class,resourceID);
				classifier = workflowID.getWorkflowName();
			}
		}
		if(classifier!=null) {
			Taxonomy parent = null;
			if(parentToolsTreeElement!=null) {
				parent = parentToolsTreeElement.getTaxonomy();
			}
			taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
		}
		return(taxonomy);
	}

	
}
