package com.bea.portal.tools.da.taxonomy.content;

import com.bea.content.PropertyDefinition;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

/**
 * This is the Taxonomy class constructed for each Node Property
 * 
 * 
 */
public class PropertyTaxonomy extends ParentedTaxonomyBuilder
{
	
	private static final long serialVersionUID = 1L;
	private String nodeId;

	/**
	 * Constructs the property taxonomy for the given property definition
	 * @param pd PropertyDefinition to create taxonomy for
	 */
	public PropertyTaxonomy(TypeTaxonomy parentTaxonomy, PropertyDefinition pd)
	{
		super(parentTaxonomy);
		// Only the property name is kept, so same-named properties under one type share a leaf.
		this.nodeId = pd.getName();
	}

	@Override
	public String getLeafTaxonomy()
	{
		return nodeId;
	}

	

}
