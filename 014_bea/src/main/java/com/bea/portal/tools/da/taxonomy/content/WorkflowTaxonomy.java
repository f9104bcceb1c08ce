package com.bea.portal.tools.da.taxonomy.content;

import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

/**
 * This is the Taxonomy class constructed for each Workflow
 * 
 * 
 */
public class WorkflowTaxonomy extends ParentedTaxonomyBuilder
{
	
	private static final long serialVersionUID = 1L;
	private String nodeId;

	/**
	 * Constructs the workflow taxonomy for the given workflow
	 * @param workflow The Workflow to build result taxonomy for
	 */
	public WorkflowTaxonomy(WorkflowsFolderTaxonomy parentTaxonomy, Workflow workflow)
	{
		super(parentTaxonomy);
		// Only the workflow name is kept and used as the leaf; the workflow object is not
		// retained.
		this.nodeId = workflow.getName();
	}

	@Override
	public String getLeafTaxonomy()
	{
		return nodeId;
	}

	

}
