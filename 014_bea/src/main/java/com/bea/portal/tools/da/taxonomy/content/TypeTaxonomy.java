package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

/**
 * This is the Taxonomy class constructed for each type
 * 
 * 
 */
public class TypeTaxonomy extends ParentedTaxonomyBuilder
{
	
	private static final long serialVersionUID = 1L;
	private String typeName;

	/**
	 * Constructs the type taxonomy for the given type name
	 * @param typeName Name of the type to create taxonomy for
	 */
	public TypeTaxonomy(RepositoryInTypeModeTaxonomy parentTaxonomy, String typeName)
	{
		// Only a type-mode repository builder is accepted as the parent.
		super(parentTaxonomy);
		this.typeName = typeName;
	}

	@Override
	public String getLeafTaxonomy()
	{
			return typeName;
	}

	

}
