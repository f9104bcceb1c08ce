/*
 * Builds the "Workflows" folder level beneath a repository shown in repository mode. The leaf is a
 * fixed constant, so each repository's folder has the same label.
 */
package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 * This is the taxonomy builder for the "Workflows" 
 * folder
 *
 */
public class WorkflowsFolderTaxonomy extends ParentedTaxonomyBuilder {
	
	
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor accepts only a repository-mode repository as the parent.
	 */
	public WorkflowsFolderTaxonomy(RepositoryInRepoModeTaxonomy parentTaxonomy)
	{
		super(parentTaxonomy);
	}	

	@Override
	public String getLeafTaxonomy() {
		return ContentFrameworkConstants.WORKFLOWS;
	}



}
