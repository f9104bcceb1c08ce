package com.bea.portal.tools.da.taxonomy.content;

/**
 * This is the taxonomy class for the Repository nodes in type Mode
 *
 */
public class RepositoryInTypeModeTaxonomy extends NodeParentTaxonomy
{

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 1L;
	private String repositoryName;

	/**
	 * Constructs an Repository Taxonomy with the specified repository name
	 * @param repositoryName Name of the repository
	 */
	public RepositoryInTypeModeTaxonomy(VirtualContentRepositoryRootTaxonomy parentTaxonomy, String repositoryName)
	{
		super(parentTaxonomy);
		this.repositoryName = repositoryName;
	}

	
	@Override
	public String getLeafTaxonomy()
	{
		// The leaf is the bare repository name, the same as in the repo-mode and folder-mode
		// repository builders.
		return repositoryName;
	}
	
	

}
