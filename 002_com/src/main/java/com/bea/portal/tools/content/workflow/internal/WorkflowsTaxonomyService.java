/*
 * Computes where the workflows collection node sits in the tools tree taxonomy. A tree element is
 * unwrapped into its resource identifier, and a tools-tree parent is remembered. The input then
 * matches if it is either a workflows facade or an identifier of the workflows resource type.
 * Every match uses the same fixed classifier. Any other input returns null.
 */
package com.bea.portal.tools.content.workflow.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.content.workflow.WorkflowsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class WorkflowsTaxonomyService extends TaxonomyServiceBase {
	private static final long serialVersionUID = 1L;
	
	public static final class Factory extends DefaultTaxonomyServiceFactory<WorkflowsTaxonomyService> {
		
		public Factory() {
			super(WorkflowsTaxonomyService.class);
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
			object = ((ToolsTreeElement)object).getResourceID();
		}
		String classifier = null;
		if(object instanceof WorkflowsFacade) {
			// The classifier is a constant rather than read from the facade, so every workflows
			// node is classified under the same name beneath its parent.
			classifier = "Workflows";
		} else if(object instanceof ResourceID) {
			ResourceID resourceID = (ResourceID)object;
			ResourceType resourceType = resourceID.getResourceType();
			WorkflowsResourceType repsitoryResourceType = WorkflowsResourceType.getWorkflowsResourceType();
			if(repsitoryResourceType.equals(resourceType)) {
				classifier = "Workflows";
			}
		}
		if(classifier!=null) {
			Taxonomy parent = null;
			if(parentToolsTreeElement!=null) {
				// Without a tools-tree parent, parent stays null and the taxonomy is parsed from
				// the classifier alone.
				parent = parentToolsTreeElement.getTaxonomy();
			}
			taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
		}
		return(taxonomy);
	}

	
}
